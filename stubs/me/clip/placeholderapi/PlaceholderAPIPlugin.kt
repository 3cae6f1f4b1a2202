// Stand-in for the PlaceholderAPI plug-in ("PlaceholderAPI"): the registered expansions, and the replacement of
// %<identifier>_<params>% in a text for a player.
package me.clip.placeholderapi

import me.clip.placeholderapi.expansion.PlaceholderExpansion
import org.bukkit.entity.Player
import org.bukkit.plugin.java.JavaPlugin

class PlaceholderAPIPlugin : JavaPlugin() {
    private val expansions = mutableMapOf<String, PlaceholderExpansion>()

    fun register(expansion: PlaceholderExpansion) = expansions.putIfAbsent(expansion.getIdentifier(), expansion) == null

    fun setPlaceholders(player: Player?, text: String) = Regex("%([^_%]+)_([^%]+)%").replace(text) {
        expansions[it.groupValues[1]]?.onPlaceholderRequest(player, it.groupValues[2]) ?: it.value
    }
}
