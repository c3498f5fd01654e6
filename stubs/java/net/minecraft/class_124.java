// Stand-in for Minecraft 1.20.4's Formatting (class_124): the colours and styles the mod names.
package net.minecraft;

public enum class_124 {
    field_1063(0x555555), field_1065(0xFFAA00), field_1080(0xAAAAAA), field_1060(0x55FF55), field_1075(0x55FFFF),
    field_1061(0xFF5555), field_1054(0xFFFF55), field_1068(0xFFFFFF),
    field_1067(null), field_1056(null), field_1073(null), field_1070(null);

    /** The colour, or null for BOLD, ITALIC, UNDERLINE and RESET. */
    public final Integer field_1053;

    class_124(Integer color) {
        this.field_1053 = color;
    }
}
