// Stand-in for Minecraft 1.20.4's Style (class_2583): a colour and the bold, italic and underline flags.
package net.minecraft;

public record class_2583(Integer color, boolean bold, boolean italic, boolean underline) {
    public static final class_2583 field_24360 = new class_2583(null, false, false, false);

    public class_2583 method_36139(int rgb) {
        return new class_2583(rgb, bold, italic, underline);
    }

    public class_2583 method_27706(class_124 f) {
        if (f == class_124.field_1070) return field_24360;
        return new class_2583(f.field_1053 != null ? f.field_1053 : color, bold || f == class_124.field_1067,
                italic || f == class_124.field_1056, underline || f == class_124.field_1073);
    }

    /**
     * Flags are ORed here; the real one lets a child's explicit false win.
     */
    public class_2583 method_27702(class_2583 parent) {
        return new class_2583(color != null ? color : parent.color, bold || parent.bold,
                italic || parent.italic, underline || parent.underline);
    }
}
