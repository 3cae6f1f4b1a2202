// Stand-in for Bukkit's org.bukkit.command.PluginCommand: a command from plugin.yml, its permission and usage text.
package org.bukkit.command

import org.bukkit.ChatColor

class PluginCommand(name: String, private val permission: String?, private val usage: String) : Command(name) {
    private var executor: CommandExecutor? = null

    fun setExecutor(executor: CommandExecutor?) {
        this.executor = executor
    }

    fun execute(sender: CommandSender, label: String, args: Array<String>): Boolean {
        // Unlike Bukkit, which checks the sender's permissions, isOp alone decides here.
        if (permission != null && !sender.isOp) {
            sender.sendMessage("${ChatColor.RED}You lack the permission $permission for this command.")
        } else if (executor?.onCommand(sender, this, label, args) == false) {
            sender.sendMessage(usage.replace("<command>", label))
        }
        return true
    }
}
