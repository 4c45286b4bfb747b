// Stand-in for the Bukkit API, enough to build and run the plug-in without a game server.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location {
    private final double x;
    private final double y;
    private final double z;
    private final float yaw;
    private final float pitch;

    public Location(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    /** The unit vector the yaw and pitch look along: yaw 0 faces +z, yaw 90 faces -x, pitch -90 faces up. */
    public Vector getDirection() {
        double yawRadians = Math.toRadians(yaw);
        double pitchRadians = Math.toRadians(pitch);
        return new Vector(-Math.cos(pitchRadians) * Math.sin(yawRadians), -Math.sin(pitchRadians),
                Math.cos(pitchRadians) * Math.cos(yawRadians));
    }

    @Override
    public String toString() {
        return Vector.format(x, y, z);
    }
}
