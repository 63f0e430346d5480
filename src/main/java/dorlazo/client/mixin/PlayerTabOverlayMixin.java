/*
 * Hooks the vanilla player list in two places and hands each one to TabGlow, which uses the config
 * and the player's distance to decide whether to change anything. With require = 0, a target that
 * doesn't match is skipped instead of failing to load.
 */
package dorlazo.client.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_355;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import dorlazo.client.render.TabGlow;

// Two additions to the player list: (1) the name takes its colour from the config, and (2) a
// distance-coloured ring is drawn just before the skin head, so the head renders on top of it.
@Environment(EnvType.CLIENT)
@Mixin(class_355.class)
public class PlayerTabOverlayMixin {

    /**
     * Replaces the built name for the entry passed to the method; TabGlow returns the original
     * unchanged when the glow is off or the player isn't nearby.
     */
    @ModifyReturnValue(method = "method_1918", at = @At("RETURN"), require = 0)
    private class_2561 dorlazo$glowName(class_2561 original, @Local(argsOnly = true) class_640 playerInfo) {
        return TabGlow.recolorName(original, playerInfo);
    }

    @WrapOperation(method = "method_1919", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_7532;method_44445(Lnet/minecraft/class_332;Lnet/minecraft/class_2960;IIIZZI)V"),
            require = 0)
    private void dorlazo$tabFaceRing(class_332 graphics, class_2960 texture, int x, int y, int size,
                                               boolean drawHat, boolean upsideDown, int color,
                                               Operation<Void> original,
                                               @Local class_640 playerInfo) {
        // The ring is one pixel larger than the head on every side, so drawing it first leaves
        // only a border visible around the head.
        TabGlow.drawFaceRing(graphics, x, y, size, playerInfo);
        original.call(graphics, texture, x, y, size, drawHat, upsideDown, color);
    }
}
