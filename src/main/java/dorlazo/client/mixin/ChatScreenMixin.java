/*
 * Runs at the start of the chat screen's mouse-click handler. When the cursor is inside the
 * overlay box, it ends that handler early with true, so the screen does nothing else with the
 * click; OverlayEditor.update does the moving.
 */
package dorlazo.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_408;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import dorlazo.client.DorlaZoClient;
import dorlazo.client.render.OverlayEditor;

// Keeps clicks on the overlay from reaching the chat screen while it is open.
@Environment(EnvType.CLIENT)
@Mixin(class_408.class)
public class ChatScreenMixin {

    @Inject(method = "method_25402", at = @At("HEAD"), cancellable = true, require = 0)
    private void dorlazo$onMouseClicked(class_11909 event, boolean doubled,
                                    CallbackInfoReturnable<Boolean> cir) {
        OverlayEditor editor = DorlaZoClient.editor;
        if (editor != null && editor.isOverOverlay(event.comp_4798(), event.comp_4799())) {
            // Setting a return value on this cancellable callback also cancels the rest of the
            // original method.
            cir.setReturnValue(true);
        }
    }
}
