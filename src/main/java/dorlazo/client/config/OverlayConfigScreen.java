/*
 * Builds a client-side settings screen with a category list on the left and the chosen page's
 * widgets on the right, all editing the shared OverlayConfig in place. method_25426 rebuilds the
 * widgets for the chosen page. Option pages are registered as Row records, which layoutRows
 * filters by the search text and stacks vertically. The Color Wheel page is drawn by hand and
 * driven by the mouse handlers through the wheelH/wheelS/wheelV fields, while the Friends page
 * pages through FriendManager entries. Edits call configManager.markDirty, and only the Done path
 * calls saveNow before returning to the parent screen.
 */
package dorlazo.client.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5676;

/**
 * OuterLayerGlow+ config in a two-panel layout: a category column on the left
 * (clicking a category jumps straight to it) and the active category's settings
 * on the right. Reset Page resets the current category to defaults; Done saves.
 */
@Environment(EnvType.CLIENT)
public class OverlayConfigScreen extends class_437 {

    /**
     * Indices 0 to 3 are the option pages handled by the switches in buildOptions and resetPage;
     * indices 4 and 5 get their own builders, so the two constants below must keep matching these
     * positions.
     */
    private static final String[] CATEGORIES = {
            "General", "Overlay", "Tab List", "Distance", "Color Wheel", "Friends"
    };
    private static final int CAT_WHEEL = 4;
    private static final int CAT_FRIENDS = 5;

    /**
     * Layout constants in pixels; every panel, sidebar and content coordinate below is derived
     * from these and from the current screen size.
     */
    private static final int PAD_X = 22;
    private static final int PAD_TOP = 16;
    private static final int BOTTOM_BAR = 42;
    private static final int SIDEBAR_W = 116;
    private static final int SIDEBAR_ROW = 18;
    private static final int ROW_HEIGHT = 30;
    private static final int HUE_W = 16;

    /**
     * ARGB colors; the top byte is alpha, so COLOR_PANEL and the highlight and border colors are
     * translucent while the text colors are opaque.
     */
    private static final int COLOR_PANEL = 0xE0141418;
    private static final int COLOR_BORDER = 0x40FFFFFF;
    private static final int COLOR_ACCENT = 0xFF4A90E2;
    private static final int COLOR_TITLE = 0xFFFFFFFF;
    private static final int COLOR_DESC = 0xFF9098A4;
    private static final int COLOR_SIDEBAR = 0xFFB6BCC6;
    private static final int COLOR_SIDEBAR_SEL = 0xFFFFFFFF;
    private static final int COLOR_HIGHLIGHT = 0x33FFFFFF;

    private final class_437 parent;
    private final ConfigManager configManager;
    private final FriendManager friendManager;
    private final OverlayConfig config;

    /**
     * Index into CATEGORIES for the page shown on the right; it starts at 0 (General).
     */
    private int selected;
    /**
     * Kept outside the search box so the typed query survives a rebuild of the widgets;
     * selectCategory clears it.
     */
    private String search = "";
    /**
     * Holds only the rows of the current option page and is cleared at the start of every build.
     */
    private final List<Row> rows = new ArrayList<>();
    /**
     * Friend name typed but not yet added, kept so a rebuild (for example after paging) does not
     * wipe the input.
     */
    private String pendingFriend = "";
    private int friendPage;

    /**
     * Picker state as hue, saturation and value, each 0 to 1; the mouse handlers write it, and
     * renderColorWheel and applyWheel read it.
     */
    private float wheelH;
    private float wheelS;
    private float wheelV;
    /**
     * Set on a press inside the square or the hue bar so drags keep updating even after the cursor
     * leaves that area; cleared on release.
     */
    private boolean draggingSquare;
    private boolean draggingHue;

