// Stand-in for Minecraft 1.20.4's EntityRenderer (class_897): "draws" an entity's label as a line of text.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_897<T extends class_1297> {
    /** The labels drawn since the host last cleared it. */
    public static final List<String> drawnLabels = new ArrayList<>();

    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        method_3926(entity, entity.method_5476(), matrices, vertexConsumers, light);
    }

    protected void method_3926(T entity, class_2561 text, class_4587 matrices, class_4597 vertexConsumers, int light) {
        drawnLabels.add(text.getString());
    }
}
