/*
 * Profile screen for one looked-up player: a box on the left shows a fetched render image, and a
 * column on the right lists region, points, overall tier, rank and per-mode tiers from the
 * PlayerRanking. method_25426 computes layout from the screen size and, the first time only,
 * starts two background fetches through PlayerLookupService. Their results are applied on the
 * client thread, setting renderTex, faceTex and the done flags that drawRender reads each frame.
 * The closed flag, set in method_25432 alongside textures.closeAll, makes late results drop out
 * instead of registering textures.
 */
package com.calbenix.tagger.search;

import com.calbenix.tagger.PojavTierManager;
import com.calbenix.tagger.config.PojavConfig;
import com.calbenix.tagger.model.OverallTier;
import com.calbenix.tagger.model.PlayerRanking;
import com.calbenix.tagger.model.Region;
import com.calbenix.tagger.util.CompatUtil;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5250;

public class PlayerResultScreen extends class_437 {

    private static final int WHITE = 0xFFFFFFFF;
    private static final int GRAY = 0xFFAAAAAA;
    /**
     * Vertical pitch of one ranking line; computeLayout divides the list area by it to get
     * rowsPerColumn.
     */
    private static final int ROW_HEIGHT = 11;
    /**
     * Horizontal step between ranking columns; the info column is at least columns times this
     * wide.
     */
    private static final int COLUMN_WIDTH = 92;
    /**
     * Top of the content area and the y of the first info line; the title sits above it at y 10.
     */
    private static final int TOP = 28;
    /**
     * Room kept below the content for the Back button, which sits 24 pixels from the bottom.
     */
    private static final int BOTTOM_RESERVE = 30;

    private final class_437 parent;
    private final PlayerLookupService.SearchResult.Found data;
    private final ScreenTextures textures = new ScreenTextures("result");

    private ScreenTextures.Tex renderTex;
    private ScreenTextures.Tex faceTex;
    /**
     * The done flags record that each fetch finished even when it produced no texture, so
     * drawRender can tell loading from unavailable.
     */
    private boolean renderDone = false;
    private boolean faceDone = false;
    /**
     * method_25426 may run more than once, so this keeps the fetches to one pair per screen
     * instance.
     */
    private boolean loadStarted = false;
    /**
     * Checked by the client-thread callbacks, so results arriving after method_25432 are dropped.
     */
    private boolean closed = false;

    /**
     * Written by computeLayout and read while drawing; the box is the render area and infoX the
     * left edge of the text column.
     */
    private int boxX;
    private int boxY;
    private int boxW;
    private int boxH;
    private int infoX;
    private int rowsPerColumn;
    private int columns;

    public PlayerResultScreen(class_437 parent, PlayerLookupService.SearchResult.Found data) {
        super(class_2561.method_43470(data.resolvedName() + "'s Profile"));
        this.parent = parent;
        this.data = data;
    }

    @Override
    protected void method_25426() {
        // Re-initialising clears closed so callbacks are accepted again.
        closed = false;
        // Layout must come first, because startLoading sizes the render request from boxW and
        // boxH.
        computeLayout();

        method_37063(class_4185.method_46430(
                class_2561.method_43470("Back"), b -> method_25419())
                .method_46434(field_22789 / 2 - 60, field_22790 - 24, 120, 20)
                .method_46431());

        if (!loadStarted) {
            loadStarted = true;
            startLoading();
        }
    }

    private void computeLayout() {
        PlayerRanking r = data.ranking();
        // A null ranking counts as zero tiers, which still yields one column.
        int tierCount = r != null ? r.orderedRanks().size() : 0;

        int availH = Math.max(60, field_22790 - TOP - BOTTOM_RESERVE);
        int headerHeight = 58;
        int listAreaHeight = Math.max(33, availH - headerHeight);
        // Worked case, screen height 240: availH = 240-28-30 = 182, listAreaHeight = 182-58 = 124,
        // rowsPerColumn = 124/11 = 11.
        rowsPerColumn = Math.max(3, listAreaHeight / ROW_HEIGHT);
        // Ceiling division clamped to 1..3: 14 tiers with 11 rows gives (14+10)/11 = 2 columns.
        columns = Math.max(1, Math.min(3, (tierCount + rowsPerColumn - 1) / rowsPerColumn));

        int infoW = Math.max(150, columns * COLUMN_WIDTH);

        boxH = Math.min(availH, 240);
        // The box keeps a 2:3 width-to-height ratio with height capped at 240: availH 182 gives
        // boxH 182 and boxW 121.
        boxW = boxH * 2 / 3;
        int gap = 12;
        // maxBoxW leaves 12 pixels of margin plus the gap; on a 320-wide screen with a 184-wide
        // info column it is 112, so boxW becomes 112 and boxH min(182, 168) = 168.
        int maxBoxW = field_22789 - 12 - gap - infoW;
        if (boxW > maxBoxW) {
            boxW = Math.max(36, maxBoxW);
            boxH = Math.min(availH, boxW * 3 / 2);
        }

        int totalW = boxW + gap + infoW;
        // Centres box plus info column horizontally but never starts left of x 4; the box is also
        // centred vertically within availH.
        boxX = Math.max(4, (field_22789 - totalW) / 2);
        boxY = TOP + Math.max(0, (availH - boxH) / 2);
        infoX = boxX + boxW + gap;
    }