    public OverlayConfigScreen(class_437 parent, ConfigManager configManager, FriendManager friendManager) {
        super(class_2561.method_43470("OuterLayerGlow+"));
        this.parent = parent;
        this.configManager = configManager;
        this.friendManager = friendManager;
        this.config = configManager.config();
        // Seeds the picker from the current friend color, so the wheel opens showing that color
        // rather than a fixed default.
        float[] hsv = rgbToHsv(Colors.rgb(config.friendColor));
        this.wheelH = hsv[0];
        this.wheelS = hsv[1];
        this.wheelV = hsv[2];
    }

    private int panelLeft() { return PAD_X; }
    private int panelTop() { return PAD_TOP; }
    /**
     * Recomputed on every call from the screen size fields, so the layout follows window resizes
     * once the widgets are rebuilt.
     */
    private int panelRight() { return this.field_22789 - PAD_X; }
    private int panelBottom() { return this.field_22790 - BOTTOM_BAR; }

    private int sidebarX() { return panelLeft() + 12; }
    private int sidebarTop() { return panelTop() + 36; }
    private int sidebarDividerX() { return panelLeft() + SIDEBAR_W; }

    private int contentX() { return panelLeft() + SIDEBAR_W + 16; }
    private int contentRight() { return panelRight() - 12; }

    private int searchY() { return panelTop() + 26; }
    private int rowsTop() { return panelTop() + 52; }

    private int squareX() { return contentX(); }
    private int squareY() { return rowsTop(); }
    /**
     * The square fills the height left below rowsTop, held between 60 and 150 px; for example a
     * panel bottom of 198 with rowsTop 68 gives 198-68-12 = 118.
     */
    private int squareSize() { return Math.max(60, Math.min(150, panelBottom() - rowsTop() - 12)); }
    /**
     * The hue bar sits 12 px right of the square, and the info column (swatch, hex, apply buttons)
     * sits 16 px past the bar.
     */
    private int hueX() { return squareX() + squareSize() + 12; }
    private int infoX() { return hueX() + HUE_W + 16; }

    @Override
    protected void method_25426() {
        // Rows are rebuilt from scratch on each build, so stale Row entries never point at widgets
        // from an earlier build.
        rows.clear();
        if (selected == CAT_FRIENDS) {
            buildFriends();
        } else if (selected == CAT_WHEEL) {
            buildColorWheel();
        } else {
            class_342 searchBox = new class_342(this.field_22793, contentX(), searchY(), contentRight() - contentX(), 18,
                    class_2561.method_43470("search"));
            searchBox.method_47404(class_2561.method_43470("Search settings..."));
            searchBox.method_1852(search);
            // Each keystroke stores the query and re-runs layoutRows, which hides or shows the
            // existing controls without rebuilding them.
            searchBox.method_1863(value -> {
                search = value;
                layoutRows();
            });
            method_37063(searchBox);
            buildOptions();
            // Run once after buildOptions so the saved search is applied straight away when the
            // page is rebuilt.
            layoutRows();
        }

        // Both bottom buttons sit 30 px above the screen bottom, inside the BOTTOM_BAR strip below
        // the panel.
        method_37063(class_4185.method_46430(class_2561.method_43470("Reset Page"), b -> resetPage())
                .method_46434(panelLeft(), this.field_22790 - 30, 110, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> method_25419())
                .method_46434(panelRight() - 110, this.field_22790 - 30, 110, 20).method_46431());
    }

