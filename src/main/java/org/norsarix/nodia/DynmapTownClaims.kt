/*
 * Publishes each town's claimed chunks on a Dynmap map: a square area marker for the core and
 * every node chunk, plus a point marker per chunk showing its generated material, an icon and the
 * town's summed hourly earnings. Construction runs in a fixed order: get or create the "towns"
 * marker set and clear it, copy bundled PNG icons into Dynmap's web/markers folder, register every
 * PNG there as a marker icon, then draw. updateMarkers is public and wipes and redraws everything
 * from TownDataManager. Icon names link the bundled file list, the registered icon ids and
 * getIconNameForMaterial.
 */
package org.norsarix.nodia

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.logging.Level

import org.bukkit.Chunk
import org.bukkit.Material
import org.bukkit.plugin.java.JavaPlugin
import org.dynmap.DynmapAPI
import org.dynmap.markers.MarkerAPI
import org.dynmap.markers.MarkerSet

class DynmapTownClaims(private val plugin: JavaPlugin, private val townDataManager: TownDataManager) {
    /**
     * If the dynmap plugin is missing or is not a DynmapAPI, this cast throws, so the object
     * cannot be built without it.
     */
    private val dynmapAPI: DynmapAPI = plugin.server.pluginManager.getPlugin("dynmap") as DynmapAPI
    private val markerAPI: MarkerAPI = dynmapAPI.markerAPI
    /**
     * Set once in setupMarkerSet; every later use is a safe call, so a null set means nothing is
     * drawn.
     */
    private var markerSet: MarkerSet? = null

    /**
     * Each name must exist under icons/ in the plugin resources and equal a getIconNameForMaterial
     * result plus ".png"; default.png backs that method's fallback.
     */
    private val icons = listOf(
        "wheat.png", "carrot.png", "potato.png", "mob_cow.png",
        "sugar_cane.png", "sunflower.png", "mob_bee.png", "oak_log.png",
        "apple.png", "mob_chicken.png", "birch_log.png", "dark_oak_log.png",
        "brown_mushroom.png", "red_mushroom.png", "spruce_log.png", "sweet_berries.png",
        "mob_fox.png", "snowball.png", "mob_wolf.png", "slime_ball.png",
        "clay_ball.png", "mud.png", "mangrove_log.png", "mob_frog.png",
        "jungle_log.png", "cocoa_beans.png", "mob_parrot.png", "bamboo.png",
        "mob_panda.png", "acacia_log.png", "mob_horse.png", "sand.png",
        "cactus.png", "mob_rabbit.png", "snow_block.png", "ice.png",
        "coal.png", "mob_goat.png", "gravel.png", "flower_pot.png",
        "iron_ingot.png", "packed_ice.png", "default.png"
    )

    /**
     * Icons must be registered before updateMarkers runs, because createChunkMaterialMarker looks
     * them up by id and otherwise gets null.
     */
    init {
        setupMarkerSet()
        copyIconsToDynmapFolder()
        loadCustomIcons()
        updateMarkers()
    }

    private fun setupMarkerSet() {
        // An existing set with id "towns" is reused; otherwise one is created with no icon limit
        // and not persistent.
        markerSet = markerAPI.getMarkerSet("towns") ?: markerAPI.createMarkerSet("towns", "Towns", null, false)
        // Clears markers left in a reused set before anything is drawn.
        markerSet?.areaMarkers?.forEach { it.deleteMarker() }
        markerSet?.markers?.forEach { it.deleteMarker() }
    }

    private fun copyIconsToDynmapFolder() {
        val dynmapIconsFolder = File(plugin.server.pluginManager.getPlugin("dynmap")!!.dataFolder, "web/markers")
        if (!dynmapIconsFolder.exists()) {
            plugin.logger.log(Level.INFO, "Dynmap icons folder does not exist. Creating it.")
            dynmapIconsFolder.mkdirs()
        } else {
            plugin.logger.log(Level.INFO, "Dynmap icons folder exists.")
        }

        // Files already in the folder are never overwritten, so edited icons there survive; a
        // resource missing from the jar only logs a warning.
        icons.forEach { iconName ->
            val resourceIcon = plugin.getResource("icons/$iconName")
            resourceIcon?.use {
                val targetFile = File(dynmapIconsFolder, iconName)
                if (!targetFile.exists()) {
                    FileOutputStream(targetFile).use { outputStream ->
                        it.copyTo(outputStream)
                    }
                    plugin.logger.log(Level.INFO, "Copied icon: $iconName to Dynmap folder.")
                } else {
                    plugin.logger.log(Level.INFO, "Icon: $iconName already exists in Dynmap folder.")
                }
            } ?: plugin.logger.log(Level.WARNING, "Icon: $iconName not found in resources.")
        }
    }

