// Stand-in for Bukkit's org.bukkit.command.CommandExecutor. Java, so that executors may take the arguments
// as Array<String> or as Array<out String>.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
