/*
 * Prefixes a player's rendered name text with their tier for the selected mode, looked up in
 * TiersManager.playerCache by the name from method_7334(). Non-player entities and players without
 * an entry keep their original text.
 */
package com.calbenix.mixin;

import com.calbenix.TiersManager;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_897.class)
public abstract class EntityRendererMixin {
    /**
     * Runs at the start of method_3926 and swaps its text argument for the value returned here.
     */
    @ModifyVariable(method = "method_3926", at = @At("HEAD"), argsOnly = true)
    private <T extends class_1297> class_2561 addTierTag(class_2561 text, T entity) {
        if (entity instanceof class_1657 player) {
            String tier = TiersManager.playerCache.get(player.method_7334().getName());
            if (tier != null) {
                class_124 tierColor;
                // HT is tested before LT, so a tier containing both gets the HT colour. A tier
                // with neither uses field_1080.
                if (tier.contains("HT")) {
                    tierColor = class_124.field_1065;
                } else if (tier.contains("LT")) {
                    tierColor = class_124.field_1061;
                } else {
                    tierColor = class_124.field_1080;
                }

                
                class_124 modeColor = class_124.field_1075;

                // For mode Sword and tier S1, the result reads "[Sword S1] " followed by the
                // original text.
                return class_2561.method_43470("[").method_27692(class_124.field_1063)
                        .method_10852(class_2561.method_43470(TiersManager.selectedMode).method_27692(modeColor))
                        .method_10852(class_2561.method_43470(" ").method_27692(class_124.field_1063))
                        .method_10852(class_2561.method_43470(tier).method_27692(tierColor))
                        .method_10852(class_2561.method_43470("] ").method_27692(class_124.field_1063))
                        .method_10852(text);
            }
        }
        return text;
    }
}
