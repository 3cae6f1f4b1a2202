/*
 * Checks that the sender is a player who belongs to a town. It then opens a 54-slot chest-style
 * view filled with that town's stored income items.
 */
package org.norsarix.nodia.commands

import org.bukkit.Bukkit
import org.bukkit.ChatColor
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import org.bukkit.inventory.Inventory
import org.norsarix.nodia.TownDataManager

class TownIncomeCommand(private val townDataManager: TownDataManager) : CommandExecutor {
    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<String>): Boolean {
        // Only a Player can have an inventory opened for it, so other senders, such as the
        // console, are turned away first.
        if (sender !is Player) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}This command can only be used by players.")
            return true
        }

        val town = townDataManager.getTownByPlayer(sender.name)
        if (town == null) {
            sender.sendMessage("${ChatColor.GOLD}Nodia: ${ChatColor.DARK_RED}You are not part of any town.")
            return true
        }

        // Oyuncunun kasabasının gelir deposunu açan bir GUI oluştur
        val inventory: Inventory = Bukkit.createInventory(null, 54, "${ChatColor.AQUA}${town.name} Income Storage")

        // Depodaki gelir öğelerini ekrana ekle
        val incomeItems = townDataManager.getTownIncome(town.name)
        // addItem merges items into matching stacks before it uses empty slots. Anything that does
        // not fit in the 54 slots is returned by addItem and is not displayed.
        incomeItems.forEach { inventory.addItem(it) }

        // Envanteri aç
        sender.openInventory(inventory)
        return true
    }
}
