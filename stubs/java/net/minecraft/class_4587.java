// Stand-in for Minecraft 1.20.4's MatrixStack (class_4587).
package net.minecraft;

public class class_4587 {
}
