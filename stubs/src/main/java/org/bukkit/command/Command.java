// Stand-in for the server's API: the command that a plug-in's onCommand is handed.
package org.bukkit.command;

public class Command {
}
