/*
 * Registers a PlaceholderAPI expansion named "nodia" whose only placeholder, "town", reports the
 * requesting player's town from TownDataManager.
 */
package org.norsarix.nodia

import me.clip.placeholderapi.expansion.PlaceholderExpansion

import org.bukkit.entity.Player
import org.bukkit.plugin.java.JavaPlugin

class NodiaPlaceholderExtension(
    private val plugin: JavaPlugin,
    private val townDataManager: TownDataManager
) : PlaceholderExpansion() {

    override fun getIdentifier(): String {
        return "nodia"
    }

    override fun getAuthor(): String {
        return "ExampleAuthor"
    }

    override fun getVersion(): String {
        return plugin.description.version
    }

    override fun onPlaceholderRequest(player: Player?, identifier: String): String? {
        // Requests with no player, and any identifier other than "town", yield null.
        if (player == null) return null

        return when (identifier) {
            "town" -> {
                val playerName = player.name
                // Looked up by player name; the fallback "No Town" is shown when no town lists
                // this member.
                townDataManager.getTownByMember(playerName) ?: "No Town"
            }

            else -> null
        }
    }
}
