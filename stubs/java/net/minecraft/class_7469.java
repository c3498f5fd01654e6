// Stand-in for Minecraft 1.20.4's MessageSignatureData (class_7469).
package net.minecraft;

public class class_7469 {
}
