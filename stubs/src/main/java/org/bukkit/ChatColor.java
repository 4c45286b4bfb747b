// Stand-in for the Bukkit API, enough to build and run the plug-in without a game server.
package org.bukkit;

public final class ChatColor {
    private ChatColor() {
    }

    /** Turns altColorChar before a colour or format code into '§'; any other altColorChar stays. */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && "0123456789abcdefklmnor".indexOf(Character.toLowerCase(chars[i + 1])) >= 0) {
                chars[i] = '§';
            }
        }
        return new String(chars);
    }
}
