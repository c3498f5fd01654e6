package com.calbenix.tagger.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One player of the tier list, as the API sends it.
 */
public class PlayerRanking {

    /** One tier of a player; mode is null for a label that is no {@link GameMode}. */
    public record RankEntry(GameMode mode, String label, String tier) {}

    public String minecraftUsername;
    public int overallPoints;
    public int overallRank;
    public String overallTier;
    public String region;
    /** Mode label, e.g. "Sword", to tier, e.g. "HT3". */
    public Map<String, String> tiers;

    /** The tier in this mode, or null when unranked in it. */
    public String getTier(GameMode mode) {
        return tiers == null ? null : tiers.get(mode.displayName());
    }

    public boolean hasAnyTier() {
        return tiers != null && !tiers.isEmpty();
    }

    /** The tiers in {@link GameMode} order, then the labels that are no mode. */
    public List<RankEntry> orderedRanks() {
        List<RankEntry> out = new ArrayList<>();
        if (tiers == null) return out;
        Map<String, String> rest = new LinkedHashMap<>(tiers);
        for (GameMode mode : GameMode.values()) {
            String tier = rest.remove(mode.displayName());
            if (tier != null) out.add(new RankEntry(mode, mode.displayName(), tier));
        }
        rest.forEach((label, tier) -> out.add(new RankEntry(null, label, tier)));
        return out;
    }
}
