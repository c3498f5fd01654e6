// Stand-in for Minecraft 1.20.4's DisplayEntity (class_8113) with its TextDisplayEntity and TextLines.
package net.minecraft;

import java.util.List;

public class class_8113 extends class_1297 {
    class_8113(class_1299 type) {
        super(type);
    }

    public static class class_8123 extends class_8113 {
        private final class_2561 text;

        public class_8123(class_2561 text) {
            super(class_1299.field_42457);
            this.text = text;
        }

        public class_2561 method_48841() {
            return text;
        }

        /**
         * Untyped; the real one lists TextLine entries with widths.
         */
        public record class_8125(List<?> lines, int width) {}
    }
}
