// Stand-in for Bukkit's org.bukkit.event.player.AsyncPlayerChatEvent.
package org.bukkit.event.player

import org.bukkit.entity.Player
import org.bukkit.event.Event

/**
 * The message cannot be changed, unlike Bukkit, whose setMessage lets handlers rewrite it.
 */
class AsyncPlayerChatEvent(val player: Player, val message: String) : Event()