    private void startLoading() {
        double scale = 1.0;
        class_310 mc = class_310.method_1551();
        // scale stays 1.0 when method_22683 returns null.
        if (mc.method_22683() != null) {
            scale = mc.method_22683().method_4495();
        }
        int[] size = PlayerLookupService.renderRequestSize(boxW, boxH, scale);

        String name = data.resolvedName();

        // Each fetch runs through submitImageTask and hands its result back via the client's
        // execute, so texture registration and field writes happen on the client thread that also
        // draws.
        PlayerLookupService.submitImageTask(() -> {
            byte[] png = PlayerLookupService.fetchFullRender(name, size[0], size[1]);
            class_310.method_1551().execute(() -> {
                if (closed) return;
                // A failed fetch still sets renderDone, which switches the caption to the
                // unavailable text.
                renderTex = png != null ? textures.register("render", png) : null;
                renderDone = true;
            });
        });

        PlayerLookupService.submitImageTask(() -> {
            PlayerLookupService.SkinResult skin = PlayerLookupService.skinFor(name);
            class_310.method_1551().execute(() -> {
                if (closed) return;
                byte[] png = skin != null ? skin.skinPng() : null;
                int[] dims = PlayerLookupService.pngSize(png);
                // The skin is used for the face only if pngSize can read its dimensions and they
                // are 64x64 or 64x32; otherwise faceTex stays null and the Steve face is drawn.
                if (dims != null && FaceRenderer.isStandardSkin(dims[0], dims[1])) {
                    faceTex = textures.register("skin", png);
                }
                faceDone = true;
            });
        });
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        CompatUtil.beforeRender(this, context);
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(field_22793, field_22785, field_22789 / 2, 10, WHITE);

        drawRender(context);
        drawInfo(context);
    }

    private void drawRender(class_332 context) {
        // Translucent backdrop reaching 2 pixels beyond the box on every side, drawn under
        // whatever fills the box.
        context.method_25294(boxX - 2, boxY - 2, boxX + boxW + 2, boxY + boxH + 2, 0x55000000);

        // A finished render takes priority over the face and captions; fit supplies the drawn size
        // and the image is centred in the box.
        if (renderTex != null) {
            int[] fit = ScreenTextures.fit(renderTex.width(), renderTex.height(), boxW, boxH);
            int dx = boxX + (boxW - fit[0]) / 2;
            int dy = boxY + (boxH - fit[1]) / 2;
            CompatUtil.drawTexture(context, renderTex.id(), dx, dy, fit[0], fit[1]);
            return;
        }

        // Until the skin fetch finishes only a loading line is shown, whatever the state of the
        // render fetch.
        if (!faceDone) {
            context.method_27534(field_22793,
                    class_2561.method_43470("Loading skin...").method_27695(class_124.field_1080, class_124.field_1056),
                    boxX + boxW / 2, boxY + boxH / 2 - 4, GRAY);
            return;
        }

        // fall back to the flat face while the 3D render is missing
        int face = FaceRenderer.faceSize(Math.min(boxW, boxH - 14));
        int fx = boxX + (boxW - face) / 2;
        int fy = boxY + Math.max(0, (boxH - 14 - face) / 2);
        if (faceTex != null) {
            FaceRenderer.draw(context, faceTex.id(), faceTex.width(), faceTex.height(), fx, fy, face);
        } else {
            FaceRenderer.drawSteve(context, fx, fy, face);
        }
        // renderDone separates a render still in flight from one that came back empty.
        String caption = renderDone ? "3D preview unavailable" : "Loading 3D preview...";
        context.method_27534(field_22793,
                class_2561.method_43470(caption).method_27695(class_124.field_1080, class_124.field_1056),
                boxX + boxW / 2, boxY + boxH - 11, GRAY);
    }

