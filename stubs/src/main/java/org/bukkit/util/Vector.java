// Stand-in for the Bukkit API, enough to build and run the plug-in without a game server.
package org.bukkit.util;

public class Vector {
    private double x;
    private double y;
    private double z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector multiply(double factor) {
        x *= factor;
        y *= factor;
        z *= factor;
        return this;
    }

    public Vector setY(double y) {
        this.y = y;
        return this;
    }

    @Override
    public String toString() {
        return format(x, y, z);
    }

    /** "(x, y, z)" to two decimals, with no "-0.00". */
    public static String format(double x, double y, double z) {
        return String.format("(%.2f, %.2f, %.2f)", Math.round(x * 100) / 100.0, Math.round(y * 100) / 100.0,
                Math.round(z * 100) / 100.0);
    }
}
