// Stand-in for the server's API: who sent a command and reads its answers.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);
}
