/*
 * Shows a player search screen: every edit of the text field re-filters all tier-list players into
 * at most maxRows clickable rows, and a row click or the Search button starts one asynchronous
 * lookup that disables input until its result comes back through the class_310 executor, then
 * shows a not-found status or opens a PlayerResultScreen. In method_25393, once the query has been
 * unchanged for LOAD_DELAY_MS, face images are requested for the shown rows and registered in
 * textures under lowercase names. Failed fetches draw a default face and retry after
 * RETRY_DELAY_MS. method_25432 sets closed and releases all textures and tracking state, so late
 * callbacks are dropped.
 */
package com.calbenix.tagger.search;

import com.calbenix.tagger.PojavTierManager;
import com.calbenix.tagger.model.PlayerRanking;
import com.calbenix.tagger.util.CompatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * A full clickable search screen with typeahead and small player bustshots.
 */
public class PlayerSearchScreen extends class_437 {

    /**
     * Upper bound only; method_25426 lowers maxRows when the screen is too short for this many
     * rows.
     */
    private static final int MAX_ROWS = 8;
    private static final int WHITE = 0xFFFFFFFF;
    private static final int GRAY = 0xFFAAAAAA;
    /**
     * Face loading waits this long after the last edit recorded in lastChangeMillis.
     */
    private static final long LOAD_DELAY_MS = 250L;
    private static final long RETRY_DELAY_MS = 30_000L;

    /**
     * Screen that method_25419 switches back to.
     */
    private final class_437 parent;

    private class_342 nameField;
    private class_4185 searchButton;
    private final List<class_4185> rowButtons = new ArrayList<>();

    /**
     * Current suggestions, never more than rowButtons.size(); row i's label, click target and bust
     * all come from shown.get(i).
     */
    private List<PlayerRanking> shown = new ArrayList<>();

    // Layout, recomputed in init().
    private int rowHeight;
    private int bustSize;
    private int listX;
    private int listY;
    private int statusY;
    private int maxRows;
    /**
     * Count of all matches before trimming to the row count, used only in the status text.
     */
    private int matchCount;

    /**
     * Kept across calls to method_25426, which writes it back into the newly built field so the
     * typed text survives a rebuild.
     */
    private String lastQuery = "";
    /**
     * True while a lookup is in flight; doSearch refuses to start a second one.
     */
    private boolean searching = false;
    private boolean closed = false;
    /**
     * Starts at 0, so the first method_25393 call can request faces without waiting.
     */
    private long lastChangeMillis = 0L;
    /**
     * Null means render picks the match-count text instead.
     */
    private class_2561 statusMessage = null;

    private final ScreenTextures textures = new ScreenTextures("search");
    /**
     * Keys with a fetch started; after a non-null result the key stays here, so it is not fetched
     * again while the screen is open.
     */
    private final Set<String> requested = new HashSet<>();
    private final Set<String> steveFaces = new HashSet<>();
    /**
     * Earliest time, in epoch millis, a failed key may be requested again.
     */
    private final Map<String, Long> retryAt = new HashMap<>();

