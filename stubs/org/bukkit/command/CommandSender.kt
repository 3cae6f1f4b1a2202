// Stand-in for Bukkit's org.bukkit.command.CommandSender. Every permission here defaults to op, so isOp decides.
package org.bukkit.command

interface CommandSender {
    val name: String
    val isOp: Boolean
    fun sendMessage(message: String)
}
