/*
 * Checks the search helpers: typeahead ordering, and the lookup service against the fixture API,
 * including PNG header reading and an unreachable server.
 */
package com.calbenix.tagger.search;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.calbenix.Fixture;
import com.calbenix.tagger.config.PojavConfig;
import com.calbenix.tagger.model.PlayerRanking;

import java.util.List;
import java.util.concurrent.CompletionException;

import org.junit.jupiter.api.Test;

class SearchRulesTest {

    private static PlayerRanking player(String name, int points) {
        PlayerRanking p = new PlayerRanking();
        p.minecraftUsername = name;
        p.overallPoints = points;
        return p;
    }

    @Test
    void suggestionsPutPrefixMatchesFirstThenContainsEachByPoints() {
        List<PlayerRanking> all = List.of(player("Evan", 10), player("Steve", 215), player("Eve", 50), player("Kev", 300));
        // Query "ev": Evan(10) and Eve(50) start with it and sort to Eve, Evan; Steve(215) and
        // Kev(300) only contain it and sort to Kev, Steve.
        assertEquals(List.of("Eve", "Evan", "Kev", "Steve"),
                PlayerSuggestions.suggest(all, "EV", 9).stream().map(p -> p.minecraftUsername).toList());
        // A blank query trims to "", which every name starts with, so the top two by points come
        // back.
        assertEquals(List.of("Kev", "Steve"), PlayerSuggestions.suggest(all, " ", 2).stream().map(p -> p.minecraftUsername).toList());
    }

    @Test
    void lookupTellsFoundFromNotFoundAndReadsOnlyPngs() {
        PojavConfig.get().apiUrl = Fixture.apiUrl();
        // A lowercase query resolves to the spelling the API sends back in minecraftUsername.
        assertEquals("Steve", ((PlayerLookupService.SearchResult.Found) PlayerLookupService.search("steve").join()).resolvedName());
        assertInstanceOf(PlayerLookupService.SearchResult.NotFound.class, PlayerLookupService.search("Nobody").join());
        assertNull(PlayerLookupService.skinFor("Marlow"));
        // Width and height are the big-endian ints at bytes 16 and 20, the IHDR fields.
        assertArrayEquals(new int[]{64, 64}, PlayerLookupService.pngSize(PlayerLookupService.skinFor("Steve").skinPng()));
        // This text is long enough to pass the length check and fails on the signature.
        assertNull(PlayerLookupService.pngSize("no PNG header here at all".getBytes()));
        assertNull(PlayerLookupService.pngSize(null));
        PojavConfig.get().apiUrl = "http://localhost:1";
        // The failed connection surfaces from join as a CompletionException, since search only
        // maps answers that arrive.
        assertThrows(CompletionException.class, () -> PlayerLookupService.search("Steve").join());
        // The config is a shared singleton, so the fixture URL is restored for any later tests.
        PojavConfig.get().apiUrl = Fixture.apiUrl();
    }
}
