// Stand-in for the Bukkit API, enough to build and run the plug-in without a game server.
package org.bukkit;

public interface World {
    void spawnParticle(Particle particle, Location location, int count,
            double offsetX, double offsetY, double offsetZ, double extra);
}
