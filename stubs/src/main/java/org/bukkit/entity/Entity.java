// Stand-in for the Bukkit API, enough to build and run the plug-in without a game server.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public interface Entity {
    UUID getUniqueId();

    Location getLocation();

    World getWorld();

    void setVelocity(Vector velocity);

    boolean isOnGround();

    float getFallDistance();

    void setFallDistance(float distance);
}
