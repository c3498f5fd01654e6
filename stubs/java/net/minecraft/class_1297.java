// Stand-in for Minecraft 1.20.4's Entity (class_1297): position, custom name and riding.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1297 {
    private final class_1299 type;
    private final List<class_1297> passengers = new ArrayList<>();
    private class_1297 vehicle;
    private class_2561 customName;
    private boolean customNameVisible;
    private double x, y, z;

    public class_1297(class_1299 type) {
        this.type = type;
    }

    public class_1299 method_5864() {
        return type;
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_5858(class_1297 other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean method_16914() {
        return customName != null;
    }

    public class_2561 method_5797() {
        return customName;
    }

    public void method_5665(class_2561 name) {
        this.customName = name;
    }

    public boolean method_5807() {
        return customNameVisible;
    }

    public void method_5880(boolean visible) {
        this.customNameVisible = visible;
    }

    public class_1297 method_5854() {
        return vehicle;
    }

    public List<class_1297> method_5685() {
        return List.copyOf(passengers);
    }

    /**
     * Always succeeds here and keeps any old vehicle; the real one can refuse and dismounts first.
     */
    public boolean method_5804(class_1297 entity) {
        vehicle = entity;
        entity.passengers.add(this);
        return true;
    }

    /**
     * The type key shows raw here; the real one translates it.
     */
    public class_2561 method_5477() {
        return customName != null ? customName : class_2561.method_43470(type.method_5882());
    }

    public class_2561 method_5476() {
        return class_2561.method_43473().method_10852(method_5477());
    }
}
