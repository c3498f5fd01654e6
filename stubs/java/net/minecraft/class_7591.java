// Stand-in for Minecraft 1.20.4's MessageIndicator (class_7591).
package net.minecraft;

public class class_7591 {
}
