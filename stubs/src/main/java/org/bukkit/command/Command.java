// Stand-in for the Bukkit API, enough to build and run the plug-in without a game server.
package org.bukkit.command;

public class Command {
}
