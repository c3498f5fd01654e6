package com.calbenix.tagger;

import com.calbenix.tagger.config.PojavConfig;
import com.calbenix.tagger.model.GameMode;
import com.calbenix.tagger.model.PlayerRanking;
import com.google.gson.Gson;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_5250;

/**
 * Holds the tier list and builds the tags added after ranked players' names.
 */
public final class PojavTierManager {

    /** A name token, as {@link PassengerLabels#mentionsName} splits them. */
    private static final Pattern TOKEN = Pattern.compile("[A-Za-z0-9_]+");

    private static final class_2583 GRAY = class_2583.field_24360.method_36139(0xAAAAAA);

    private static volatile List<PlayerRanking> players = List.of();
    private static volatile Map<String, PlayerRanking> byName = Map.of();

    private PojavTierManager() {}

    /** Fetches {@code GET {apiUrl}/players} off the client thread; a failure keeps the old list. */
    public static CompletableFuture<Void> load() {
        HttpRequest request = HttpRequest.newBuilder(URI.create(PojavConfig.get().apiUrl + "/players")).build();
        return HttpClient.newHttpClient().sendAsync(request, HttpResponse.BodyHandlers.ofString())
                .thenAccept(response -> {
                    if (response.statusCode() != 200) throw new IllegalStateException("HTTP " + response.statusCode());
                    PlayerRanking[] list = new Gson().fromJson(response.body(), PlayerRanking[].class);
                    Map<String, PlayerRanking> index = new HashMap<>();
                    for (PlayerRanking p : list) index.put(p.minecraftUsername.toLowerCase(Locale.ROOT), p);
                    byName = index;
                    players = List.of(list);
                })
                .exceptionally(e -> {
                    System.err.println("[Pojav] Could not load the tier list: " + e);
                    return null;
                });
    }

    /** The player so named, ignoring case, or null. */
    public static PlayerRanking lookup(String name) {
        return name == null ? null : byName.get(name.toLowerCase(Locale.ROOT));
    }

    public static List<PlayerRanking> allPlayers() {
        return players;
    }

    /** The text with the player's tag after it, or the same instance when the player is unranked. */
    public static class_2561 appendTier(String name, class_2561 text) {
        PlayerRanking ranking = lookup(name);
        return ranking == null ? text : buildCombinedTag(ranking, text);
    }

    /**
     * The text followed by the primary mode's part and, when the 2nd tier is enabled, " | " and its
     * part. Without any part the text itself is returned.
     */
    public static class_2561 buildCombinedTag(PlayerRanking ranking, class_2561 text) {
        PojavConfig cfg = PojavConfig.get();
        class_2561 primary = part(ranking, cfg.gamemode, cfg);
        class_2561 secondary = cfg.secondaryTierEnabled ? part(ranking, cfg.secondaryGamemode, cfg) : null;
        if (primary == null && secondary == null) return text;
        class_5250 out = class_2561.method_43473().method_10852(text).method_10852(class_2561.method_43470(" "));
        if (primary != null) out.method_10852(primary);
        if (primary != null && secondary != null) out.method_10852(class_2561.method_43470(" | ").method_10862(GRAY));
        if (secondary != null) out.method_10852(secondary);
        return out;
    }


    private static class_2561 part(PlayerRanking ranking, GameMode mode, PojavConfig cfg) {
        if (mode == GameMode.OVERALL) {
            return ranking.overallRank > 0 ? class_2561.method_43470("#" + ranking.overallRank)
                    .method_10862(class_2583.field_24360.method_36139(rankColor(cfg))) : null;
        }
        String tier = ranking.getTier(mode);
        if (tier == null) return null;
        return class_2561.method_43473().method_10852(iconGlyph(mode.iconChar()))
                .method_10852(class_2561.method_43470(" " + tier)
                        .method_10862(class_2583.field_24360.method_36139(cfg.getTierColor(tier))));
    }

    /**
     * Adds the tag after every standalone name of a ranked player, keeping each piece's style.
     * Returns the same instance when there is nothing to tag, and null for null.
     */
    public static class_2561 deepReplace(class_2561 text) {
        if (text == null) return null;
        class_5250 out = class_2561.method_43473();
        boolean[] changed = {false};
        text.method_27658((style, piece) -> {
            // Each formatting code becomes two separators, so "\u00a7aSteve" yields "Steve".
            Matcher m = TOKEN.matcher(piece.replaceAll("\u00a7.", "  "));
            int from = 0;
            while (m.find()) {
                PlayerRanking ranking = lookup(m.group());
                if (ranking == null) continue;
                class_2561 name = class_2561.method_43470(piece.substring(from, m.end())).method_10862(style);
                class_2561 tagged = buildCombinedTag(ranking, name);
                if (tagged == name) continue;
                out.method_10852(tagged);
                from = m.end();
                changed[0] = true;
            }
            out.method_10852(class_2561.method_43470(piece.substring(from)).method_10862(style));
            return Optional.empty();
        }, class_2583.field_24360);
        return changed[0] ? out : text;
    }

    /** A mode or tier icon as text. */
    public static class_2561 iconGlyph(char icon) {
        return class_2561.method_43470(String.valueOf(icon));
    }

    /** The colour of an overall rank: that of the best tier. */
    public static int rankColor(PojavConfig cfg) {
        return cfg.getTierColor("HT1");
    }
}