    /**
     * Each case registers widgets already bound to config fields; positions are left at 0,0 here
     * and set later by layoutRows. Pages 4 and 5 have no case because method_25426 sends them to
     * their own builders.
     */
    private void buildOptions() {
        switch (selected) {
            case 0 -> {
                addRow("Overlay", "Master toggle for the on-screen overlay.",
                        toggle(config.overlayEnabled, v -> config.overlayEnabled = v));
                addRow("Pause menu button", "Show the OuterLayerGlow+ button in the pause menu.",
                        toggle(config.pauseMenuButton, v -> config.pauseMenuButton = v));
            }
            case 1 -> {
                // The swatch supplier reads config on every frame, so the little color square
                // follows edits from the text box and from the wheel's apply buttons alike.
                addRow("Friend color", "Ring + name color for friends (hex).",
                        colorInput(() -> config.friendColor, v -> config.friendColor = v),
                        () -> Colors.rgb(config.friendColor));
                addRow("Show friends", "List friends in the overlay (off = hide them).",
                        toggle(config.showFriends, v -> config.showFriends = v));
                addRow("Distance rings", "Color non-friend faces by distance.",
                        toggle(config.showDistance, v -> config.showDistance = v));
                addRow("Hold Tab to show", "Only show the overlay while holding the player-list key.",
                        toggle(config.tabOnly, v -> config.tabOnly = v));
                addRow("Background panel", "Draw the semi-transparent background.",
                        toggle(config.backgroundEnabled, v -> config.backgroundEnabled = v));
                addRow("Opacity", "Background opacity.",
                        slider(0f, 1f, config.backgroundOpacity, v -> config.backgroundOpacity = v));
                addRow("Scale", "Overall overlay size.",
                        slider(OverlayConfig.MIN_SCALE, OverlayConfig.MAX_SCALE, config.scale, v -> config.scale = v));
            }
            case 2 -> {
                addRow("Tab glow", "Recolor nearby players in the vanilla Tab list.",
                        toggle(config.tablistGlowEnabled, v -> config.tablistGlowEnabled = v));
                addRow("Tab name color", "Color for nearby players' names in Tab (hex).",
                        colorInput(() -> config.tablistNameColor, v -> config.tablistNameColor = v),
                        () -> Colors.rgb(config.tablistNameColor));
                addRow("Tab distance rings", "Distance ring around nearby faces in Tab.",
                        toggle(config.tablistDistanceRings, v -> config.tablistDistanceRings = v));
            }
            case 3 -> {
                addRow("Green distance", "Players within this many blocks are green.",
                        intSlider(1, 64, config.greenDistance, v -> config.greenDistance = v, false));
                addRow("Yellow distance", "Within this (past green) is yellow; beyond is red.",
                        intSlider(1, 128, config.yellowDistance, v -> config.yellowDistance = v, false));
                // rangeMode makes the label read Off at 0, which the description equates with
                // render distance.
                addRow("Max range", "Only show players within this range. 0 = render distance.",
                        intSlider(0, 256, config.maxDistance, v -> config.maxDistance = v, true));
            }
        }
    }

