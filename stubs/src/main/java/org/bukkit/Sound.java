// Stand-in for the Bukkit API, enough to build and run the plug-in without a game server.
package org.bukkit;

public enum Sound {
    ENTITY_BAT_TAKEOFF, ENTITY_ENDER_DRAGON_FLAP, ENTITY_BLAZE_SHOOT, ENTITY_GHAST_SHOOT,
    ENTITY_PHANTOM_FLAP, ENTITY_VEX_AMBIENT, ITEM_ELYTRA_FLYING, ENTITY_FIREWORK_ROCKET_LAUNCH
}
