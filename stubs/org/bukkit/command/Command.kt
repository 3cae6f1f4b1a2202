// Stand-in for Bukkit's org.bukkit.command.Command.
package org.bukkit.command

open class Command(val name: String)
