/*
 * Hooks the return of class_1297.method_5476 and lets PassengerLabels.decorate replace the
 * returned class_2561; unlike the other hooks here, this one checks no config flag itself.
 */
package com.calbenix.tagger.mixin;

import com.calbenix.tagger.PassengerLabels;

import net.minecraft.class_1297;
import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1297.class)
public abstract class EntityMixin {

    @Inject(method = "method_5476", at = @At("RETURN"), cancellable = true)
    private void pojavtiertagger$decoratePassengerLabel(CallbackInfoReturnable<class_2561> cir) {
        class_2561 original = cir.getReturnValue();
        class_2561 modified = PassengerLabels.decorate((class_1297) (Object) this, original);
        // Identity comparison: the return value is only overwritten when decorate hands back a
        // different object.
        if (modified != original) {
            cir.setReturnValue(modified);
        }
    }
}
