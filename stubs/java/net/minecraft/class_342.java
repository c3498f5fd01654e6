// Stand-in for Minecraft 1.20.4's TextFieldWidget (class_342).
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private Consumer<String> changedListener;
    private class_2561 placeholder;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1880(int maxLength) {
        // Longer existing text stays; the real one trims it.
        this.maxLength = maxLength;
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (changedListener != null) changedListener.accept(this.text);
    }

    /** Typing: the text goes in at the end, as far as the length limit allows. */
    public void method_1867(String typed) {
        // The real one filters characters and inserts at the cursor.
        method_1852(text + typed);
    }

    public void method_1863(Consumer<String> listener) {
        this.changedListener = listener;
    }

    public String method_1882() {
        return text;
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    public class_2561 placeholder() {
        return placeholder;
    }
}
