package com.calbenix.tagger.model;

/**
 * The tier modes in cycling order: OVERALL, then the modes of the tier list.
 */
public enum GameMode {
    OVERALL("Overall", '\u2605'),
    NETHPOT("Nethpot", '\u2697'),
    DIAPOT("Diapot", '\u2666'),
    SWORD("Sword", '\u2694'),
    AXE("Axe", '\u2692'),
    UHC("UHC", '\u2764'),
    SMP("SMP", '\u2302'),
    MACE("Mace", '\u2720'),
    CRYSTAL("Crystal", '\u2727'),
    CART("Cart", '\u25A3'),
    DIASMP("DiaSMP", '\u2662');

    private final String displayName;
    private final char iconChar;

    GameMode(String displayName, char iconChar) {
        this.displayName = displayName;
        this.iconChar = iconChar;
    }

    /** The next mode, wrapping from the last back to OVERALL. */
    public GameMode next() {
        return values()[(ordinal() + 1) % values().length];
    }

    public String displayName() {
        return displayName;
    }

    public char iconChar() {
        return iconChar;
    }
}
