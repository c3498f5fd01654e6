// Stand-in for Minecraft 1.20.4's TextRenderer (class_327): text-mode, one line per line break.
package net.minecraft;

import java.util.List;

public class class_327 {
    public List<String> method_1728(class_5348 text, int width) {
        return List.of(text.getString().split("\n"));
    }
}
