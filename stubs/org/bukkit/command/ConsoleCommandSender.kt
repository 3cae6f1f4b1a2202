// Stand-in for Bukkit's org.bukkit.command.ConsoleCommandSender: the server console, which may run every command.
package org.bukkit.command

import org.bukkit.Server

class ConsoleCommandSender(private val server: Server) : CommandSender {
    override val name = "CONSOLE"
    override val isOp = true

    override fun sendMessage(message: String) = server.print("[$name] $message")
}
