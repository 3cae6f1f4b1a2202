/*
 * Redirects chat from players toggled into town chat: the event is cancelled and a blue town-chat
 * copy goes only to those of the sender's town members who are online, found by looking up the
 * sender's town and its member list in TownDataManager.
 */
package org.norsarix.nodia.listeners

import org.bukkit.ChatColor
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.player.AsyncPlayerChatEvent
import org.norsarix.nodia.TownDataManager
import org.norsarix.nodia.commands.TownChatCommand

class ChatListener(private val townDataManager: TownDataManager, private val townChatCommand: TownChatCommand) : Listener {

    @EventHandler(priority = EventPriority.HIGHEST)
    fun onPlayerChat(event: AsyncPlayerChatEvent) {
        val player = event.player
        val playerName = player.name

        if (townChatCommand.isInTownChat(playerName)) {
            // With no town or no town record, the handler returns before cancelling, so the
            // message stays in public chat.
            val townName = townDataManager.getTownByMember(playerName) ?: return
            val townMembers = townDataManager.getTown(townName)?.members ?: return

            event.isCancelled = true

            val townChatMessage = "${ChatColor.BLUE}[Town Chat] ${player.displayName}: ${event.message}"

            for (memberName in townMembers) {
                val onlineMember = player.server.getPlayer(memberName)
                onlineMember?.sendMessage(townChatMessage)
            }
        }
    }
}
