package com.calbenix.tagger.model;

/**
 * The overall title a player holds for their points, highest first.
 */
public enum OverallTier {
    GRANDMASTER(400, '\u2726', 0xFFD700),
    MASTER(250, '\u2605', 0xFFAA00),
    ACE(100, '\u2736', 0xFF5555),
    SPECIALIST(50, '\u2739', 0xAA55FF),
    CADET(20, '\u2727', 0x5555FF),
    NOVICE(10, '\u25C6', 0x55FFFF),
    ROOKIE(0, '\u25C7', 0xAAAAAA);

    private final int minPoints;
    private final char iconChar;
    private final int textColor;

    OverallTier(int minPoints, char iconChar, int textColor) {
        this.minPoints = minPoints;
        this.iconChar = iconChar;
        this.textColor = textColor;
    }

    /** The highest tier whose minimum the points reach; below zero gives ROOKIE. */
    public static OverallTier fromPoints(int points) {
        for (OverallTier tier : values()) {
            if (points >= tier.minPoints) return tier;
        }
        return ROOKIE;
    }

    public char iconChar() {
        return iconChar;
    }

    public int textColor() {
        return textColor;
    }
}
