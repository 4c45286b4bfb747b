/*
 * Adds a double jump for players in survival and adventure play, with config.yml settings and a
 * separate messages.yml for chat text, both loaded at enable and re-read by the reload command. A
 * player in the air presses jump, which the server reports as a flight toggle.
 * onPlayerToggleFlight cancels that toggle and pushes the player instead, then takes away
 * allowFlight. onPlayerMove gives allowFlight back once the player is on the ground. The
 * UUID-keyed sets and maps are shared by the event handlers and the command, and onPlayerQuit
 * clears them. Fall damage after a double jump is handled by onPlayerMove on landing and by
 * onEntityDamage.
 */
package com.Welbetix.doublejumpz;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class DoubleJumpZ extends JavaPlugin implements Listener {
    /**
     * View of config.yml; the reload command reassigns it after reloadConfig so loadConfigValues
     * reads the fresh values.
     */
    private FileConfiguration config;
    private FileConfiguration messages;
    /**
     * Set by createMessagesConfig and read by loadMessagesConfig, so it must be assigned before
     * any load.
     */
    private File messagesFile;
    
    // Trackers
    private Set<UUID> doubleJumpEnabled = new HashSet<>();
    /**
     * Epoch milliseconds of each player's last successful double jump, compared against
     * jumpCooldownTime; failed attempts do not update it.
     */
    private Map<UUID, Long> lastJumpTime = new HashMap<>();
    /**
     * Epoch milliseconds of the last command that actually changed a player's state; used only for
     * the toggle cooldown.
     */
    private Map<UUID, Long> lastToggleTime = new HashMap<>();
    // Track players who have performed a double jump and need fall damage protection
    private Set<UUID> protectNextLanding = new HashSet<>();
    // Store fall distances before landing for proper damage calculation
    private Map<UUID, Double> storedFallDistance = new HashMap<>();
    
    // Settings  
    private double jumpForce;
    /**
     * jumpForce scales the horizontal look direction, while jumpHeight replaces the vertical
     * component of the velocity outright, so it is a velocity value, not a count of blocks.
     */
    private double jumpHeight;
    /**
     * Both cooldowns are in milliseconds, matching differences of System.currentTimeMillis().
     */
    private long jumpCooldownTime;
    private long toggleCooldownTime;
    private boolean enableParticles;
    private boolean enableSound;
    private boolean enableByDefault;
    private boolean showJumpMessages;
    private boolean showCooldownMessages;
    private boolean showPreventedToggleMessage;
    /**
     * Gates setting the landing-protection flag, resetting fall distance on the jump, and
     * cancelling FALL damage in onEntityDamage.
     */
    private boolean preventFallDamage;
    /**
     * Kept as raw text and resolved on each jump by getSoundFromString, so a bad name is reported
     * when a jump happens, not when the config loads.
     */
    private String soundEffect;

    @Override
    public void onEnable() {
        // Writes the bundled config.yml only if it is absent, so getConfig below has the file's
        // values rather than only defaults.
        saveDefaultConfig();
        // Must run before loadMessagesConfig because it is the only place at startup that assigns
        // messagesFile.
        createMessagesConfig();
        config = getConfig();
        loadMessagesConfig();
        loadConfigValues();
        getServer().getPluginManager().registerEvents(this, this);
        // The command must be declared in the plugin descriptor; getCommand returns null for
        // undeclared commands.
        getCommand("doublejumpz").setExecutor(new DoubleJumpCommand());
        getLogger().info("DoubleJumpZ has been enabled!");
    }

    @Override
    public void onDisable() {
        getLogger().info("DoubleJumpZ has been disabled!");
    }

    private void createMessagesConfig() {
        // saveResource with false copies the bundled messages.yml only when missing, so a server's
        // edited copy is never overwritten.
        messagesFile = new File(getDataFolder(), "messages.yml");
        if (!messagesFile.exists()) {
            saveResource("messages.yml", false);
        }
    }

    private void loadMessagesConfig() {
        // Re-parses the file each call; a missing file yields an empty configuration, so every
        // getMessage falls back to its default.
        messages = YamlConfiguration.loadConfiguration(messagesFile);
    }

    /**
     * Reads every setting with a fallback default. It runs at enable and on reload and touches no
     * per-player state, so enabled players, cooldowns and protection flags survive a reload.
     */
    private void loadConfigValues() {
        // Jump settings
        jumpForce = config.getDouble("jump-settings.force", 1.0);
        jumpHeight = config.getDouble("jump-settings.height", 15.0);
        jumpCooldownTime = config.getLong("jump-settings.cooldown", 1000);
        
        // Toggle settings
        toggleCooldownTime = config.getLong("toggle-settings.cooldown", 2000);
        
        // Effects
        enableParticles = config.getBoolean("effects.particles", true);
        enableSound = config.getBoolean("effects.sound.enabled", true);
        
        // General
        enableByDefault = config.getBoolean("general.enable-by-default", true);
        
        // Messages
        showJumpMessages = config.getBoolean("messages.show-jump-messages", true);
        showCooldownMessages = config.getBoolean("messages.show-cooldown-messages", true);
        showPreventedToggleMessage = config.getBoolean("toggle-settings.show-prevented-message", true);
        preventFallDamage = config.getBoolean("jump-settings.prevent-fall-damage", true);
        
        soundEffect = config.getString("effects.sound.type", "ENTITY_BAT_TAKEOFF");
    }
    
    /**
     * Upper-cases and trims the name, then matches it against eight supported sounds; for example
     * " ender_dragon_flap" becomes ENTITY_ENDER_DRAGON_FLAP. Any other name logs two warnings and
     * falls back to the bat sound, and since this runs per jump, the warnings repeat on every
     * jump.
     */
    private Sound getSoundFromString(String soundName) {
        // Direct switch for the supported sounds
        String name = soundName.toUpperCase().trim();
        switch (name) {
            case "ENTITY_BAT_TAKEOFF":
                return Sound.ENTITY_BAT_TAKEOFF;
            case "ENTITY_ENDER_DRAGON_FLAP":
                return Sound.ENTITY_ENDER_DRAGON_FLAP;
            case "ENTITY_BLAZE_SHOOT":
                return Sound.ENTITY_BLAZE_SHOOT;
            case "ENTITY_GHAST_SHOOT":
                return Sound.ENTITY_GHAST_SHOOT;
            case "ENTITY_PHANTOM_FLAP":
                return Sound.ENTITY_PHANTOM_FLAP;
            case "ENTITY_VEX_AMBIENT":
                return Sound.ENTITY_VEX_AMBIENT;
            case "ITEM_ELYTRA_FLYING":
                return Sound.ITEM_ELYTRA_FLYING;
            case "ENTITY_FIREWORK_ROCKET_LAUNCH":
                return Sound.ENTITY_FIREWORK_ROCKET_LAUNCH;
            default:
                getLogger().warning("Invalid sound effect in config: " + soundName);
                getLogger().warning("Using default sound ENTITY_BAT_TAKEOFF instead.");
                return Sound.ENTITY_BAT_TAKEOFF;
        }
    }

    // Helper method to get formatted messages
    private String getMessage(String path, String defaultMessage) {
        // The default is used when the path is missing; '&' codes are then turned into chat colour
        // codes, so "&aYou performed a double jump!" shows in green.
        String message = messages.getString(path, defaultMessage);
        return ChatColor.translateAlternateColorCodes('&', message);
    }
    
    // Helper method to get formatted messages with placeholders
    private String getMessage(String path, String defaultMessage, String placeholder, String value) {
        // Replacement happens after colour translation, so '&' codes inside the value stay
        // literal; "{cooldown}" with "0.4" gives "...wait 0.4s...".
        String message = getMessage(path, defaultMessage);
        return message.replace(placeholder, value);
    }
    
    // Helper method to check if a message is empty and shouldn't be sent
    private void sendMessageIfNotEmpty(Player player, String message) {
        // Null, empty or whitespace-only text is not sent, so blanking a key in messages.yml
        // silences that message.
        if (message != null && !message.trim().isEmpty()) {
            player.sendMessage(message);
        }
    }
    
    // Helper method to send message to command sender (for console or any CommandSender)
    private void sendMessageIfNotEmpty(CommandSender sender, String message) {
        // Same rule for any sender; calls with a Player-typed argument pick the Player overload
        // instead.
        if (message != null && !message.trim().isEmpty()) {
            sender.sendMessage(message);
        }
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // State is decided only on join, and onPlayerQuit clears it, so a player who turned double
        // jump off gets the default again after rejoining.
        if (enableByDefault && player.hasPermission("doublejumpz.use")) {
            doubleJumpEnabled.add(player.getUniqueId());
            player.setAllowFlight(true);
        }
    }
    
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        UUID playerId = event.getPlayer().getUniqueId();
        // Clean up data to prevent memory leaks
        doubleJumpEnabled.remove(playerId);
        lastJumpTime.remove(playerId);
        lastToggleTime.remove(playerId);
        protectNextLanding.remove(playerId);
        storedFallDistance.remove(playerId);
    }

    @EventHandler
    public void onPlayerToggleFlight(PlayerToggleFlightEvent event) {
        Player player = event.getPlayer();
        UUID playerId = player.getUniqueId();

        // Creative and spectator players keep normal flight; nothing is cancelled or tracked for
        // them.
        if (player.getGameMode() == GameMode.CREATIVE || player.getGameMode() == GameMode.SPECTATOR)
            return;

        if (!player.hasPermission("doublejumpz.use")) {
            // Cancelling stops the toggle from starting flight, and removing allowFlight stops
            // further toggle events until the player qualifies again.
            event.setCancelled(true);
            player.setAllowFlight(false);
            return;
        }

        if (!doubleJumpEnabled.contains(playerId)) {
            event.setCancelled(true);
            player.setAllowFlight(false);
            return;
        }

        // Cancelling keeps the player out of flying mode, so the double jump is only the velocity
        // set below. allowFlight is taken away with the jump and given back by onPlayerMove on
        // landing, so there is one double jump in each time in the air.
        event.setCancelled(true);

        // Example: with a 1000 ms cooldown and a jump 600 ms ago, 400 ms remain and the message
        // shows "0.4". On cooldown the toggle is still cancelled but allowFlight stays on, so the
        // player may retry during the same time in the air.
        long currentTime = System.currentTimeMillis();
        if (lastJumpTime.containsKey(playerId)) {
            long lastJump = lastJumpTime.get(playerId);
            long timeSinceLastJump = currentTime - lastJump;
            if (timeSinceLastJump < jumpCooldownTime) {
                if (showCooldownMessages) {
                    double remainingSeconds = (jumpCooldownTime - timeSinceLastJump) / 1000.0;
                    String cooldownMsg = getMessage("jump.cooldown", 
                            "&cYou must wait &e{cooldown}s &cbefore jumping again!", 
                            "{cooldown}", 
                            String.format("%.1f", remainingSeconds));
                    sendMessageIfNotEmpty(player, cooldownMsg);
                }
                return;
            }
        }

        // The look direction is a unit vector scaled by jumpForce, and setY discards its vertical
        // part. With force 1.0 and height 15.0, looking level gives one unit forward and 15 up,
        // and looking straight up gives almost no horizontal push.
        Vector velocity = player.getLocation().getDirection().multiply(jumpForce).setY(jumpHeight);
        player.setVelocity(velocity);
        player.setAllowFlight(false);
        lastJumpTime.put(playerId, currentTime);

        if (preventFallDamage) {
            // Consumed either by onPlayerMove on the first grounded move after a tracked fall or
            // by onEntityDamage on a FALL hit, whichever comes first.
            protectNextLanding.add(playerId);
        }

        if (enableSound) {
            // Also covers a failure inside getSoundFromString, so a sound problem never stops the
            // jump that was already applied.
            try {
                Sound sound = getSoundFromString(soundEffect);
                player.playSound(player.getLocation(), sound, 1.0f, 1.0f);
            } catch (Exception e) {
                getLogger().warning("Could not play sound effect: " + e.getMessage());
            }
        }
        if (enableParticles) {
            // Twenty cloud particles at the player's feet, spread 0.5 blocks on each axis, with
            // speed 0.1.
            player.getWorld().spawnParticle(Particle.CLOUD, player.getLocation(), 20, 0.5, 0.5, 0.5, 0.1);
        }
        if (showJumpMessages) {
            String jumpMsg = getMessage("jump.success", "&aYou performed a double jump!");
            sendMessageIfNotEmpty(player, jumpMsg);
        }
        
        // Clear fall distance immediately when jumping to prevent fall damage calculation
        if (preventFallDamage) {
            // Falling that happened before the jump then no longer counts toward the server's
            // fall-distance tally.
            player.setFallDistance(0.0f);
        }
    }
    
    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        // Runs for every move event, so each step below must stay cheap.
        Player player = event.getPlayer();
        UUID playerId = player.getUniqueId();
        
        // Always track fall distance while in the air to use it later for damage calculation
        if (!player.isOnGround() && player.getFallDistance() > 0) {
            // Store the maximum fall distance reached
            double currentStored = storedFallDistance.getOrDefault(playerId, 0.0);
            // The maximum is kept across moves; readings of 2.0 then 5.5 then 1.0 leave 5.5
            // stored.
            storedFallDistance.put(playerId, Math.max(currentStored, player.getFallDistance()));
        }
        
        // When landing, apply manual fall damage calculation if needed
        if (player.isOnGround() && storedFallDistance.containsKey(playerId)) {
            // A landing is processed only when an entry exists, which requires a positive fall
            // distance seen while airborne; the entry is removed so a single landing is handled
            // once.
            double fallDistance = storedFallDistance.get(playerId);
            storedFallDistance.remove(playerId); // Clear stored value
            
            boolean shouldProtect = preventFallDamage && protectNextLanding.contains(playerId);
            
            if (!shouldProtect && fallDistance > 3 && doubleJumpEnabled.contains(playerId)) {
                // One point of damage per block fallen beyond three blocks
                double damage = fallDistance - 3;
                // With a stored fall of 7.5 blocks this deals 4.5 damage; falls of 3 blocks or
                // less deal none. Only players with double jump on get it here: they may fly, so
                // the server deals them no FALL damage of its own, while the rest take the server's.
                if (damage > 0) {
                    player.damage(damage);
                }
            }
            
            // Clear protection after we've handled the landing
            if (protectNextLanding.contains(playerId)) {
                // The flag is dropped on the first grounded move after a tracked fall, whether or
                // not damage was skipped. onEntityDamage also removes it, so whichever handler
                // sees the landing first consumes it. A protected landing also clears the fall
                // distance, so the server's FALL damage, which comes after this event, finds none.
                if (shouldProtect) {
                    player.setFallDistance(0.0f);
                }
                protectNextLanding.remove(playerId);
            }
        }
        
        // Handle flight allowance
        if (player.isOnGround() && player.hasPermission("doublejumpz.use") && 
            doubleJumpEnabled.contains(playerId) && 
            player.getGameMode() != GameMode.CREATIVE && 
            player.getGameMode() != GameMode.SPECTATOR) {
            // This is where a grounded player regains allowFlight after a double jump; the check
            // avoids calling setAllowFlight on every move.
            if (!player.getAllowFlight()) {
                player.setAllowFlight(true);
            }
        } else if (!player.hasPermission("doublejumpz.use") && 
                   player.getGameMode() != GameMode.CREATIVE && 
                   player.getGameMode() != GameMode.SPECTATOR) {
            // A player who loses the permission while online is turned off on their next move,
            // even in mid-air, and must re-enable double jump once the permission returns.
            player.setAllowFlight(false);
            doubleJumpEnabled.remove(playerId);
        }
    }
    
    /**
     * LOWEST runs before other priorities, so later listeners already see the event cancelled.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onEntityDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Player)) return;
        if (event.getCause() != EntityDamageEvent.DamageCause.FALL) return;
        // With protection off, FALL damage passes through untouched, and protectNextLanding is
        // never filled by the jump handler.
        if (!preventFallDamage) return;
        
        Player player = (Player) event.getEntity();
        UUID playerId = player.getUniqueId();
        
        // If this player just did a double jump, protect them from fall damage
        if (protectNextLanding.contains(playerId)) {
            event.setCancelled(true);
            // Removing the flag here means a later landing without a new double jump takes normal
            // damage.
            protectNextLanding.remove(playerId);
        }
    }

    /**
     * Handles three forms: "reload" re-reads settings, "on" and "off" set the state explicitly,
     * and anything else, including no arguments, toggles it. It reads and writes the enclosing
     * plugin's fields directly.
     */
    private class DoubleJumpCommand implements CommandExecutor {
        @Override
        public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
            // Checked before the Player check, so the console can reload as long as it has the
            // admin permission.
            if (args.length > 0 && args[0].equalsIgnoreCase("reload")) {
                if (!sender.hasPermission("doublejumpz.admin")) {
                    String noPermMsg = getMessage("command.no-permission", 
                            "&cYou don't have permission to use this command!");
                    sendMessageIfNotEmpty(sender, noPermMsg);
                    return true;
                }
                // Reloads config.yml, reassigns the config field, then re-reads messages and
                // settings in that order, because loadConfigValues reads from config.
                reloadConfig();
                config = getConfig();
                loadMessagesConfig();
                loadConfigValues();
                String reloadedMsg = getMessage("command.reloaded", 
                        "&aDoubleJumpZ configuration reloaded!");
                sendMessageIfNotEmpty(sender, reloadedMsg);
                return true;
            }

            // Past this point the command changes per-player state, which needs a Player.
            if (!(sender instanceof Player)) {
                String consoleMsg = getMessage("command.console-only", 
                        "&cThis command can only be used by players!");
                sendMessageIfNotEmpty(sender, consoleMsg);
                return true;
            }

            Player player = (Player) sender;
            
            if (!player.hasPermission("doublejumpz.use")) {
                String noPermMsg = getMessage("command.no-permission", 
                        "&cYou don't have permission to use this command!");
                sendMessageIfNotEmpty(player, noPermMsg);
                return true;
            }

            UUID playerId = player.getUniqueId();
            // One timestamp shared by every branch, so the cooldown check and the stored time
            // agree.
            long currentTime = System.currentTimeMillis();

            // Handle explicit on/off commands
            if (args.length > 0) {
                // Example: with a 2000 ms toggle cooldown and the last change 500 ms ago, the
                // player is told 1.5s remain and nothing changes.
                if (args[0].equalsIgnoreCase("on")) {
                    // Check if player is already enabled
                    if (!doubleJumpEnabled.contains(playerId)) {
                        // Check if we need to prevent toggle spam (cooldown check)
                        if (lastToggleTime.containsKey(playerId)) {
                            long lastToggle = lastToggleTime.get(playerId);
                            long timeSinceLastToggle = currentTime - lastToggle;
                            
                            if (timeSinceLastToggle < toggleCooldownTime) {
                                if (showPreventedToggleMessage) {
                                    double remainingSeconds = (toggleCooldownTime - timeSinceLastToggle) / 1000.0;
                                    String preventedMsg = getMessage("toggle.prevented", 
                                            "&7Double jump toggle prevented (too quick!)");
                                    sendMessageIfNotEmpty(player, preventedMsg);
                                    
                                    String cooldownInfo = getMessage("toggle.cooldown-info", 
                                            "&7Toggle cooldown: &e{cooldown}s", 
                                            "{cooldown}", 
                                            String.format("%.1f", remainingSeconds));
                                    sendMessageIfNotEmpty(player, cooldownInfo);
                                }
                                return true;
                            }
                        }
                        
                        // Update last toggle time and enable double jump
                        lastToggleTime.put(playerId, currentTime);
                        doubleJumpEnabled.add(playerId);
                        player.setAllowFlight(true);
                        String enabledMsg = getMessage("command.enabled", "&aDouble Jump enabled!");
                        sendMessageIfNotEmpty(player, enabledMsg);
                    } else {
                        // Already enabled - send message but don't trigger cooldown
                        String enabledMsg = getMessage("command.enabled", "&aDouble Jump is already enabled!");
                        sendMessageIfNotEmpty(player, enabledMsg);
                    }
                    return true;
                } else if (args[0].equalsIgnoreCase("off")) {
                    // Check if player is already disabled
                    if (doubleJumpEnabled.contains(playerId)) {
                        // Check if we need to prevent toggle spam (cooldown check)
                        if (lastToggleTime.containsKey(playerId)) {
                            long lastToggle = lastToggleTime.get(playerId);
                            long timeSinceLastToggle = currentTime - lastToggle;
                            
                            if (timeSinceLastToggle < toggleCooldownTime) {
                                if (showPreventedToggleMessage) {
                                    double remainingSeconds = (toggleCooldownTime - timeSinceLastToggle) / 1000.0;
                                    String preventedMsg = getMessage("toggle.prevented", 
                                            "&7Double jump toggle prevented (too quick!)");
                                    sendMessageIfNotEmpty(player, preventedMsg);
                                    
                                    String cooldownInfo = getMessage("toggle.cooldown-info", 
                                            "&7Toggle cooldown: &e{cooldown}s", 
                                            "{cooldown}", 
                                            String.format("%.1f", remainingSeconds));
                                    sendMessageIfNotEmpty(player, cooldownInfo);
                                }
                                return true;
                            }
                        }
                        
                        // Update last toggle time and disable double jump
                        lastToggleTime.put(playerId, currentTime);
                        // Removing allowFlight at once means a player in mid-air cannot double
                        // jump again before landing.
                        doubleJumpEnabled.remove(playerId);
                        player.setAllowFlight(false);
                        String disabledMsg = getMessage("command.disabled", "&cDouble Jump disabled!");
                        sendMessageIfNotEmpty(player, disabledMsg);
                    } else {
                        // Already disabled - send message but don't trigger cooldown
                        String disabledMsg = getMessage("command.disabled", "&cDouble Jump is already disabled!");
                        sendMessageIfNotEmpty(player, disabledMsg);
                    }
                    return true;
                }
            }
            
            // Handle toggle only if no specific on/off was requested
            // Check if we need to prevent toggle spam (cooldown check)
            if (lastToggleTime.containsKey(playerId)) {
                long lastToggle = lastToggleTime.get(playerId);
                long timeSinceLastToggle = currentTime - lastToggle;
                
                if (timeSinceLastToggle < toggleCooldownTime) {
                    if (showPreventedToggleMessage) {
                        double remainingSeconds = (toggleCooldownTime - timeSinceLastToggle) / 1000.0;
                        String preventedMsg = getMessage("toggle.prevented", 
                                "&7Double jump toggle prevented (too quick!)");
                        sendMessageIfNotEmpty(player, preventedMsg);
                        
                        String cooldownInfo = getMessage("toggle.cooldown-info", 
                                "&7Toggle cooldown: &e{cooldown}s", 
                                "{cooldown}", 
                                String.format("%.1f", remainingSeconds));
                        sendMessageIfNotEmpty(player, cooldownInfo);
                    }
                    return true;
                }
            }
            
            // Update last toggle time
            lastToggleTime.put(playerId, currentTime);
            
            // Toggle the state
            if (doubleJumpEnabled.contains(playerId)) {
                // Flips the state based on set membership, keeping allowFlight in step with it.
                doubleJumpEnabled.remove(playerId);
                player.setAllowFlight(false);
                String disabledMsg = getMessage("command.disabled", "&cDouble Jump disabled!");
                sendMessageIfNotEmpty(player, disabledMsg);
            } else {
                doubleJumpEnabled.add(playerId);
                player.setAllowFlight(true);
                String enabledMsg = getMessage("command.enabled", "&aDouble Jump enabled!");
                sendMessageIfNotEmpty(player, enabledMsg);
            }
            // Returning true in every path means Bukkit never shows the command's usage text.
            return true;
        }
    }
}