    public PlayerSearchScreen(class_437 parent) {
        super(class_2561.method_43470("Search Player"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Cleared so that skin results are accepted again when this method runs after
        // method_25432.
        closed = false;
        int cx = this.field_22789 / 2;
        // Example: width 200 gives listW 184 and listX 100 - 92 = 8, a 8 px margin each side.
        int listW = Math.min(280, this.field_22789 - 16);
        this.listX = cx - listW / 2;
        // Below 220 px height rows shrink to 22 px, giving a 20 px bust box instead of 24.
        boolean tight = this.field_22790 < 220;
        this.rowHeight = tight ? 22 : 26;
        this.bustSize = rowHeight - 2;

        int fieldY = tight ? 20 : 26;
        int fieldH = 20;
        int searchW = 62;
        this.nameField = new class_342(this.field_22793, listX, fieldY,
                listW - searchW - 4, fieldH, class_2561.method_43470("Username"));
        this.nameField.method_1880(16);
        CompatUtil.setPlaceholder(this.nameField,
                class_2561.method_43470("Type a name...").method_27692(class_124.field_1063));
        this.nameField.method_1852(lastQuery);
        this.nameField.method_1863(this::onQueryChanged);
        this.method_25429(this.nameField);
        this.method_48265(this.nameField);

        this.searchButton = class_4185
                .method_46430(class_2561.method_43470("Search"),
                        b -> doSearch(nameField.method_1882().trim()))
                .method_46434(listX + listW - searchW, fieldY, searchW, fieldH)
                .method_46431();
        this.method_37063(searchButton);

        int backY = this.field_22790 - 24;
        this.method_37063(class_4185
                .method_46430(class_2561.method_43470("Back"), b -> this.method_25419())
                .method_46434(cx - 60, backY, 120, 20)
                .method_46431());

        // Status line sits 4 px under the field and the list starts 12 px below that.
        this.statusY = fieldY + fieldH + 4;
        this.listY = statusY + 12;
        // Example: height 240 gives fieldY 26, statusY 50, listY 62, backY 216, so (216 - 4 - 62)
        // / 26 = 5 rows; Math.max keeps at least one row when space runs out.
        this.maxRows = Math.max(1, Math.min(MAX_ROWS, (backY - 4 - listY) / rowHeight));

        // This method can run again, so old row buttons are dropped before new ones are made.
        rowButtons.clear();
        for (int i = 0; i < maxRows; i++) {
            int index = i;
            class_4185 rowBtn = class_4185
                    .method_46430(class_2561.method_43473(), b -> openRow(index))
                    .method_46434(listX + bustSize + 4, listY + i * rowHeight,
                            listW - bustSize - 4, rowHeight - 2)
                    .method_46431();
            // Rows start with field_22764 false; refreshSuggestions sets it only for rows that
            // have a suggestion.
            rowBtn.field_22764 = false;
            rowButtons.add(rowBtn);
            this.method_37063(rowBtn);
        }

        // Fills the rows for the restored query right away.
        refreshSuggestions();
    }

    private void onQueryChanged(String query) {
        lastQuery = query;
        lastChangeMillis = System.currentTimeMillis();
        statusMessage = null;
        refreshSuggestions();
    }

    private void refreshSuggestions() {
        // Asks for every match so matchCount is the full total, then keeps only as many as there
        // are rows.
        List<PlayerRanking> full = PlayerSuggestions.suggest(
                PojavTierManager.allPlayers(), nameField.method_1882(), Integer.MAX_VALUE);
        this.matchCount = full.size();
        this.shown = new ArrayList<>(full.subList(0, Math.min(full.size(), rowButtons.size())));
        for (int i = 0; i < rowButtons.size(); i++) {
            class_4185 row = rowButtons.get(i);
            if (i < shown.size()) {
                row.field_22764 = true;
                // Rows shown during a lookup stay disabled until it completes.
                row.field_22763 = !searching;
                row.method_25355(rowLabel(shown.get(i)));
            } else {
                row.field_22764 = false;
            }
        }
    }

    private static class_2561 rowLabel(PlayerRanking p) {
        return class_2561.method_43470(p.minecraftUsername)
                .method_10852(class_2561.method_43470("   " + p.overallPoints + " pts")
                        .method_27692(class_124.field_1065));
    }

    private void openRow(int index) {
        // Ignores an index with no suggestion behind it.
        if (index < shown.size()) {
            doSearch(shown.get(index).minecraftUsername);
        }
    }

    private void doSearch(String username) {
        // Empty names and clicks during a running lookup do nothing.
        if (username.isEmpty() || searching) {
            return;
        }
        searching = true;
        statusMessage = class_2561.method_43470("Searching...").method_27692(class_124.field_1054);
        searchButton.field_22763 = false;
        rowButtons.forEach(b -> b.field_22763 = false);
        // The completion may run on another thread, so all widget and status changes are passed to
        // the class_310 executor.
        PlayerLookupService.search(username).whenComplete((result, err) -> {
            class_310.method_1551().execute(() -> {
                searching = false;
                searchButton.field_22763 = true;
                rowButtons.forEach(b -> b.field_22763 = true);
                // Any error is reported the same way as a not-found result; a Found result after
                // the screen closed only re-enables the buttons.
                if (err != null || result instanceof PlayerLookupService.SearchResult.NotFound) {
                    statusMessage = class_2561.method_43470("Player not found in the tier list.")
                            .method_27692(class_124.field_1061);
                } else if (result instanceof PlayerLookupService.SearchResult.Found found && !closed) {
                    statusMessage = null;
                    // Passing this screen as parent lets the result screen return here.
                    class_310.method_1551().method_1507(
                            new PlayerResultScreen(PlayerSearchScreen.this, found));
                }
            });
        });
    }

    @Override
    public void method_25393() {
        super.method_25393();

        // Don't load faces while the user is still typing.
        if (System.currentTimeMillis() - lastChangeMillis < LOAD_DELAY_MS) {
            return;
        }
        // Runs on every call; requestFace's checks keep repeats from starting new fetches.
        for (PlayerRanking p : shown) {
            requestFace(p.minecraftUsername);
        }
    }

    private void requestFace(String name) {
        // Lowercased so names that differ only in case share one texture and one fetch.
        String key = name.toLowerCase(Locale.ROOT);
        if (textures.get(key) != null) {
            return;
        }
        Long retry = retryAt.get(key);
        if (retry != null && System.currentTimeMillis() < retry) {
            return; // recently failed, wait a bit
        }
        // Checked last, so a key is only marked in flight when it has no texture and no pending
        // retry wait.
        if (!requested.add(key)) {
            return; // already in flight
        }
        // The skin fetch runs as an image task; only its result is handed back through the
        // executor.
        PlayerLookupService.submitImageTask(() -> {
            PlayerLookupService.SkinResult skin = PlayerLookupService.skinFor(name);
            class_310.method_1551().execute(() -> onSkinResult(key, skin));
        });
    }

    void onSkinResult(String key, PlayerLookupService.SkinResult skin) {
        // Results after method_25432 are dropped, so nothing is registered after closeAll released
        // the textures.
        if (closed) {
            return;
        }
        // Shows the default face now and lets requestFace fetch again once the retry time passes.
        if (skin == null) {
            // Retry after a while rather than never.
            steveFaces.add(key);
            retryAt.put(key, System.currentTimeMillis() + RETRY_DELAY_MS);
            requested.remove(key);
            return;
        }
        retryAt.remove(key);
        byte[] png = skin.skinPng();
        int[] size = PlayerLookupService.pngSize(png);
        // Usable only when the PNG size can be read, FaceRenderer accepts those dimensions and
        // registration succeeds; otherwise the default face stays.
        boolean usable = size != null && FaceRenderer.isStandardSkin(size[0], size[1])
                && textures.register(key, png) != null;
        if (usable) {
            steveFaces.remove(key);
        } else {
            steveFaces.add(key);
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        CompatUtil.beforeRender(this, context);
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(field_22793, this.field_22785, this.field_22789 / 2, 8, WHITE);

        this.nameField.method_25394(context, mouseX, mouseY, delta);

        // Without a set message: an empty query shows "Top players", otherwise e.g. 1 gives "1
        // match" and 3 gives "3 matches".
        class_2561 status = statusMessage;
        if (status == null) {
            String q = nameField.method_1882().trim();
            String text = q.isEmpty()
                    ? "Top players"
                    : matchCount + (matchCount == 1 ? " match" : " matches");
            status = class_2561.method_43470(text).method_27692(class_124.field_1080);
        }
        context.method_27534(field_22793, status, this.field_22789 / 2, statusY, GRAY);

        // The face is centred in each bust box by splitting the leftover space, (bustSize - face)
        // / 2, on both axes.
        int face = FaceRenderer.faceSize(bustSize);
        for (int i = 0; i < shown.size(); i++) {
            int bx = listX;
            int by = listY + i * rowHeight;
            // The translucent backdrop is drawn for each row even before its face has loaded.
            context.method_25294(bx, by, bx + bustSize, by + bustSize, 0x66000000);

            int fx = bx + (bustSize - face) / 2;
            int fy = by + (bustSize - face) / 2;
            String key = shown.get(i).minecraftUsername.toLowerCase(Locale.ROOT);
            ScreenTextures.Tex tex = textures.get(key);
            if (tex != null) {
                FaceRenderer.draw(context, tex.id(), tex.width(), tex.height(), fx, fy, face);
            } else if (steveFaces.contains(key)) {
                FaceRenderer.drawSteve(context, fx, fy, face);
            }
        }
    }

    @Override
    public void method_25432() {
        // Set first so pending skin callbacks see it before the textures are released.
        closed = true;
        textures.closeAll();
        requested.clear();
        steveFaces.clear();
        retryAt.clear();
        super.method_25432();
    }

    @Override
    public void method_25419() {
        // When field_22787 is null nothing happens.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        }
    }
}
