/*
 * Builds a screen with one button per mode, laid out in two columns, plus a cancel button.
 * Pressing a mode button stores the mode in TiersManager.selectedMode, clears the player map,
 * starts a reload and closes the screen. Rendering draws the title, the instructions and the
 * current mode, then calls the superclass render last.
 */
package com.calbenix.gui;

import com.calbenix.TiersManager;

import java.util.HashMap;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class TierSelectorScreen extends class_437 {
    /**
     * Array order sets grid position: index i lands in column i % 2 and row i / 2, so the ten
     * modes fill five rows.
     */
    private static final String[] MODES = { "Nethpot", "Diapot", "Sword", "Axe", "UHC", "SMP", "Mace", "Crystal", "Cart", "DiaSMP" };
    private static final int[] MODE_COLORS = { 
        -6596170, -13330213, -1618884, -1671646, 
        -13710223, -15024996, -932849, -6596170,
        -13350562, -15294331 
    };
    private static final int TITLE_Y = 20;
    private static final int INSTRUCTIONS_Y = 45;

    public TierSelectorScreen() {
        super(class_2561.method_43470("Pojav Tiers Selector").method_27692(class_124.field_1067));
    }

    @Override
    protected void method_25426() {
        int buttonWidth = 140;
        int buttonHeight = 30;
        int spacing = 10;
        
        
        int totalWidth = buttonWidth * 2 + spacing;
        // Centres the two-column block: with field_22789 of 400, totalWidth is 290 and startX is
        // 55.
        int startX = (this.field_22789 - totalWidth) / 2;
        int startY = 70;

        for (int i = 0; i < MODES.length; i++) {
            final String mode = MODES[i];
            
            // Two buttons per row
            int col = i % 2;
            int row = i / 2;
            
            int x = startX + col * (buttonWidth + spacing);
            // For i = 3, col is 1 and row is 1, so x = startX + 150 and y = 110.
            int y = startY + row * (buttonHeight + spacing);
            
            // The label of the mode equal to selectedMode gets field_1067 and the others get
            // field_1070; this styling is fixed when the buttons are built.
            this.method_37063(class_4185.method_46430(
                class_2561.method_43470(mode).method_27692(
                    mode.equals(TiersManager.selectedMode) ? class_124.field_1067 : class_124.field_1070
                ),
                button -> {
                    // selectedMode is set before updateTiers so that the background thread filters
                    // by the new mode.
                    TiersManager.selectedMode = mode;
                    // The old mode's tiers are dropped, so no tag pairs them with the new mode name.
                    TiersManager.playerCache = new HashMap<>();
                    TiersManager.updateTiers();
                    this.method_25419();
                }
            ).method_46434(x, y, buttonWidth, buttonHeight).method_46431());
        }

        // Cancel button
        this.method_37063(class_4185.method_46430(
            class_2561.method_43470("Cancel").method_27692(class_124.field_1061),
            button -> this.method_25419()
        ).method_46434(this.field_22789 / 2 - 60, this.field_22790 - 40, 120, 25).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Called first, so the text drawn after it and the final super call appear over whatever
        // it paints.
        this.method_25420(context, mouseX, mouseY, delta);
        
        // Title
        context.method_27534(
            this.field_22793, 
            class_2561.method_43470("Pojav Tiers Selector").method_27695(class_124.field_1067, class_124.field_1075), 
            this.field_22789 / 2, 
            TITLE_Y, 
            0xFFFFFF
        );
        
        // Instructions
        context.method_27534(
            this.field_22793,
            class_2561.method_43470("Select which gamemode tier to display").method_27692(class_124.field_1080),
            this.field_22789 / 2,
            INSTRUCTIONS_Y,
            0xAAAAAA
        );
        
        // Current selection indicator
        String currentText = "Currently Showing: " + TiersManager.selectedMode;
        class_2561 currentDisplay = class_2561.method_43470(currentText).method_27695(class_124.field_1054, class_124.field_1056);
        // This line is re-read every frame and sits at field_22790 - 60, which is 20 pixels above
        // the cancel button's top edge.
        context.method_27534(
            this.field_22793,
            currentDisplay,
            this.field_22789 / 2,
            this.field_22790 - 60,
            0xFFFF00
        );
        
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25421() { return false; }
}
