/*
 * Appends a tier to the class_2561 returned by class_1657.method_5476, keyed by the name
 * CompatUtil.profileName takes from the player's method_7334 result, and only while the config's
 * enabled flag is on.
 */
package com.calbenix.tagger.mixin;

import com.calbenix.tagger.PojavTierManager;
import com.calbenix.tagger.config.PojavConfig;
import com.calbenix.tagger.util.CompatUtil;

import net.minecraft.class_1657;
import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public abstract class PlayerEntityMixin {

    @Inject(method = "method_5476", at = @At("RETURN"), cancellable = true)
    private void pojavtiertagger$appendTier(CallbackInfoReturnable<class_2561> cir) {
        PojavConfig cfg = PojavConfig.get();
        if (!cfg.enabled) return;

        class_1657 self = (class_1657) (Object) this;
        class_2561 original = cir.getReturnValue();
        // A null return value passes through untouched instead of reaching appendTier.
        if (original == null) return;

        class_2561 modified = PojavTierManager.appendTier(CompatUtil.profileName(self.method_7334()), original);
        // appendTier returning the same instance means no tier applies, so the original return
        // value stays in place.
        if (modified != original) cir.setReturnValue(modified);
    }
}
