// Stand-in for Minecraft 1.20.4's StringVisitable (class_5348): text walked as styled pieces.
package net.minecraft;

import java.util.Optional;

public interface class_5348 {
    <T> Optional<T> method_27658(class_5246<T> visitor, class_2583 style);

    default String getString() {
        StringBuilder out = new StringBuilder();
        method_27658((style, piece) -> {
            out.append(piece);
            return Optional.empty();
        }, class_2583.field_24360);
        return out.toString();
    }

    interface class_5246<T> {
        Optional<T> accept(class_2583 style, String asString);
    }
}
