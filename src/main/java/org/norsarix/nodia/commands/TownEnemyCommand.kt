/*
 * Declares two towns enemies of each other. It finds the sender's town with getTownByPlayer and
 * the target with getTown, then rejects the sender's own town, its allies and towns it already
 * lists as enemies. Each town's name is added to the other's enemies and everything is persisted
 * with saveTowns. Every rejection returns false and only success returns true.
 */
package org.norsarix.nodia.commands

import org.bukkit.ChatColor
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import org.norsarix.nodia.TownDataManager

class TownEnemyCommand(private val townDataManager: TownDataManager) : CommandExecutor {
    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<String>): Boolean {
        if (sender !is Player) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Only players can use this command.")
            // Returning false makes Bukkit also show the command's registered usage text after
            // this message, and the same holds for every rejection below.
            return false
        }

        // Hedef kasaba adı belirtilmemişse
        if (args.size < 2) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}Please specify the target town name.")
            return false
        }

        val playerName: String = sender.name
        val senderTown = townDataManager.getTownByPlayer(playerName)
        if (senderTown == null) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}You are not a member of any town.")
            return false
        }

        val senderTownName = senderTown.name
        val targetTownName = args[1]
        val targetTown = townDataManager.getTown(targetTownName)

        // Hedef kasaba mevcut değilse
        if (targetTown == null) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}The specified target town does not exist.")
            return false
        }

        // This runs after the lookup, so a self-target must still resolve first; it is an exact
        // string match between the typed argument and the stored name.
        if (targetTownName == senderTownName) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}You cannot add your own town as an enemy.")
            return false
        }

        // Eğer hedef kasaba zaten bir müttefikse
        if (senderTown.allies.contains(targetTownName)) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}You cannot add an ally as an enemy.")
            return false
        }

        // Eğer hedef kasaba zaten düşmanlar listesindeyse
        if (senderTown.enemies.contains(targetTownName)) {
            // Only the sender's own lists are checked; the target town's allies and enemies are
            // not consulted before the mutual add.
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}$targetTownName is already an enemy.")
            return false
        }

        // İki kasabaya da düşman olarak ekle
        senderTown.enemies.add(targetTownName)
        // Both sides change before the single save, e.g. Alpha naming Beta puts Beta in Alpha's
        // enemies and Alpha in Beta's.
        targetTown.enemies.add(senderTownName)

        // Değişiklikleri kaydet
        townDataManager.saveTowns()

        sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.GREEN}$targetTownName has been added as an enemy.")
        return true
    }
}
