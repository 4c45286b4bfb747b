// Stand-in for the Bukkit API, enough to build and run the plug-in without a game server.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public interface Player extends Entity, CommandSender {
    GameMode getGameMode();

    boolean getAllowFlight();

    void setAllowFlight(boolean flight);

    void playSound(Location location, Sound sound, float volume, float pitch);

    void damage(double amount);
}
