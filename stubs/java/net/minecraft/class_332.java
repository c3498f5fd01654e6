// Stand-in for Minecraft 1.20.4's DrawContext (class_332): records each text, fill and texture drawn, in order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> drawn = new ArrayList<>();

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        drawn.add("text \"" + text.getString() + "\" centred at " + centerX + "," + y);
    }

    public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        drawn.add("text \"" + text.getString() + "\" at " + x + "," + y);
        // A fixed 6 px per character; the real one returns the end x from measured glyph widths.
        return x + 6 * text.getString().length();
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        drawn.add("fill " + x1 + "," + y1 + " to " + x2 + "," + y2);
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height,
                             int textureWidth, int textureHeight) {
        drawn.add("texture " + texture + " at " + x + "," + y + " size " + width + "x" + height
                + " from " + (int) u + "," + (int) v + " of " + textureWidth + "x" + textureHeight);
    }
}
