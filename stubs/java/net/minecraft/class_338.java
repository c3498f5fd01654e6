// Stand-in for Minecraft 1.20.4's ChatHud (class_338): keeps the messages it is given.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_338 {
    public final List<class_2561> field_2061 = new ArrayList<>();

    public void method_1812(class_2561 message) {
        method_44811(message, null, null);
    }

    public void method_44811(class_2561 message, class_7469 signature, class_7591 indicator) {
        field_2061.add(message);
    }
}