    private fun loadCustomIcons() {
        val dynmapIconsFolder = File(plugin.server.pluginManager.getPlugin("dynmap")!!.dataFolder, "web/markers")
        // Registers every PNG in the folder, not just bundled ones, using the name without
        // extension as the id, e.g. mob_cow.png becomes "mob_cow". An already registered id is
        // kept; a null listing registers nothing.
        dynmapIconsFolder.listFiles { _, name -> name.endsWith(".png") }?.forEach { file ->
            val iconName = file.nameWithoutExtension
            FileInputStream(file).use { inputStream: FileInputStream ->
                markerAPI.getMarkerIcon(iconName) ?: markerAPI.createMarkerIcon(iconName, iconName, inputStream)
            }
        }
    }

    fun updateMarkers() {
        // Wiping first makes removed towns or chunks vanish and keeps the rebuilt marker ids from
        // clashing with old ones.
        markerSet?.areaMarkers?.forEach { it.deleteMarker() }
        markerSet?.markers?.forEach { it.deleteMarker() }

        townDataManager.getAllTowns().forEach { town ->
            // Process core chunk
            val coreChunk = town.coreChunk
            // Every claimed chunk, core or node, gets both an outline and a material marker.
            createAreaMarker(town.name, coreChunk, "Core", town.leader, town.members)
            createChunkMaterialMarker(town.name, coreChunk)

            // Process node chunks
            town.nodeChunks.forEach { nodeChunk ->
                createAreaMarker(town.name, nodeChunk, "Node", town.leader, town.members)
                createChunkMaterialMarker(town.name, nodeChunk)
            }
        }
    }

    private fun createAreaMarker(townName: String, chunk: Chunk, type: String, leader: String, members: List<String>) {
        // Chunk to block coordinates: chunk x = -2 gives x1 = -32 and x2 = -16, so the square
        // spans exactly one 16-block chunk.
        val x1 = chunk.x * 16.0
        val z1 = chunk.z * 16.0
        val x2 = x1 + 16
        val z2 = z1 + 16

        // Corners are listed in order around the square so the polygon does not cross itself.
        val x = doubleArrayOf(x1, x2, x2, x1)
        val z = doubleArrayOf(z1, z1, z2, z2)

        // The id combines town, lowercase type and chunk coords, e.g. "Oak_core_3_-1"; the label
        // is plain text and the marker is not persistent.
        val areaMarker = markerSet?.createAreaMarker("${townName}_${type.lowercase()}_${chunk.x}_${chunk.z}", "$townName ($type)", false, chunk.world.name, x, z, false)
        // Descriptions are rendered as HTML, so user-supplied names are escaped while the <br>
        // tags stay live.
        areaMarker?.setDescription("Town: ${escapeHtml(townName)}<br>Leader: ${escapeHtml(leader)}<br>Members: ${escapeHtml(members.joinToString(", "))}")
        // Black outline 1 px wide at full opacity, with a half-transparent blue (0xFF) fill below.
        areaMarker?.setLineStyle(1, 1.0, 0)
        areaMarker?.setFillStyle(0.5, 0xFF)
    }

    private fun createChunkMaterialMarker(townName: String, chunk: Chunk) {
        // Chunks with no generated material get only the outline.
        val chunkMaterial = ChunkMaterialGen.getChunkMaterial(chunk) ?: return
        // Centre of the chunk: chunk x = 3 gives 3 * 16 + 8 = 56; the height is the world's
        // maximum.
        val x = chunk.x * 16.0 + 8
        val z = chunk.z * 16.0 + 8
        val y = chunk.world.maxHeight.toDouble()

        // Totals cover the whole town, so each material marker of one town shows the same earnings
        // text.
        val earningsDescription = getTownEarningsDescription(townName)
        val iconName = getIconNameForMaterial(chunkMaterial.material)
        // Null when the id was never registered, which createMarker receives as is.
        val markerIcon = markerAPI.getMarkerIcon(iconName)

        val marker = markerSet?.createMarker(
            "${townName}_material_${chunk.x}_${chunk.z}",
            "$townName: ${chunkMaterial.material.name}",
            chunk.world.name, x, y, z, markerIcon, false
        )
        marker?.setDescription("Town: ${escapeHtml(townName)}<br>Material: ${chunkMaterial.material.name}<br>Quantity: ${chunkMaterial.quantity}<br>Earnings per hour:<br>$earningsDescription")
    }

