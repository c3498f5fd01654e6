// Stand-in for Minecraft 1.20.4's MutableText (class_5250): a literal with a style and appended siblings.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Content is always a plain literal here; the real one can also hold translatable content.
 */
public class class_5250 implements class_2561 {
    private final String literal;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    class_5250(String literal) {
        this.literal = literal;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    public class_5250 method_27692(class_124 formatting) {
        return method_10862(style.method_27706(formatting));
    }

    public class_5250 method_27695(class_124... formattings) {
        for (class_124 f : formattings) method_27692(f);
        return this;
    }

    @Override
    public <T> Optional<T> method_27658(class_5246<T> visitor, class_2583 parent) {
        class_2583 merged = style.method_27702(parent);
        Optional<T> result = visitor.accept(merged, literal);
        for (int i = 0; result.isEmpty() && i < siblings.size(); i++) {
            result = siblings.get(i).method_27658(visitor, merged);
        }
        return result;
    }
}
