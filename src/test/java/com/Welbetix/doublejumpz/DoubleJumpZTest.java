/*
 * Drives the DoubleJumpZ plug-in through StandInServer with typed lines and checks the text that
 * the server and its players print. run() captures System.out, loads the plug-in into a new server
 * on first use, then executes each line, so one test can call it several times against the same
 * server and players. Setting server to null acts as a restart: the next run loads the plug-in
 * again from the same temporary plugins folder and reads whatever write() has put there. Files
 * written before the first run are already on disk when the plug-in enables.
 */
package com.Welbetix.doublejumpz;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Each test loads the plug-in as the stand-in server does and reads the lines the server prints. */
class DoubleJumpZTest {
    /**
     * JUnit gives each test a new empty folder, and it is kept across the restarts within that
     * test, so edited files carry over to the next load.
     */
    @TempDir
    File plugins;
    /**
     * Null until the first run() of a test; a test sets it back to null to force a fresh load on
     * the next run().
     */
    private StandInServer server;

    /** Acts out the lines, loading the plug-in first if no server runs, and returns what was printed. */
    private String run(String... lines) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Redirected before the load so that output printed while the plug-in enables, such as
        // config warnings, is captured too. The finally block restores the console even when a
        // line throws.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            if (server == null) {
                server = new StandInServer();
                server.load(getClass().getClassLoader(), plugins);
            }
            for (String line : lines) {
                server.execute(line);
            }
        } finally {
            System.setOut(console);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    /**
     * Writes into plugins/DoubleJumpZ, the folder the tests expect the plug-in's files in; it
     * creates the folder so it also works before the first load.
     */
    private void write(String name, String text) throws Exception {
        File dataFolder = new File(plugins, "DoubleJumpZ");
        dataFolder.mkdirs();
        Files.writeString(new File(dataFolder, name).toPath(), text);
    }

    @Test
    void enableWritesTheFilesAndKeepsEditedMessages() throws Exception {
        run();
        assertTrue(new File(plugins, "DoubleJumpZ/config.yml").isFile());
        assertTrue(new File(plugins, "DoubleJumpZ/messages.yml").isFile());
        // In '&bUp & away' only "&b" becomes "§b"; "& " stays, because a space is not a colour
        // code.
        write("messages.yml", "jump:\n  success: '&bUp & away'\n");
        // Restart: the new load must keep the edited messages.yml and not overwrite it with the
        // default.
        server = null;
        assertTrue(run("join alice", "jump alice").contains("alice sees: §bUp & away"));
    }

    @Test
    void joinEnablesDoubleJumpUnlessConfigSaysNo() throws Exception {
        assertTrue(run("join alice").contains("alice allowFlight true"));
        write("config.yml", "general:\n  enable-by-default: false\n");
        server = null;
        assertFalse(run("join bob").contains("allowFlight"));
    }

    @Test
    void doubleJumpLeapsAlongTheLookThenWaitsForTheCooldown() throws Exception {
        String out = run("join alice", "look alice 90 0", "jump alice");
        // Yaw 90 with pitch 0 looks along -x, so the leap has x -1.00, z 0.00 and an upward part
        // of 15.00.
        assertTrue(out.contains("alice velocity (-1.00, 15.00, 0.00)"));
        assertTrue(out.contains("alice sees: §aYou performed a double jump!") && out.contains("alice allowFlight false"));
        out = run("land alice", "jump alice");
        assertTrue(out.contains("alice sees: §cYou must wait §e"));
        assertFalse(out.contains("velocity"));
    }

    @Test
    void onlyTheLandingAfterADoubleJumpIsSpared() throws Exception {
        // Bob falls 7.5 blocks with no double jump: 7.5 - 3 = 4.50 damage, and 20 - 4.50 = 15.50
        // health. Alice's 6-block fall after her jump must cost nothing.
        String out = run("join alice", "jump alice", "air alice 6", "land alice", "join bob", "air bob 7.5", "land bob");
        assertFalse(out.contains("alice takes"));
        assertTrue(out.contains("bob takes 4.50 damage, health 15.50"));
        out = run("bob /doublejumpz off", "air bob 7.5", "land bob", "join carol", "jump carol", "carol /doublejumpz off", "air carol 6", "land carol");
        // Bob's second fall costs 4.50 again, 15.50 - 4.50 = 11.00. The absence of 6.50 shows that
        // this run takes only one hit off him.
        assertTrue(out.contains("bob takes 4.50 damage, health 11.00") && !out.contains("health 6.50"));
        // Carol double-jumped before switching off, so her landing is still spared.
        assertFalse(out.contains("carol takes"));
    }

    @Test
    void movesRestoreFlightOnlyWhileThePermissionHolds() throws Exception {
        run("join alice", "gamemode alice creative");
        // Survival mode clears allowFlight, and the landing move must turn it back on as the very
        // last line printed.
        assertTrue(run("gamemode alice survival", "land alice").endsWith("alice allowFlight true\n"));
        assertTrue(run("perm alice doublejumpz.use false", "land alice").contains("alice allowFlight false"));
        // setAllowFlight prints only on a change, so no line means the flag stayed false on this
        // landing.
        assertFalse(run("perm alice doublejumpz.use true", "land alice").contains("allowFlight"));
    }

    @Test
    void toggleSwitchesAndIsRefusedWithinItsCooldown() throws Exception {
        run("join alice");
        String out = run("alice /doublejumpz on");
        assertTrue(out.contains("alice sees: §aDouble Jump enabled!"));
        out = run("alice /doublejumpz");
        assertTrue(out.contains("alice allowFlight false") && out.contains("§cDouble Jump disabled!"));
        out = run("alice /doublejumpz");
        // The third toggle comes right after the second one and falls within the toggle cooldown.
        assertTrue(out.contains("toggle prevented (too quick!)") && out.contains("Toggle cooldown: §e"));
        write("config.yml", "toggle-settings:\n  cooldown: 0\n");
        // A line that begins with "/" runs as the console; after the reload with cooldown 0, alice
        // can toggle again at once.
        out = run("/doublejumpz reload", "alice /doublejumpz");
        assertTrue(out.contains("alice allowFlight true") && out.contains("§aDouble Jump enabled!"));
    }

    @Test
    void reloadNeedsTheAdminPermissionAndAppliesTheNewConfig() throws Exception {
        run("join alice", "join bob");
        write("config.yml", "jump-settings:\n  height: 2.0\n");
        // Alice's reload is refused, so her jump still uses the old upward value of 15.00.
        String out = run("alice /doublejumpz reload", "jump alice");
        assertTrue(out.contains("alice sees: §cYou don't have permission to use this command!"));
        assertTrue(out.contains("alice velocity (0.00, 15.00, 1.00)"));
        out = run("/doublejumpz reload", "jump bob");
        assertTrue(out.contains("console sees: §aDoubleJumpZ configuration reloaded!"));
        assertTrue(out.contains("bob velocity (0.00, 2.00, 1.00)"));
        // The console can reload, but it cannot toggle double jump for itself.
        assertTrue(run("/doublejumpz").contains("console sees: §cThis command can only be used by players!"));
    }

    @Test
    void rejoiningStartsAfresh() throws Exception {
        run("join alice", "alice /doublejumpz off");
        // The "disabled" reply shows that the off sent after rejoining was acted on afresh.
        assertTrue(run("quit alice", "join alice", "alice /doublejumpz off").contains("§cDouble Jump disabled!"));
    }

    @Test
    void flightIsLeftToCreativeAndSpectatorAndRefusedToTheRest() throws Exception {
        run("join alice", "join bob", "gamemode alice creative");
        // The server passes a jump to the plug-in only while allowFlight is set. Here both jumps
        // must go through uncancelled and print nothing else.
        assertTrue(run("jump alice", "gamemode alice spectator", "jump alice").matches("(alice starts flying\n){2}"));
        String out = run("perm bob doublejumpz.use false", "jump bob");
        assertTrue(out.contains("bob flight toggle cancelled") && out.contains("bob allowFlight false"));
        run("join carol", "carol /doublejumpz off");
        // Sets the flag directly, bypassing the plug-in, so the jump reaches its handler even
        // though carol has double jump off.
        server.player("carol").setAllowFlight(true);
        out = run("jump carol");
        assertTrue(out.contains("carol flight toggle cancelled") && out.contains("carol allowFlight false"));
    }

    @Test
    void blankMessagesStaySilentAndAnUnknownSoundFallsBack() throws Exception {
        // Written before the first run, so these files are the ones the plug-in reads when it
        // enables.
        write("messages.yml", "jump:\n  success: ''\n");
        write("config.yml", "effects:\n  sound:\n    type: NO_SUCH_SOUND\n");
        String out = run("join alice", "jump alice");
        assertFalse(out.contains("alice sees"));
        // JavaPlugin's logger prints "[LEVEL] [name] message", which is what these lines match.
        assertTrue(out.contains("[WARNING] [DoubleJumpZ] Invalid sound effect in config: NO_SUCH_SOUND"));
        assertTrue(out.contains("[WARNING] [DoubleJumpZ] Using default sound ENTITY_BAT_TAKEOFF instead."));
        assertTrue(out.contains("alice hears ENTITY_BAT_TAKEOFF"));
    }
}
