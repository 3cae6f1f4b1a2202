// Stand-in for Bukkit's org.bukkit.block.Biome: the stand-in worlds' biomes and those MaterialGeneration.yml names.
package org.bukkit.block

enum class Biome {
    PLAINS, SUNFLOWER_PLAINS, FLOWER_FOREST, FOREST, BIRCH_FOREST, DARK_FOREST, TAIGA, SNOWY_PLAINS, SWAMP,
    MANGROVE_SWAMP, JUNGLE, BAMBOO_JUNGLE, SAVANNA, DESERT, ICE_SPIKES, STONY_PEAKS, SNOWY_SLOPES, NETHER_WASTES, THE_END
}
