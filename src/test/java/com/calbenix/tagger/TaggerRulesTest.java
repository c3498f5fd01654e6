/*
 * Checks the tagging rules against a tier list loaded once from the fixture API. It covers which
 * passenger label gets a tag, how deepReplace finds names inside styled text, how the combined tag
 * follows the primary mode, the second tier and the rank, and how modes cycle and overall tiers
 * step at their thresholds. The shared PojavConfig singleton is pointed at the fixture before
 * loading, and after each test its mode settings are put back so no test leaks them into the next.
 */
package com.calbenix.tagger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.calbenix.Fixture;
import com.calbenix.tagger.config.PojavConfig;
import com.calbenix.tagger.model.GameMode;
import com.calbenix.tagger.model.OverallTier;
import com.calbenix.tagger.model.PlayerRanking;
import com.mojang.authlib.GameProfile;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TaggerRulesTest {

    /**
     * This is the same instance PojavTierManager reads through PojavConfig.get(), so setting its
     * fields here changes the tags the manager builds.
     */
    private static final PojavConfig CFG = PojavConfig.get();

    @BeforeAll
    static void load() {
        CFG.apiUrl = Fixture.apiUrl();
        // join waits for the list, but load logs a failed fetch instead of throwing, so an
        // unreachable fixture shows up later as lookups returning null rather than as an error
        // here.
        PojavTierManager.load().join();
    }

    @AfterEach
    void reset() {
        // Puts back the field defaults of PojavConfig: OVERALL, SWORD and second tier off.
        CFG.gamemode = GameMode.OVERALL;
        CFG.secondaryGamemode = GameMode.SWORD;
        CFG.secondaryTierEnabled = false;
    }

    /**
     * Builds a shown name label riding the vehicle, as the host's label command does, at height y.
     */
    private static class_1297 label(String name, class_1297 vehicle, double y) {
        class_1297 label = new class_1297(class_1299.field_6131);
        label.method_5665(class_2561.method_43470(name));
        label.method_5880(true);
        label.method_5814(0, y, 0);
        label.method_5804(vehicle);
        return label;
    }

    private static String decorated(class_1297 label) {
        // Flattens the decorated text to a plain string, with formatting codes kept.
        return PassengerLabels.decorate(label, label.method_5797()).getString();
    }

    @Test
    void decoratePicksTheLabelNamingThePlayerElseTheLowest() {
        class_1657 steve = new class_1657(new GameProfile(null, "Steve"));
        class_1297 vip = label("[VIP]", steve, 3);
        class_1297 other = label("Steve123", vip, 4);
        class_1657 marlow = new class_1657(new GameProfile(null, "Marlow"));
        marlow.method_5804(steve);
        class_1297 onMarlow = label("Guard", marlow, 1);
        // No label names Steve yet, so the lowest one, at y 3, gets his rank. Steve123 is one
        // whole token and so does not name him. Guard takes the tag of Marlow, the player it
        // rides, not Steve's.
        assertEquals("[VIP] #3", decorated(vip));
        assertEquals("Steve123", decorated(other));
        assertEquals("Guard #1", decorated(onMarlow));
        // After its colour code is blanked, this label's token is Steve, so it takes the tag away
        // from the lowest label.
        class_1297 named = label("\u00a7aSteve", other, 5);
        assertEquals("[VIP]", decorated(vip));
        assertEquals("\u00a7aSteve #3", decorated(named));
    }

    @Test
    void deepReplaceTagsStandaloneRankedNamesKeepingStyles() {
        class_2561 plain = class_2561.method_43470("Steve123 and steve_ but not Bob");
        // Steve123 and steve_ are each one token that is expected to be unranked, and Bob gets no
        // tag, so the same instance comes back.
        assertSame(plain, PojavTierManager.deepReplace(plain));
        assertNull(PojavTierManager.deepReplace(null));
        class_2561 styled = class_2561.method_43470("gg ")
                .method_10852(class_2561.method_43470("\u00a7aSTEVE!").method_27692(class_124.field_1061));
        class_2561 out = PojavTierManager.deepReplace(styled);
        // Trace: the piece "§aSTEVE!" is matched as "  STEVE!". The token STEVE ends at 7, so
        // "§aSTEVE" gets the tag and "!" follows as its own piece.
        assertEquals("gg \u00a7aSTEVE #3!", out.getString());
        Map<String, Integer> colors = new HashMap<>();
        out.method_27658((style, piece) -> {
            colors.put(piece, style.color());
            return Optional.empty();
        }, class_2583.field_24360);
        // Both the name piece and the rest keep the style of the piece they came from; the tag
        // parts carry their own colours and are not checked.
        assertEquals(0xFF5555, colors.get("\u00a7aSTEVE"));
        assertEquals(0xFF5555, colors.get("!"));
    }

    @Test
    void combinedTagFollowsModesSecondTierAndRank() {
        PlayerRanking steve = PojavTierManager.lookup("steve");
        class_2561 name = class_2561.method_43470("N");
        // Only the primary mode, OVERALL, applies, so the expected rank 3 is shown.
        assertEquals("N #3", PojavTierManager.buildCombinedTag(steve, name).getString());
        assertSame(name, PojavTierManager.buildCombinedTag(PojavTierManager.lookup("Ivy"), name));
        assertSame(name, PojavTierManager.appendTier("Nobody", name));
        CFG.secondaryTierEnabled = true;
        // The second tier adds the gray separator, then the Sword icon and tier.
        assertEquals("N #3 | \u2694 LT2", PojavTierManager.buildCombinedTag(steve, name).getString());
        CFG.gamemode = GameMode.DIAPOT;
        // Steve is expected to have no Diapot tier, so the primary part is dropped and so is the
        // separator.
        assertEquals("N \u2694 LT2", PojavTierManager.buildCombinedTag(steve, name).getString());
        CFG.secondaryTierEnabled = false;
        assertSame(name, PojavTierManager.buildCombinedTag(steve, name));
    }

    @Test
    void modesWrapAndOverallTiersStartAtTheirThresholds() {
        assertEquals(GameMode.NETHPOT, GameMode.OVERALL.next());
        assertEquals(GameMode.OVERALL, GameMode.DIASMP.next());
        int[] mins = {400, 250, 100, 50, 20, 10, 0};
        for (int i = 0; i < mins.length; i++) {
            assertEquals(OverallTier.values()[i], OverallTier.fromPoints(mins[i]));
            // The minimums mirror OverallTier's declaration order; one point below each, for
            // example 399, must give the next tier, MASTER.
            if (i + 1 < mins.length) assertEquals(OverallTier.values()[i + 1], OverallTier.fromPoints(mins[i] - 1));
        }
    }
}
