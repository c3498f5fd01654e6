/*
 * Rewrites the first argument of class_338.method_44811 before that method's body runs, passing
 * the class_2561 through PojavTierManager.deepReplace, but only while the config has both enabled
 * and showInChat set.
 */
package com.calbenix.tagger.mixin;

import com.calbenix.tagger.PojavTierManager;
import com.calbenix.tagger.config.PojavConfig;

import net.minecraft.class_2561;
import net.minecraft.class_338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_338.class)
public abstract class ChatHudMixin {

    @ModifyVariable(
            method = "method_44811",
            at = @At("HEAD"),
            argsOnly = true,
            index = 1
    )
    private class_2561 pojavtiertagger$decorate(class_2561 message) {
        PojavConfig cfg = PojavConfig.get();
        if (!cfg.enabled || !cfg.showInChat) return message;
        class_2561 replaced = PojavTierManager.deepReplace(message);
        // A null result from deepReplace keeps the incoming message, so the target method never
        // gets null from this hook.
        return replaced != null ? replaced : message;
    }
}
