/*
 * Intercepts the class_5348 that class_8138.class_8141.method_49057 passes to
 * class_327.method_1728 and swaps in a deepReplace result before that call runs, gated only by the
 * enabled flag and not by showInChat.
 */
package com.calbenix.tagger.mixin;

import com.calbenix.tagger.PojavTierManager;
import com.calbenix.tagger.config.PojavConfig;

import net.minecraft.class_2561;
import net.minecraft.class_5348;
import net.minecraft.class_8138;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(class_8138.class_8141.class)
public abstract class TextDisplayMixin {

    @ModifyArg(
            method = "method_49057",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/class_327;method_1728(Lnet/minecraft/class_5348;I)Ljava/util/List;")
    )
    private class_5348 pojavtiertagger$tagTextDisplay(class_5348 original) {
        if (!PojavConfig.get().enabled) return original;
        // Only class_2561 values can go through deepReplace; any other class_5348 is returned as
        // is.
        if (original instanceof class_2561 t) {
            class_2561 replaced = PojavTierManager.deepReplace(t);
            // deepReplace may return null; the original text is kept then, as in chat.
            return replaced != null ? replaced : original;
        }
        return original;
    }
}