    /**
     * Replaces the five HTML-special characters with entities, e.g. "A&B" becomes "A&amp;B"; other
     * characters pass through unchanged.
     */
    private fun escapeHtml(text: String): String {
        val sb = StringBuilder(text.length)
        for (c in text) {
            when (c) {
                '&' -> sb.append("&amp;")
                '<' -> sb.append("&lt;")
                '>' -> sb.append("&gt;")
                '"' -> sb.append("&quot;")
                '\'' -> sb.append("&#39;")
                else -> sb.append(c)
            }
        }
        return sb.toString()
    }

    // Helper to map materials to corresponding icons
    private fun getIconNameForMaterial(material: Material): String {
        // Results must match icon ids registered in loadCustomIcons; any unlisted material falls
        // to "default", which relies on default.png being present.
        return when (material) {
            Material.WHEAT -> "wheat"
            Material.CARROT -> "carrot"
            Material.POTATO -> "potato"
            Material.COW_SPAWN_EGG -> "mob_cow"
            Material.SUGAR_CANE -> "sugar_cane"
            Material.SUNFLOWER -> "sunflower"
            Material.BEE_SPAWN_EGG -> "mob_bee"
            Material.OAK_LOG -> "oak_log"
            Material.APPLE -> "apple"
            Material.CHICKEN_SPAWN_EGG -> "mob_chicken"
            Material.BIRCH_LOG -> "birch_log"
            Material.DARK_OAK_LOG -> "dark_oak_log"
            Material.BROWN_MUSHROOM -> "brown_mushroom"
            Material.RED_MUSHROOM -> "red_mushroom"
            Material.SPRUCE_LOG -> "spruce_log"
            Material.SWEET_BERRIES -> "sweet_berries"
            Material.FOX_SPAWN_EGG -> "mob_fox"
            Material.SNOWBALL -> "snowball"
            Material.WOLF_SPAWN_EGG -> "mob_wolf"
            Material.SLIME_BALL -> "slime_ball"
            Material.CLAY_BALL -> "clay_ball"
            Material.MUD -> "mud"
            Material.MANGROVE_LOG -> "mangrove_log"
            Material.FROG_SPAWN_EGG -> "mob_frog"
            Material.JUNGLE_LOG -> "jungle_log"
            Material.COCOA_BEANS -> "cocoa_beans"
            Material.PARROT_SPAWN_EGG -> "mob_parrot"
            Material.BAMBOO -> "bamboo"
            Material.PANDA_SPAWN_EGG -> "mob_panda"
            Material.ACACIA_LOG -> "acacia_log"
            Material.HORSE_SPAWN_EGG -> "mob_horse"
            Material.SAND -> "sand"
            Material.CACTUS -> "cactus"
            Material.RABBIT_SPAWN_EGG -> "mob_rabbit"
            Material.SNOW_BLOCK -> "snow_block"
            Material.ICE -> "ice"
            Material.COAL -> "coal"
            Material.GOAT_SPAWN_EGG -> "mob_goat"
            Material.GRAVEL -> "gravel"
            Material.FLOWER_POT -> "flower_pot"
            Material.IRON_INGOT -> "iron_ingot"
            Material.PACKED_ICE -> "packed_ice"
            else -> "default" // Fallback icon if no match is found
        }
    }

    private fun getTownEarningsDescription(townName: String): String {
        // An unknown town name yields an empty string, so the description ends right after
        // "Earnings per hour:<br>".
        val town = townDataManager.getTown(townName) ?: return ""
        val materialCounts = mutableMapOf<Material, Int>()

        // Core chunk first, then nodes, matching the order used in updateMarkers.
        val allChunks = listOf(town.coreChunk) + town.nodeChunks
        allChunks.forEach { chunk ->
            val chunkMaterial = ChunkMaterialGen.getChunkMaterial(chunk) ?: return@forEach
            // Quantities add per material: two WHEAT chunks of 3 and 5 give WHEAT = 8.
            materialCounts[chunkMaterial.material] = materialCounts.getOrDefault(chunkMaterial.material, 0) + chunkMaterial.quantity
        }

        // mutableMapOf keeps insertion order, so lines appear in the order each material was first
        // found.
        return materialCounts.entries.joinToString("<br>") { "${it.key.name} = ${it.value}" }
    }
}
