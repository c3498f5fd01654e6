// Stand-in for Minecraft 1.20.4's KeyBinding (class_304): bindings by translation key, presses counted.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_304 {
    private static final Map<String, class_304> field_1657 = new HashMap<>();
    private int field_1661;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        field_1657.put(translationKey, this);
    }

    public boolean method_1436() {
        if (field_1661 == 0) return false;
        field_1661--;
        return true;
    }

    /** The host's key press: false when no binding has that translation key. */
    public static boolean press(String translationKey) {
        class_304 binding = field_1657.get(translationKey);
        if (binding != null) binding.field_1661++;
        return binding != null;
    }
}
