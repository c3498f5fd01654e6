package com.calbenix.tagger.model;

import java.util.Locale;

/**
 * The tier list's regions.
 */
public enum Region {
    NA, EU, SA, AS, AU, ME, AF;

    /** The region's code for display, e.g. "eu" gives "EU"; null for no region or an unknown one. */
    public static String displayCode(String region) {
        if (region == null) return null;
        for (Region r : values()) {
            if (r.name().equals(region.trim().toUpperCase(Locale.ROOT))) return r.name();
        }
        return null;
    }
}
