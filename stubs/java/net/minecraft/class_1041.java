// Stand-in for Minecraft 1.20.4's Window (class_1041): an 854x480 window at GUI scale 2, so a 427x240 GUI.
package net.minecraft;

public class class_1041 {
    public double method_4495() {
        return 2.0;
    }

    public int method_4486() {
        return 427;
    }

    public int method_4502() {
        return 240;
    }
}
