// Stand-in for PlaceholderAPI's me.clip.placeholderapi.expansion.PlaceholderExpansion.
package me.clip.placeholderapi.expansion

import me.clip.placeholderapi.PlaceholderAPIPlugin
import org.bukkit.Bukkit
import org.bukkit.entity.Player

abstract class PlaceholderExpansion {
    abstract fun getIdentifier(): String

    abstract fun getAuthor(): String

    abstract fun getVersion(): String

    open fun onPlaceholderRequest(player: Player?, identifier: String): String? = null

    fun register() = (Bukkit.server.pluginManager.getPlugin("PlaceholderAPI") as PlaceholderAPIPlugin).register(this)
}
