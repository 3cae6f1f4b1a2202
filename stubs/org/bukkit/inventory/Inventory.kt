// Stand-in for Bukkit's org.bukkit.inventory.Inventory: a titled chest of a given number of slots.
package org.bukkit.inventory

class Inventory(private val size: Int, val title: String) {
    val contents = mutableListOf<ItemStack>()

    fun addItem(vararg items: ItemStack) {
        items.forEach { if (contents.size < size) contents.add(it) }
    }
}
