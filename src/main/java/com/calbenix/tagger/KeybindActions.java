/*
 * Handles the mode-cycling keybindings. Each action changes a field on the shared PojavConfig,
 * saves it, then builds the chat text to show. cyclePrimary and cycleSecondary advance their mode
 * with next() and pass the new mode to changed. That helper appends the player's own rank or tier
 * when the lookup finds them. toggleSecondary only flips the flag and reports the new state.
 */
package com.calbenix.tagger;

import com.calbenix.tagger.config.PojavConfig;
import com.calbenix.tagger.model.GameMode;
import com.calbenix.tagger.model.PlayerRanking;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_5250;

/**
 * Actions for the mode-cycling keybindings. Each one flips and persists
 * the mode, then returns the chat message to send.
 */
public final class KeybindActions {

    private KeybindActions() {}

    /** Cycle the primary tier. */
    public static class_2561 cyclePrimary(String selfName) {
        PojavConfig cfg = PojavConfig.get();
        cfg.gamemode = cfg.gamemode.next();
        // Saving before the message is built means the text shown already matches the stored
        // config.
        cfg.save();
        return changed("Tier Changed to ", cfg.gamemode, selfName);
    }

    /** Turn the 2nd-tier row on/off. */
    public static class_2561 toggleSecondary() {
        PojavConfig cfg = PojavConfig.get();
        cfg.secondaryTierEnabled = !cfg.secondaryTierEnabled;
        cfg.save();
        boolean on = cfg.secondaryTierEnabled;
        return class_2561.method_43470("[Pojav] ").method_27692(class_124.field_1080)
                .method_10852(class_2561.method_43470("2nd Tier " + (on ? "Enabled" : "Disabled"))
                        .method_27692(on ? class_124.field_1060 : class_124.field_1061));
    }

    /** Cycle the 2nd tier. Remembered even while disabled. */
    public static class_2561 cycleSecondary(String selfName) {
        PojavConfig cfg = PojavConfig.get();
        cfg.secondaryGamemode = cfg.secondaryGamemode.next();
        cfg.save();
        // changed returns a mutable text, so the disabled note can be appended to it afterwards.
        class_5250 msg = changed("2nd Tier Changed to ", cfg.secondaryGamemode, selfName);
        // Cycling while disabled is allowed (the choice is remembered) but say why nothing shows.
        if (!cfg.secondaryTierEnabled) {
            msg.method_10852(class_2561.method_43470(" (2nd tier is disabled)").method_27692(class_124.field_1063));
        }
        return msg;
    }

    private static class_5250 changed(String prefix, GameMode mode, String selfName) {
        PojavConfig cfg = PojavConfig.get();
        class_5250 msg = class_2561.method_43470("[Pojav] " + prefix).method_27692(class_124.field_1080)
                .method_10852(class_2561.method_43470(mode.displayName()).method_27692(class_124.field_1075));

        // When lookup finds no ranking for selfName, the message ends at the mode name with no
        // rank or tier suffix.
        PlayerRanking self = PojavTierManager.lookup(selfName);
        if (self == null) return msg;

        if (mode == GameMode.OVERALL) {
            // The overall mode shows the numeric rank instead of a tier. A rank of 0 or below
            // counts as unranked and is left out, while 12 adds " (#12)".
            if (self.overallRank > 0) {
                msg.method_10852(class_2561.method_43470(" (#" + self.overallRank + ")")
                        .method_10862(class_2583.field_24360.method_36139(PojavTierManager.rankColor(cfg))));
            }
            return msg;
        }

        // Other modes show the tier text, coloured by that tier's config colour. A null tier
        // leaves the message without a suffix.
        String tier = self.getTier(mode);
        if (tier != null) {
            msg.method_10852(class_2561.method_43470(" (" + tier + ")")
                    .method_10862(class_2583.field_24360.method_36139(cfg.getTierColor(tier))));
        }
        return msg;
    }
}
