/*
 * Applies the same tier suffix as the player hook to the class_2561 that class_355.method_1918
 * returns for a class_640 entry, taking the name from that entry's method_2966 profile instead of
 * from an entity.
 */
package com.calbenix.tagger.mixin;

import com.calbenix.tagger.PojavTierManager;
import com.calbenix.tagger.config.PojavConfig;
import com.calbenix.tagger.util.CompatUtil;

import net.minecraft.class_2561;
import net.minecraft.class_355;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_355.class)
public abstract class PlayerListHudMixin {

    @Inject(method = "method_1918", at = @At("RETURN"), cancellable = true)
    private void pojavtiertagger$appendTier(class_640 entry, CallbackInfoReturnable<class_2561> cir) {
        PojavConfig cfg = PojavConfig.get();
        if (!cfg.enabled) return;
        // Both the entry and its profile must be present, since the profile goes straight into
        // profileName.
        if (entry == null || entry.method_2966() == null) return;

        class_2561 original = cir.getReturnValue();
        if (original == null) return;

        class_2561 modified = PojavTierManager.appendTier(CompatUtil.profileName(entry.method_2966()), original);
        // Only a new instance from appendTier replaces the returned value.
        if (modified != original) cir.setReturnValue(modified);
    }
}
