/*
 * Each test plays a short command script through Fixture and checks the printed output: "label:",
 * "tab:", "chat:" and "display:" lines show rendered names, while "screen:", "button", "text" and
 * "texture" lines show GUI state. Marlow is the local player; Steve (rank 3, Nethpot HT3, Sword
 * LT2) is the main ranked player, and Bob and Far are unknown to the tier list. With the default
 * config the primary mode is OVERALL, so Steve's tag is "#3".
 */
package com.calbenix;

import static com.calbenix.Fixture.play;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** One test a job, through the stand-in game with the mixins woven. */
class JobsTest {

    @Test
    void nameTagGetsPrefixAndTier() throws Exception {
        String out = play("join Steve", "show");
        // The bracketed part before the name is separate from the "#3" tag after it; the disabled
        // test shows the bracket staying when tagging is off.
        assertTrue(out.contains("label: [Nethpot HT3] Steve #3\n"), out);
    }

    @Test
    void tierSelectorSwitchesModeOrCancels() throws Exception {
        String out = play("join Steve", "key key.calbenix.gui", "tick", "show", "click Sword", "wait 300", "show",
                "key key.calbenix.gui", "tick", "click Cancel", "show");
        assertTrue(out.contains("screen: Pojav Tiers Selector") && out.contains("button [DiaSMP]"), out);
        assertTrue(out.contains("label: [Sword LT2] Steve #3"), out);
        // After Cancel no "screen:" line follows the last Sword tag, so the selector has closed.
        assertFalse(out.substring(out.lastIndexOf("[Sword LT2]")).contains("screen:"), out);
    }

    @Test
    void tabListNamesGetTier() throws Exception {
        String out = play("join Steve", "join Bob", "show");
        // Bob has no ranking, so his entry is left unchanged.
        assertTrue(out.contains("tab: Steve #3\ntab: Bob\n"), out);
    }

    @Test
    void chatTagsStandaloneNamesOnly() throws Exception {
        String out = play("chat gg Steve, not Steve123", "show");
        // "Steve123" is a single name token and matches no player, so only the standalone "Steve"
        // gets "#3".
        assertTrue(out.contains("chat: gg Steve #3, not Steve123\n"), out);
    }

    @Test
    void textDisplayNamesGetTier() throws Exception {
        assertTrue(play("display Top: Steve", "show").contains("display: Top: Steve #3\n"));
    }

    @Test
    void labelNamingTheRiddenPlayerGetsTag() throws Exception {
        String out = play("join Steve", "label Steve [VIP]", "label Steve \u00a7aSteve", "show");
        // "[VIP]" names no player and stays plain; the formatting code before Steve is blanked
        // while scanning, so the name is still found and its style kept.
        assertTrue(out.contains("label: [VIP]\n") && out.contains("label: \u00a7aSteve #3\n"), out);
    }

    @Test
    void keysCycleModesSaveAndSayIt() throws Exception {
        Path dir = Fixture.gameDir("");
        String out = play(dir, "join Steve", "key key.pojavtiertagger.cycle_primary", "key key.pojavtiertagger.toggle_secondary",
                "key key.pojavtiertagger.cycle_secondary", "tick", "show");
        // One tick handles all three presses in order: OVERALL cycles to Nethpot with Marlow's own
        // LT2, the 2nd tier is switched on, and SWORD cycles to Axe.
        assertTrue(out.contains("chat: [Pojav] Tier Changed to Nethpot (LT2)\nchat: [Pojav] 2nd Tier Enabled\n"
                + "chat: [Pojav] 2nd Tier Changed to Axe\n"), out);
        // Steve has no Axe tier, so only the Nethpot part (icon, then HT3) is added.
        assertTrue(out.contains("label: [Nethpot HT3] Steve \u2697 HT3\n"), out);
        String saved = Files.readString(dir.resolve("config/pojavtiertagger.json"));
        // The key actions must also write the new modes to the config file.
        assertTrue(saved.contains("\"gamemode\": \"NETHPOT\"") && saved.contains("\"secondaryGamemode\": \"AXE\""), saved);
    }

    @Test
    void searchSuggestsWithFacesAndReportsUnknownNames() throws Exception {
        String out = play("key key.pojavtiertagger.search", "tick", "type v", "wait 300", "tick", "wait 500", "show",
                "type zz", "click Search", "wait 500", "show");
        // Query "v" matches Steve and Ivy by containment but not Marlow; both sit in the contains
        // group, ordered by points (215 before 5).
        assertTrue(out.contains("text \"2 matches\"") && out.contains("button [Steve   215 pts]"), out);
        assertTrue(out.contains("texture pojavtiertagger:search/0 at 73,62"), out);
        // The second row uses the default skin texture, since only Steve has a skin file.
        assertTrue(out.contains("texture minecraft:textures/entity/player/wide/steve.png at 73,88"), out);
        // "zz" is not in the list, so the server's 404 leads to the not-found text.
        assertTrue(out.contains("text \"Player not found in the tier list.\""), out);
    }

    @Test
    void profileShowsRankingsAndBackReturns() throws Exception {
        String out = play("key key.pojavtiertagger.search", "tick", "click Steve   215 pts", "wait 1500", "show", "click Back", "show");
        // Bedwars is no GameMode, so it is listed without an icon after the mode tiers; 215 points
        // fall in ACE (100 to 249).
        for (String line : new String[]{"screen: Steve's Profile", "Region: NA", "Points: 215  \u2736 Combat Ace", "Rank: #3",
                "\u2697 Nethpot: HT3", "Bedwars: LT3", "texture pojavtiertagger:result/"}) {
            assertTrue(out.contains(line), line + "\n" + out);
        }
        assertTrue(out.substring(out.indexOf("Steve's Profile")).contains("screen: Search Player"), out);
    }

    @Test
    void passengerDumpListsNearbyRiders() throws Exception {
        String out = play("join Steve 3", "join Bob 5", "join Far 100", "label Steve [VIP]", "key key.pojavtiertagger.passenger_dump",
                "tick", "show");
        assertTrue(out.contains("chat: Steve #3: armor_stand \"[VIP]\"\nchat: Bob: nothing riding\n"), out);
        // Far, at 100 blocks, is outside the 32-block range.
        assertFalse(out.contains("chat: Far"), out);
    }

    @Test
    void disabledTaggerLeavesNamesPlain() throws Exception {
        String out = play(Fixture.gameDir(", \"enabled\": false"), "join Steve", "label Steve \u00a7aSteve", "display Steve",
                "chat Steve", "show");
        // With enabled false no tag is added anywhere, though the bracket prefix remains; with
        // showInChat false, chat alone is left untagged.
        assertTrue(out.contains("label: [Nethpot HT3] Steve\n") && out.contains("label: \u00a7aSteve\n")
                && out.contains("tab: Steve\n") && out.contains("display: Steve\n") && out.contains("chat: Steve\n"), out);
        out = play(Fixture.gameDir(", \"showInChat\": false"), "chat Steve", "show");
        assertTrue(out.contains("chat: Steve\n"), out);
    }
}
