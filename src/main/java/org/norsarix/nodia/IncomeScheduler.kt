/*
 * Runs a repeating Bukkit task that turns each town's node chunks into item stacks once an hour.
 * It passes those stacks to TownDataManager as that town's income. start schedules the task, and
 * generateIncome does the work and can also be called directly.
 */
package org.norsarix.nodia

import java.util.logging.Level

import org.bukkit.Material
import org.bukkit.inventory.ItemStack
import org.bukkit.plugin.java.JavaPlugin
import org.bukkit.scheduler.BukkitRunnable

class IncomeScheduler(private val plugin: JavaPlugin, private val townDataManager: TownDataManager) {
    private val intervalMinutes = 60
    private var counter = 0

    fun start() {
        plugin.logger.log(Level.INFO, "Starting IncomeScheduler...")
        object : BukkitRunnable() {
            override fun run() {
                // The period is 20 * 60 = 1200 ticks, one minute at 20 ticks per second. With no
                // initial delay the first run fires at once, so income first arrives on the 60th
                // run, 59 minutes after start.
                counter++
                if (counter >= intervalMinutes) {
                    plugin.logger.log(Level.INFO, "Running generateIncome...")
                    generateIncome()
                    counter = 0
                }
            }
        }.runTaskTimer(plugin, 0L, 20L * 60)
    }

    fun generateIncome() {
        val towns = townDataManager.getAllTowns()
        plugin.logger.log(Level.INFO, "Generating income for ${towns.size} towns...")

        towns.forEach { town ->
            val incomeItems = mutableListOf<ItemStack>()

            for (nodeChunk in town.nodeChunks) {
                val chunkMaterial = ChunkMaterialGen.generateChunkMaterial(nodeChunk)
                plugin.logger.log(Level.INFO, "Generated material: ${chunkMaterial.material.name} (${chunkMaterial.quantity}) for chunk: ${nodeChunk.x}, ${nodeChunk.z}")

                // AIR results are dropped, so a town with no producing chunks still reaches
                // addTownIncome, with an empty list.
                if (chunkMaterial.material != Material.AIR) {
                    incomeItems.add(ItemStack(chunkMaterial.material, chunkMaterial.quantity))
                }
            }

            townDataManager.addTownIncome(town.name, incomeItems)

            plugin.logger.log(Level.INFO, "Added ${incomeItems.size} items to town: ${town.name}")
        }
    }
}