    /**
     * Only the two apply buttons are widgets; the square, hue bar and preview are drawn in
     * renderColorWheel and handled by the mouse overrides. The buttons are placed below the 44 px
     * preview, the hex text and the RGB text.
     */
    private void buildColorWheel() {
        method_37063(class_4185.method_46430(class_2561.method_43470("Apply to Friend color"), b -> applyWheel(true))
                .method_46434(infoX(), squareY() + 78, 170, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Apply to Tab name color"), b -> applyWheel(false))
                .method_46434(infoX(), squareY() + 102, 170, 20).method_46431());
    }

    private void applyWheel(boolean friend) {
        // Converts the picker's HSV to packed RGB and stores it as a hex string; the screen is not
        // rebuilt, because the swatch suppliers read config live.
        String hex = Colors.hex(class_3532.method_15369(wheelH, wheelS, wheelV));
        if (friend) {
            config.friendColor = hex;
        } else {
            config.tablistNameColor = hex;
        }
        configManager.markDirty();
    }

    private void addRow(String title, String desc, class_339 control) {
        addRow(title, desc, control, null);
    }

    /**
     * Registers the control as a child and as a Row, so layoutRows can move or hide it and the
     * render pass can draw its title, description and optional swatch.
     */
    private void addRow(String title, String desc, class_339 control, IntSupplier swatch) {
        method_37063(control);
        rows.add(new Row(title, desc, control, swatch));
    }

    private void layoutRows() {
        // Matching is case-insensitive on title or description; an empty or blank query shows
        // every row. For example "dist" on the Overlay page keeps only Distance rings.
        String query = search.trim().toLowerCase(Locale.ROOT);
        int y = rowsTop();
        for (Row row : rows) {
            boolean match = query.isEmpty()
                    || row.title.toLowerCase(Locale.ROOT).contains(query)
                    || row.desc.toLowerCase(Locale.ROOT).contains(query);
            row.visible = match;
            // The Row flag and the control's own flag are kept in step, so a hidden row is neither
            // painted as text nor shown as a widget.
            row.control.field_22764 = match;
            if (match) {
                // Only matching rows take vertical space, so the visible rows close up with no
                // gaps. From rowsTop 68 the first match sits at 68 with its control at 72, and the
                // next at 98.
                row.y = y;
                // Controls are right-aligned to contentRight using each control's own width, so
                // the 50 px toggles, 64 px hex boxes and 150 px sliders share one right edge.
                row.control.method_46421(contentRight() - row.control.method_25368());
                row.control.method_46419(y + 4);
                y += ROW_HEIGHT;
            }
        }
    }

    private void buildFriends() {
        int x = contentX();
        int w = contentRight() - x;
        class_342 nameInput = new class_342(this.field_22793, x, rowsTop(), w - 56, 18,
                class_2561.method_43470("name"));
        nameInput.method_47404(class_2561.method_43470("player name"));
        // Name input limited to 16 characters via method_1880.
        nameInput.method_1880(16);
        nameInput.method_1852(pendingFriend);
        // Only stores the text; the friend is added when the Add button calls addFriend.
        nameInput.method_1863(value -> pendingFriend = value);
        method_37063(nameInput);
        method_37063(class_4185.method_46430(class_2561.method_43470("Add"), b -> addFriend())
                .method_46434(x + w - 52, rowsTop() - 1, 52, 20).method_46431());

        List<String> all = friendManager.all();
        int listTop = rowsTop() + 28;
        // Each friend button takes 22 px (20 plus a 2 px gap); at least one per page even if the
        // panel is tiny. The 24 px above panelBottom stay free for Prev/Next, which would
        // otherwise lie under the last row and lose their clicks to it.
        int pageSize = Math.max(1, (panelBottom() - 24 - listTop) / 22);
        // With a screen height of 240 the panel bottom is 198 and listTop is 96, so pageSize is
        // (198-24-96)/22 = 3, and seven friends give ceil(7/3) = 3 pages.
        int totalPages = Math.max(1, (int) Math.ceil(all.size() / (double) pageSize));
        // Pulls the page back when it runs past the end, which happens after removals or repeated
        // Next clicks, because friendPageDelta caps only at zero.
        if (friendPage >= totalPages) {
            friendPage = totalPages - 1;
        }
        int start = friendPage * pageSize;
        int y = listTop;
        for (int i = start; i < Math.min(all.size(), start + pageSize); i++) {
            // The name is captured per button, so each remove button removes its own entry no
            // matter how the list shifts later.
            String name = all.get(i);
            method_37063(class_4185.method_46430(class_2561.method_43470(name + "  §c[remove]"),
                    b -> removeFriend(name))
                    .method_46434(x, y, w, 20).method_46431());
            y += 22;
        }
        // Prev and Next appear only when there is more than one page; Prev on page 0 stays at 0.
        if (totalPages > 1) {
            method_37063(class_4185.method_46430(class_2561.method_43470("< Prev"), b -> friendPageDelta(-1))
                    .method_46434(x, panelBottom() - 22, 60, 20).method_46431());
            method_37063(class_4185.method_46430(class_2561.method_43470("Next >"), b -> friendPageDelta(1))
                    .method_46434(x + w - 60, panelBottom() - 22, 60, 20).method_46431());
        }
    }

    /**
     * Blank or whitespace-only input is ignored. A successful add clears the input and jumps to
     * page 0, then rebuilds so the list shows the change.
     */
    private void addFriend() {
        String name = pendingFriend.trim();
        if (!name.isEmpty()) {
            friendManager.add(name);
            pendingFriend = "";
            friendPage = 0;
            method_41843();
        }
    }

    /**
     * The rebuild re-reads friendManager.all() and re-clamps friendPage if the last page became
     * empty.
     */
    private void removeFriend(String name) {
        friendManager.remove(name);
        method_41843();
    }

    private void friendPageDelta(int delta) {
        friendPage = Math.max(0, friendPage + delta);
        method_41843();
    }

    /**
     * Switching category resets the search and friend page, so a query from one page never filters
     * another. Clicking the category already selected does nothing.
     */
    private void selectCategory(int index) {
        if (index != selected) {
            selected = index;
            search = "";
            friendPage = 0;
            method_41843();
        }
    }

    /**
     * Defaults come from a freshly built OverlayConfig, and only the fields shown on the current
     * page are copied. On the Color Wheel and Friends pages no field changes, but the config is
     * still marked dirty and the screen is rebuilt.
     */
    private void resetPage() {
        OverlayConfig defaults = new OverlayConfig();
        switch (selected) {
            case 0 -> {
                config.overlayEnabled = defaults.overlayEnabled;
                config.pauseMenuButton = defaults.pauseMenuButton;
            }
            case 1 -> {
                config.friendColor = defaults.friendColor;
                config.showFriends = defaults.showFriends;
                config.showDistance = defaults.showDistance;
                config.tabOnly = defaults.tabOnly;
                config.backgroundEnabled = defaults.backgroundEnabled;
                config.backgroundOpacity = defaults.backgroundOpacity;
                config.scale = defaults.scale;
            }
            case 2 -> {
                config.tablistGlowEnabled = defaults.tablistGlowEnabled;
                config.tablistNameColor = defaults.tablistNameColor;
                config.tablistDistanceRings = defaults.tablistDistanceRings;
            }
            case 3 -> {
                config.greenDistance = defaults.greenDistance;
                config.yellowDistance = defaults.yellowDistance;
                config.maxDistance = defaults.maxDistance;
            }
        }
        configManager.markDirty();
        // Rebuilding recreates the widgets from the reset config values, since each control read
        // its starting value only when it was built.
        method_41843();
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) {
        // On the wheel page, presses inside the square or hue bar are claimed before the widgets
        // are offered the click, and they start a drag that later move events continue.
        if (selected == CAT_WHEEL) {
            if (inSquare(event.comp_4798(), event.comp_4799())) {
                draggingSquare = true;
                updateSquare(event.comp_4798(), event.comp_4799());
                return true;
            }
            if (inHue(event.comp_4798(), event.comp_4799())) {
                draggingHue = true;
                updateHue(event.comp_4799());
                return true;
            }
        }
        // Sidebar hits are tested only after the widgets decline the click; the sidebar is drawn,
        // not made of widgets.
        if (super.method_25402(event, doubleClick)) {
            return true;
        }
        int index = sidebarIndexAt(event.comp_4798(), event.comp_4799());
        if (index >= 0) {
            selectCategory(index);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25403(class_11909 event, double dragX, double dragY) {
        // While a drag flag is set, every move event updates the picker and is consumed, even
        // outside the square or bar, so values clamp at the edges instead of the drag stopping.
        if (draggingSquare) {
            updateSquare(event.comp_4798(), event.comp_4799());
            return true;
        }
        if (draggingHue) {
            updateHue(event.comp_4799());
            return true;
        }
        return super.method_25403(event, dragX, dragY);
    }

    @Override
    public boolean method_25406(class_11909 event) {
        // Both flags are cleared on any release, before the event reaches the widgets.
        draggingSquare = false;
        draggingHue = false;
        return super.method_25406(event);
    }

    private boolean inSquare(double mx, double my) {
        int s = squareSize();
        // Bounds are inclusive on both ends, so the click area is one pixel wider and taller than
        // s.
        return mx >= squareX() && mx <= squareX() + s && my >= squareY() && my <= squareY() + s;
    }

    private boolean inHue(double mx, double my) {
        int s = squareSize();
        return mx >= hueX() && mx <= hueX() + HUE_W && my >= squareY() && my <= squareY() + s;
    }

    /**
     * Maps across to saturation and down to inverted value over s-1 steps, clamped to 0..1. With s
     * = 118 a click 59 px right of the left edge gives S = 59/117, about 0.50, and the top row
     * gives V = 1.
     */
    private void updateSquare(double mx, double my) {
        int s = squareSize();
        wheelS = (float) clamp01((mx - squareX()) / (s - 1));
        wheelV = (float) clamp01(1.0 - (my - squareY()) / (s - 1));
    }

    private void updateHue(double my) {
        int s = squareSize();
        // The hue runs from 0 at the top of the bar to 1 at the bottom, matching how
        // renderColorWheel paints it.
        wheelH = (float) clamp01((my - squareY()) / (s - 1));
    }

    /**
     * The x band runs from 4 px left of the label text to the divider. Each row's y band is y-4 to
     * y+12, the same box the highlight fills. Rows 18 apart leave 2 px gaps that return -1, for
     * example between 64 and 66 when sidebarTop is 52.
     */
    private int sidebarIndexAt(double mouseX, double mouseY) {
        if (mouseX < sidebarX() - 4 || mouseX > sidebarDividerX()) {
            return -1;
        }
        for (int i = 0; i < CATEGORIES.length; i++) {
            int y = sidebarTop() + i * SIDEBAR_ROW;
            if (mouseY >= y - 4 && mouseY <= y + 12) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25420(graphics, mouseX, mouseY, partialTick);

        // Dims the whole screen, then draws the panel fill and its four 1 px border edges on top.
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, 0x55000000);
        graphics.method_25294(panelLeft(), panelTop(), panelRight(), panelBottom(), COLOR_PANEL);
        graphics.method_25294(panelLeft(), panelTop(), panelRight(), panelTop() + 1, COLOR_BORDER);
        graphics.method_25294(panelLeft(), panelBottom() - 1, panelRight(), panelBottom(), COLOR_BORDER);
        graphics.method_25294(panelLeft(), panelTop(), panelLeft() + 1, panelBottom(), COLOR_BORDER);
        graphics.method_25294(panelRight() - 1, panelTop(), panelRight(), panelBottom(), COLOR_BORDER);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick);

        // The screen title goes at the panel's top-left corner in the accent color.
        graphics.method_51439(this.field_22793, this.field_22785, panelLeft() + 10, panelTop() + 8, COLOR_ACCENT, false);

        graphics.method_25294(sidebarDividerX(), panelTop() + 6, sidebarDividerX() + 1, panelBottom() - 6, COLOR_HIGHLIGHT);
        for (int i = 0; i < CATEGORIES.length; i++) {
            int y = sidebarTop() + i * SIDEBAR_ROW;
            // The selected category gets a translucent bar across the sidebar plus a 2 px accent
            // stripe at its left edge.
            if (i == selected) {
                graphics.method_25294(panelLeft() + 6, y - 4, sidebarDividerX() - 6, y + 12, COLOR_HIGHLIGHT);
                graphics.method_25294(panelLeft() + 6, y - 4, panelLeft() + 8, y + 12, COLOR_ACCENT);
            }
            graphics.method_51433(this.field_22793, CATEGORIES[i], sidebarX(), y,
                    i == selected ? COLOR_SIDEBAR_SEL : COLOR_SIDEBAR, false);
        }

        if (selected == CAT_FRIENDS) {
            graphics.method_51433(this.field_22793, "§7Type a name and click Add. Click a friend to remove.",
                    contentX(), rowsTop() - 18, COLOR_DESC, false);
        } else if (selected == CAT_WHEEL) {
            renderColorWheel(graphics);
        } else {
            for (Row row : rows) {
                if (!row.visible) {
                    continue;
                }
                graphics.method_51433(this.field_22793, row.title, contentX(), row.y + 1, COLOR_TITLE, false);
                graphics.method_51433(this.field_22793, row.desc, contentX(), row.y + 12, COLOR_DESC, false);
                // The swatch square sits 16 px left of its control with a 1 px black frame; ORing
                // 0xFF000000 forces full alpha whatever the supplier returns.
                if (row.swatch != null) {
                    int cx = row.control.method_46426() - 16;
                    int cy = row.y + 5;
                    graphics.method_25294(cx - 1, cy - 1, cx + 11, cy + 11, 0xFF000000);
                    graphics.method_25294(cx, cy, cx + 10, cy + 10, 0xFF000000 | row.swatch.getAsInt());
                }
            }
        }
    }

    /**
     * Paints the square one column at a time: column i uses saturation i/(s-1) with the current
     * hue at full value at the top, shading down to black at the bottom. The hue bar is painted
     * one row at a time at full saturation and value.
     */
    private void renderColorWheel(class_332 graphics) {
        int sx = squareX();
        int sy = squareY();
        int s = squareSize();
        for (int i = 0; i < s; i++) {
            float sat = i / (float) (s - 1);
            graphics.method_25296(sx + i, sy, sx + i + 1, sy + s,
                    class_3532.method_60599(wheelH, sat, 1f, 255), 0xFF000000);
        }

        int hx = hueX();
        for (int j = 0; j < s; j++) {
            float hue = j / (float) (s - 1);
            graphics.method_25294(hx, sy + j, hx + HUE_W, sy + j + 1,
                    class_3532.method_60599(hue, 1f, 1f, 255));
        }

        // Marker position is the inverse of updateSquare: with s = 118 and wheelS 0.5, cx = sx +
        // round(58.5) = sx + 59.
        int cx = sx + Math.round(wheelS * (s - 1));
        int cy = sy + Math.round((1f - wheelV) * (s - 1));
        // Four 1 px bars form a hollow cross that leaves the chosen pixel's row and column
        // uncovered, so the picked color stays visible.
        graphics.method_25294(cx - 3, cy - 1, cx + 4, cy, 0xFFFFFFFF);
        graphics.method_25294(cx - 3, cy + 1, cx + 4, cy + 2, 0xFFFFFFFF);
        graphics.method_25294(cx - 1, cy - 3, cx, cy + 4, 0xFFFFFFFF);
        graphics.method_25294(cx + 1, cy - 3, cx + 2, cy + 4, 0xFFFFFFFF);

        // The hue marker runs 2 px past each side of the bar so it stays visible against any hue.
        int hy = sy + Math.round(wheelH * (s - 1));
        graphics.method_25294(hx - 2, hy - 1, hx + HUE_W + 2, hy + 1, 0xFFFFFFFF);

        int ix = infoX();
        // The preview shows a 44 px swatch with the hex string and the separate R, G and B bytes
        // beneath it.
        int rgb = class_3532.method_15369(wheelH, wheelS, wheelV);
        graphics.method_25294(ix - 1, sy - 1, ix + 45, sy + 45, 0xFF000000);
        graphics.method_25294(ix, sy, ix + 44, sy + 44, 0xFF000000 | rgb);
        graphics.method_51433(this.field_22793, Colors.hex(rgb), ix, sy + 50, COLOR_TITLE, false);
        graphics.method_51433(this.field_22793, "§7R " + ((rgb >> 16) & 0xFF) + "  G " + ((rgb >> 8) & 0xFF)
                + "  B " + (rgb & 0xFF), ix, sy + 62, COLOR_DESC, false);
    }

    @Override
    public void method_25419() {
        // The only path in this screen that calls saveNow; the other edits just mark the config
        // dirty.
        configManager.saveNow();
        this.field_22787.method_1507(parent);
    }

    /**
     * Starts at the config's value; each change writes through the given setter and marks the
     * config dirty. Position 0,0 is replaced by layoutRows.
     */
    private class_5676<Boolean> toggle(boolean initial, Consumer<Boolean> apply) {
        return class_5676.method_32614(initial).method_32616()
                .method_32617(0, 0, 50, 20, class_2561.method_43473(),
                        (button, value) -> {
                            apply.accept(value);
                            configManager.markDirty();
                        });
    }

    /**
     * Capped at 7 characters via method_1880. Config is written only when the text passes
     * Colors.isHexString, and the value is normalized through rgb and hex, so partly typed input
     * never overwrites the stored color.
     */
    private class_342 colorInput(Supplier<String> get, Consumer<String> set) {
        class_342 box = new class_342(this.field_22793, 0, 0, 64, 18, class_2561.method_43470("hex"));
        box.method_1880(7);
        box.method_47404(class_2561.method_43470("#RRGGBB"));
        box.method_1852(Colors.hex(Colors.rgb(get.get())));
        box.method_1863(value -> {
            if (Colors.isHexString(value)) {
                set.accept(Colors.hex(Colors.rgb(value)));
                configManager.markDirty();
            }
        });
        return box;
    }

    private FloatSlider slider(float min, float max, float current, Consumer<Float> apply) {
        return new FloatSlider(0, 0, 150, 20, min, max, current, value -> {
            apply.accept(value);
            configManager.markDirty();
        }, value -> String.format(Locale.ROOT, "%.2f", value));
    }

    /**
     * Reuses the float slider and rounds on both write and display. In rangeMode any value
     * rounding to 0 or below reads Off.
     */
    private FloatSlider intSlider(int min, int max, int current, Consumer<Integer> apply, boolean rangeMode) {
        return new FloatSlider(0, 0, 150, 20, min, max, current, value -> {
            apply.accept(Math.round(value));
            configManager.markDirty();
        }, value -> {
            int n = Math.round(value);
            return rangeMode && n <= 0 ? "Off" : String.valueOf(n);
        });
    }

    /**
     * Returns hue, saturation and value in 0..1. For 0xFF8000: r = 1, g ≈ 0.502, b = 0, so d = 1,
     * h = 0.502/6 ≈ 0.084, s = 1, v = 1. For 0xFF0080 the red branch gives -0.502/6, and adding 1
     * wraps it to about 0.916.
     */
    private static float[] rgbToHsv(int rgb) {
        float r = ((rgb >> 16) & 0xFF) / 255f;
        float g = ((rgb >> 8) & 0xFF) / 255f;
        float b = (rgb & 0xFF) / 255f;
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float d = max - min;
        float h = 0f;
        // Grays (d = 0) keep hue 0, and black also gets saturation 0 through the max == 0 check.
        if (d != 0f) {
            if (max == r) {
                h = ((g - b) / d) % 6f;
            } else if (max == g) {
                h = (b - r) / d + 2f;
            } else {
                h = (r - g) / d + 4f;
            }
            h /= 6f;
            if (h < 0f) {
                h += 1f;
            }
        }
        float s = max == 0f ? 0f : d / max;
        return new float[]{h, s, max};
    }

    private static double clamp01(double value) {
        return Math.max(0, Math.min(1, value));
    }

    @Environment(EnvType.CLIENT)
    private static final class Row {
        final String title;
        final String desc;
        final class_339 control;
        final IntSupplier swatch;
        int y;
        boolean visible = true;

        Row(String title, String desc, class_339 control, IntSupplier swatch) {
            this.title = title;
            this.desc = desc;
            this.control = control;
            this.swatch = swatch;
        }
    }

    @Environment(EnvType.CLIENT)
    private static final class FloatSlider extends class_357 {
        private final float min;
        private final float max;
        private final Consumer<Float> onChange;
        private final Function<Float, String> display;

        FloatSlider(int x, int y, int width, int height, float min, float max, float current,
                    Consumer<Float> onChange, Function<Float, String> display) {
            super(x, y, width, height, class_2561.method_43473(), clamp01((current - min) / (max - min)));
            this.min = min;
            this.max = max;
            this.onChange = onChange;
            this.display = display;
            // Called once in the constructor so the label shows the starting value before the
            // slider is first moved.
            method_25346();
        }

        private float floatValue() {
            return min + (float) this.field_22753 * (max - min);
        }

        @Override
        protected void method_25346() {
            method_25355(class_2561.method_43470(display.apply(floatValue())));
        }

        /**
         * Passes the mapped value to onChange, which in this screen writes config and marks it
         * dirty.
         */
        @Override
        protected void method_25344() {
            onChange.accept(floatValue());
        }
    }
}
