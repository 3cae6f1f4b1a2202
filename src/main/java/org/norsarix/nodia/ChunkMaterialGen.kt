/*
 * Assigns each chunk one material and quantity, picked at random by weight from a per-biome table
 * read from plugins/Nodia/MaterialGeneration.yml, and remembers picks in chunkgen.json. Both
 * tables load the first time the object is used, so that YAML file must exist by then. Picks are
 * keyed by world name, chunk x and chunk z; generateChunkMaterial fills the cache and rewrites the
 * whole JSON file on each new pick, while getChunkMaterial only reads it.
 */
package org.norsarix.nodia

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.bukkit.Material
import org.bukkit.block.Biome
import org.yaml.snakeyaml.Yaml
import java.io.File
import java.io.FileInputStream
import kotlin.random.Random

object ChunkMaterialGen {

    private val gson = Gson()
    private val chunkMaterialFile = File("chunkgen.json")
    /**
     * Initializers run in declaration order, so gson and chunkMaterialFile must stay above these
     * lines.
     */
    private val chunkMaterials: MutableMap<String, ChunkMaterial> = loadChunkMaterials()
    private val biomeMaterials: MutableMap<Biome, List<Triple<Material, Double, Int>>> = loadBiomeMaterials()

    private fun loadChunkMaterials(): MutableMap<String, ChunkMaterial> {
        if (!chunkMaterialFile.exists()) return mutableMapOf()
        val type = object : TypeToken<Map<String, ChunkMaterial>>() {}.type
        // Gson returns null for an empty file, hence the fallback.
        return gson.fromJson(chunkMaterialFile.readText(), type) ?: mutableMapOf()
    }

    private fun saveChunkMaterials() {
        chunkMaterialFile.writeText(gson.toJson(chunkMaterials))
    }

    private fun loadBiomeMaterials(): MutableMap<Biome, List<Triple<Material, Double, Int>>> {
        val yaml = Yaml()
        val pluginFolder = File("plugins/Nodia")
        val data = FileInputStream(File(pluginFolder, "MaterialGeneration.yml")).use { yaml.load<Map<String, Any>>(it) }

        val biomes = mutableMapOf<Biome, List<Triple<Material, Double, Int>>>()
        // Expects biomes mapped to lists of entries with material, weight and quantity; an unknown
        // biome or material name throws in valueOf.
        val biomeData = data!!["biomes"] as Map<String, List<Map<String, Any>>>

        for ((biomeName, materials) in biomeData) {
            val biome = Biome.valueOf(biomeName)
            val materialList = materials.map {
                Triple(
                    Material.valueOf(it["material"] as String),
                    (it["weight"] as Number).toDouble(),
                    (it["quantity"] as Number).toInt()
                )
            }
            biomes[biome] = materialList
        }

        return biomes
    }

    fun getChunkMaterial(chunk: org.bukkit.Chunk): ChunkMaterial? {
        val key = "${chunk.world.name}:${chunk.x}:${chunk.z}"
        return chunkMaterials[key]
    }

    fun generateChunkMaterial(chunk: org.bukkit.Chunk): ChunkMaterial {
        val key = "${chunk.world.name}:${chunk.x}:${chunk.z}"
        if (chunkMaterials.containsKey(key)) return chunkMaterials[key]!!

        // The biome is read from the top block of the chunk's (0, 0) column.
        val biome = chunk.getBlock(0, chunk.world.maxHeight - 1, 0).biome
        // The AIR result for an unlisted biome is not cached, so later calls check again.
        val materialList = biomeMaterials[biome] ?: return ChunkMaterial(chunk.x, chunk.z, chunk.world.name, Material.AIR, 0)

        // Weighted random pick over the biome's configured materials
        val totalWeight = materialList.sumOf { it.second }
        // With weights 3 and 1 the total is 4; a draw of 3.5 passes the first entry's cumulative 3
        // and picks the second at cumulative 4.
        val randomValue = Random.nextDouble() * totalWeight
        var cumulativeWeight = 0.0

        for ((material, weight, quantity) in materialList) {
            cumulativeWeight += weight
            if (randomValue <= cumulativeWeight) {
                val chunkMaterial = ChunkMaterial(chunk.x, chunk.z, chunk.world.name, material, quantity)
                chunkMaterials[key] = chunkMaterial
                saveChunkMaterials()
                return chunkMaterial
            }
        }

        // Reached when the biome's list is empty; this result is not cached either.
        return ChunkMaterial(chunk.x, chunk.z, chunk.world.name, Material.AIR, 0)
    }
}
