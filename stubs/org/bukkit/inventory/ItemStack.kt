// Stand-in for Bukkit's org.bukkit.inventory.ItemStack.
package org.bukkit.inventory

import org.bukkit.Material

class ItemStack(val type: Material, val amount: Int)
