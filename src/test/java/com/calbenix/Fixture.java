/*
 * Starts one HTTP server over a temporary data folder for the whole test JVM, and runs the game as
 * a separate Java process driven by commands on its standard input. The static block writes
 * players.json (three players, one unranked with an empty tier map and an unknown region),
 * tiers.json and a blank 64x64 skin for Steve, then starts the server on a free port. Tests write
 * a config pointing at that port with gameDir, then call play and search what the process printed.
 */
package com.calbenix;

import com.sun.net.httpserver.HttpServer;
import host.TierServer;

import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import javax.imageio.ImageIO;

/** The stand-in tier server over test data, and the stand-in game run as the start script runs it. */
public final class Fixture {
    public static final String TIERS = "{\"Steve\": {\"Nethpot\": \"HT3\", \"Sword\": \"LT2\"}, \"Ivy\": {\"Sword\": \"LT5\"}}";
    public static final Path DATA;
    private static final HttpServer SERVER;

    static {
        try {
            DATA = Files.createTempDirectory("tierdata");
            Files.writeString(DATA.resolve("players.json"), """
                    [{"minecraftUsername": "Steve", "overallPoints": 215, "overallRank": 3, "overallTier": "Combat Ace",
                      "region": "NA", "tiers": {"Nethpot": "HT3", "Sword": "LT2", "Bedwars": "LT3"}},
                     {"minecraftUsername": "Marlow", "overallPoints": 420, "overallRank": 1, "overallTier": "Combat Grandmaster",
                      "region": "EU", "tiers": {"Nethpot": "LT2", "Sword": "HT1"}},
                     {"minecraftUsername": "Ivy", "overallPoints": 5, "overallRank": 0, "region": "Mars", "tiers": {}}]""");
            tiers(TIERS);
            Files.createDirectories(DATA.resolve("skins"));
            ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB), "png", DATA.resolve("skins/steve.png").toFile());
            // Port 0 lets the system choose a free port, so apiUrl reads the real one back from
            // the bound address.
            SERVER = TierServer.start(0, DATA);
        } catch (Exception e) {
            // A setup failure fails class initialisation, so every test that touches Fixture
            // errors instead of running without a server.
            throw new ExceptionInInitializerError(e);
        }
    }

    private Fixture() {}

    public static String apiUrl() {
        return "http://localhost:" + SERVER.getAddress().getPort();
    }

    /**
     * Overwrites tiers.json in place; TiersModTest relies on the next fetch seeing the new
     * contents.
     */
    public static void tiers(String json) throws Exception {
        Files.writeString(DATA.resolve("tiers.json"), json);
    }

    /** A game folder whose config points at the server, with these extra settings. */
    public static Path gameDir(String settings) throws Exception {
        Path dir = Files.createTempDirectory("game");
        Files.createDirectories(dir.resolve("config"));
        // The settings string is spliced in after apiUrl, so it must be empty or start with a
        // comma, e.g. ", \"enabled\": false".
        Files.writeString(dir.resolve("config/pojavtiertagger.json"), "{\"apiUrl\": \"" + apiUrl() + "\"" + settings + "}");
        return dir;
    }

    /** Runs the game as Marlow in that folder, the data loaded first; returns what it printed. */
    public static String play(Path dir, String... commands) throws Exception {
        // Under Surefire the test class path comes from its property, so the child process loads
        // the same classes.
        String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dcalbenix.tiersUrl=" + apiUrl() + "/tiers.json", "-cp", classPath, "host.Launcher",
                "--username", "Marlow", "--gameDir", dir.toString()).redirectErrorStream(true).start();
        // One command per line; the leading wait 1000 gives the tier list time to load and the
        // trailing quit ends the run.
        game.getOutputStream().write(("wait 1000\n" + String.join("\n", commands) + "\nquit\n").getBytes(StandardCharsets.UTF_8));
        game.getOutputStream().close();
        // Output is read to the end before waiting, so the child never blocks on a full pipe;
        // stderr is merged in.
        String out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        game.waitFor(60, TimeUnit.SECONDS);
        return out;
    }

    public static String play(String... commands) throws Exception {
        return play(gameDir(""), commands);
    }
}
