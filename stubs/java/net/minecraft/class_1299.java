// Stand-in for Minecraft 1.20.4's EntityType (class_1299): the types the stand-in game spawns.
package net.minecraft;

public class class_1299 {
    public static final class_1299 field_6097 = new class_1299("entity.minecraft.player");
    public static final class_1299 field_6131 = new class_1299("entity.minecraft.armor_stand");
    public static final class_1299 field_42457 = new class_1299("entity.minecraft.text_display");

    private final String translationKey;

    private class_1299(String translationKey) {
        this.translationKey = translationKey;
    }

    public String method_5882() {
        return translationKey;
    }
}