    private void drawInfo(class_332 context) {
        PlayerRanking r = data.ranking();
        PojavConfig cfg = PojavConfig.get();

        // Info lines step down 14 pixels each from TOP; the rank line is skipped without a
        // positive rank, which moves later lines up.
        int y = TOP;

        // Falls back to Unknown when there is no ranking or displayCode returns null for its
        // region.
        String region = r != null && Region.displayCode(r.region) != null ? Region.displayCode(r.region) : "Unknown";
        context.method_27535(field_22793,
                class_2561.method_43470("Region: ").method_10852(
                        class_2561.method_43470(region).method_27692(class_124.field_1075)),
                infoX, y, WHITE);
        y += 14;

        int points = r != null ? r.overallPoints : 0;
        class_5250 pointsLine = class_2561.method_43470("Points: ").method_10852(
                class_2561.method_43470(String.valueOf(points))
                        .method_10862(class_2583.field_24360.method_36139(0xFF5555)));
        String overallName = r != null && r.overallTier != null ? r.overallTier.trim() : "";
        // The tier suffix appears only when the ranking names one; its icon and colour come from
        // OverallTier.fromPoints, while the text is the trimmed overallTier string.
        if (!overallName.isEmpty()) {
            OverallTier overall = OverallTier.fromPoints(points);
            pointsLine.method_10852(class_2561.method_43470("  "))
                    .method_10852(PojavTierManager.iconGlyph(overall.iconChar()))
                    .method_10852(class_2561.method_43470(" "))
                    .method_10852(class_2561.method_43470(overallName)
                            .method_10862(class_2583.field_24360.method_36139(overall.textColor())));
        }
        context.method_27535(field_22793, pointsLine, infoX, y, WHITE);
        y += 14;

        if (r != null && r.overallRank > 0) {
            context.method_27535(field_22793,
                    class_2561.method_43470("Rank: ").method_10852(
                            class_2561.method_43470("#" + r.overallRank)
                                    .method_10862(class_2583.field_24360.method_36139(
                                            PojavTierManager.rankColor(cfg)))),
                    infoX, y, WHITE);
            y += 14;
        }

        // Without a ranking or any tier, a placeholder takes the place of the rankings block and
        // drawing stops.
        if (r == null || !r.hasAnyTier()) {
            context.method_27535(field_22793,
                    class_2561.method_43470("No tiers on record yet").method_27695(class_124.field_1080, class_124.field_1056),
                    infoX, y + 8, GRAY);
            return;
        }

        y += 2;
        context.method_27535(field_22793,
                class_2561.method_43470("Rankings:").method_27695(class_124.field_1068, class_124.field_1073),
                infoX, y, WHITE);
        y += 14;

        List<PlayerRanking.RankEntry> entries = r.orderedRanks();
        for (int i = 0; i < entries.size(); i++) {
            PlayerRanking.RankEntry e = entries.get(i);
            // Entries fill column by column: with rowsPerColumn 11, entry 11 is row 0 of the
            // second column, 92 pixels to the right.
            int column = i / rowsPerColumn;
            int row = i % rowsPerColumn;
            class_5250 line = class_2561.method_43473();
            // Entries without a mode get no icon or spacer, so their label starts at the column
            // edge.
            if (e.mode() != null) {
                line.method_10852(PojavTierManager.iconGlyph(e.mode().iconChar()))
                        .method_10852(class_2561.method_43470(" "));
            }
            line.method_10852(class_2561.method_43470(e.label() + ": ").method_27692(class_124.field_1080))
                    .method_10852(class_2561.method_43470(e.tier())
                            .method_10862(class_2583.field_24360.method_36139(cfg.getTierColor(e.tier()))));
            context.method_27535(field_22793, line,
                    infoX + column * COLUMN_WIDTH, y + row * ROW_HEIGHT, WHITE);
        }
    }

    @Override
    public void method_25432() {
        // closed is set before the textures are released, so any callback that runs afterwards
        // skips registering.
        closed = true;
        textures.closeAll();
        super.method_25432();
    }

    @Override
    public void method_25419() {
        // Returns to parent instead of closing to no screen; nothing happens if field_22787 is
        // null.
        if (field_22787 != null) {
            field_22787.method_1507(parent);
        }
    }
}
