package com.calbenix.tagger.search;

import com.calbenix.tagger.model.PlayerRanking;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Typeahead for the search screen.
 */
final class PlayerSuggestions {

    private static final Comparator<PlayerRanking> BY_POINTS =
            Comparator.comparingInt((PlayerRanking p) -> p.overallPoints).reversed();

    private PlayerSuggestions() {}

    /**
     * A blank query gives the top players by points; otherwise the names that start with the query,
     * then those that contain it, each group by points, ignoring case.
     */
    static List<PlayerRanking> suggest(List<PlayerRanking> players, String query, int limit) {
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        List<PlayerRanking> starts = new ArrayList<>();
        List<PlayerRanking> contains = new ArrayList<>();
        for (PlayerRanking p : players) {
            String name = p.minecraftUsername == null ? "" : p.minecraftUsername.toLowerCase(Locale.ROOT);
            if (name.startsWith(q)) starts.add(p);
            else if (name.contains(q)) contains.add(p);
        }
        starts.sort(BY_POINTS);
        contains.sort(BY_POINTS);
        starts.addAll(contains);
        return starts.subList(0, Math.min(limit, starts.size()));
    }
}
