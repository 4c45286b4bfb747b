// Stand-in for the game server: loads plug-in jars as the game server does and acts out typed lines, with no physics.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;
import org.yaml.snakeyaml.Yaml;

public class StandInServer extends Server {
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();
    private final Map<String, StandInPlayer> players = new HashMap<>();
    private final World world = (particle, location, count, offsetX, offsetY, offsetZ, extra) ->
            System.out.println("world: " + count + " " + particle + " particles at " + location);
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println("console sees: " + message);
        }

        @Override
        public boolean hasPermission(String name) {
            // Always true here. A real console, being op, is still refused a permission whose
            // default is false.
            return true;
        }
    };

    /** Usage: java -jar stand-in.jar PLUGIN.jar...; then type lines (see the README) and "stop". */
    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        StandInServer server = new StandInServer();
        for (String jar : args) {
            URL[] urls = {new File(jar).toURI().toURL()};
            server.load(new URLClassLoader(urls, StandInServer.class.getClassLoader()), new File("plugins"));
        }
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null && !line.trim().equals("stop"); line = input.readLine()) {
            try {
                server.execute(line);
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
        server.stop();
    }

    /** Reads plugin.yml, makes the data folder, creates the main class, registers its commands and permission defaults, and enables it. */
    public void load(ClassLoader loader, File pluginsFolder) throws IOException, ReflectiveOperationException {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        File dataFolder = new File(pluginsFolder, name);
        dataFolder.mkdirs();
        Map<String, PluginCommand> pluginCommands = new HashMap<>();
        for (Object label : ((Map<?, ?>) description.getOrDefault("commands", Map.of())).keySet()) {
            pluginCommands.put((String) label, new PluginCommand());
        }
        ((Map<?, ?>) description.getOrDefault("permissions", Map.of())).forEach((node, permission) ->
                permissionDefaults.put((String) node, String.valueOf(((Map<?, ?>) permission).get("default"))));
        Class<?> main = Class.forName((String) description.get("main"), true, loader);
        JavaPlugin plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
        plugin.init(this, name, dataFolder, pluginCommands);
        commands.putAll(pluginCommands);
        plugins.add(plugin);
        plugin.onEnable();
    }

    public void stop() {
        plugins.forEach(JavaPlugin::onDisable);
    }

    public Player player(String name) {
        StandInPlayer player = players.get(name);
        if (player == null) {
            throw new IllegalArgumentException("No player " + name);
        }
        return player;
    }

    /** Acts out one typed line. */
    public void execute(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].isEmpty()) {
            return;
        }
        if (words[0].startsWith("/")) {
            dispatch(console, words);
            return;
        }
        if (words.length > 1 && words[1].startsWith("/")) {
            dispatch(player(words[0]), Arrays.copyOfRange(words, 1, words.length));
            return;
        }
        if (words.length < 2) {
            throw new IllegalArgumentException("Unknown line: " + line);
        }
        StandInPlayer player = words[0].equals("join") ? new StandInPlayer(words[1]) : (StandInPlayer) player(words[1]);
        switch (words[0]) {
            case "join":
                players.put(player.name, player);
                getPluginManager().callEvent(new PlayerJoinEvent(player));
                break;
            case "quit":
                getPluginManager().callEvent(new PlayerQuitEvent(player));
                players.remove(player.name);
                break;
            case "look":
                // Turning the head fires no event here, whereas on a real server a change of look
                // fires PlayerMoveEvent.
                player.yaw = Float.parseFloat(words[2]);
                player.pitch = Float.parseFloat(words[3]);
                break;
            case "jump":
                // As with the game's client, the double tap does nothing without allowFlight.
                if (player.allowFlight) {
                    PlayerToggleFlightEvent event = new PlayerToggleFlightEvent(player);
                    getPluginManager().callEvent(event);
                    player.say(event.isCancelled() ? "flight toggle cancelled" : "starts flying");
                }
                break;
            case "air":
                player.onGround = false;
                player.fallDistance = Float.parseFloat(words[2]);
                getPluginManager().callEvent(new PlayerMoveEvent(player));
                break;
            case "land":
                player.onGround = true;
                getPluginManager().callEvent(new PlayerMoveEvent(player));
                // As in the game, the fall hurts after the move event, and not a player who may fly.
                if (player.fallDistance > 3 && !player.allowFlight) {
                    EntityDamageEvent event = new EntityDamageEvent(player, EntityDamageEvent.DamageCause.FALL,
                            player.fallDistance - 3);
                    getPluginManager().callEvent(event);
                    if (event.isCancelled()) {
                        player.say("fall damage cancelled");
                    } else {
                        player.damage(event.getDamage());
                    }
                }
                player.fallDistance = 0;
                break;
            case "gamemode":
                // Switching mode fires no event here, unlike the game, which fires
                // PlayerGameModeChangeEvent first.
                player.gameMode = GameMode.valueOf(words[2].toUpperCase());
                player.setAllowFlight(player.gameMode == GameMode.CREATIVE || player.gameMode == GameMode.SPECTATOR);
                break;
            case "perm":
                player.permissions.put(words[2], Boolean.parseBoolean(words[3]));
                break;
            default:
                throw new IllegalArgumentException("Unknown line: " + line);
        }
    }

    private void dispatch(CommandSender sender, String[] words) {
        String label = words[0].substring(1);
        PluginCommand command = commands.get(label.toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + label);
            return;
        }
        // The boolean that onCommand returns is ignored. On a real server, false makes the server
        // send the command's usage text.
        command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length));
    }

    /** A player of the stand-in: not op, at 0,64,0, printing a line for each thing that happens to it. */
    private class StandInPlayer implements Player {
        private final String name;
        private final UUID uniqueId;
        private final Map<String, Boolean> permissions = new HashMap<>();
        private GameMode gameMode = GameMode.SURVIVAL;
        private float yaw;
        private float pitch;
        private float fallDistance;
        private boolean onGround = true;
        private boolean allowFlight;
        private double health = 20;

        StandInPlayer(String name) {
            this.name = name;
            uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        }

        private void say(String text) {
            System.out.println(name + " " + text);
        }

        @Override
        public UUID getUniqueId() {
            return uniqueId;
        }

        @Override
        public Location getLocation() {
            return new Location(0, 64, 0, yaw, pitch);
        }

        @Override
        public World getWorld() {
            return world;
        }

        @Override
        public void setVelocity(Vector velocity) {
            say("velocity " + velocity);
        }

        @Override
        public boolean isOnGround() {
            return onGround;
        }

        @Override
        public float getFallDistance() {
            return fallDistance;
        }

        @Override
        public void setFallDistance(float distance) {
            fallDistance = distance;
        }

        @Override
        public void sendMessage(String message) {
            say("sees: " + message);
        }

        @Override
        public boolean hasPermission(String node) {
            // Only a declared default of "true" grants a permission here; "op" and "not op" both
            // count as not granted. Bukkit resolves those two from op status, so for these
            // never-op players a "not op" permission is granted there but refused here.
            return permissions.getOrDefault(node, "true".equals(permissionDefaults.get(node)));
        }

        @Override
        public GameMode getGameMode() {
            return gameMode;
        }

        @Override
        public boolean getAllowFlight() {
            return allowFlight;
        }

        @Override
        public void setAllowFlight(boolean flight) {
            if (flight != allowFlight) {
                say("allowFlight " + flight);
            }
            allowFlight = flight;
        }

        @Override
        public void playSound(Location location, Sound sound, float volume, float pitch) {
            say("hears " + sound);
        }

        @Override
        public void damage(double amount) {
            // Takes the amount straight off health, clamped at zero, with no event. On a real
            // server damage() goes through the game's damage handling, which fires
            // EntityDamageEvent.
            health = Math.max(0, health - amount);
            say(String.format("takes %.2f damage, health %.2f", amount, health));
        }
    }
}
