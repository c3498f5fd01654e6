// Stand-in for Minecraft 1.20.4's DisplayEntityRenderer (class_8138) and its TextDisplayEntityRenderer.
package net.minecraft;

import java.util.List;

public abstract class class_8138 {
    public static class class_8141 extends class_8138 {
        private final class_327 field_42531;

        public class_8141(class_327 textRenderer) {
            this.field_42531 = textRenderer;
        }

        /** The stand-in's render: the display's text as the lines it would draw. */
        public List<?> render(class_8113.class_8123 display) {
            return method_49057(display.method_48841(), 200).lines();
        }

        private class_8113.class_8123.class_8125 method_49057(class_2561 text, int width) {
            return new class_8113.class_8123.class_8125(field_42531.method_1728(text, width), width);
        }
    }
}
