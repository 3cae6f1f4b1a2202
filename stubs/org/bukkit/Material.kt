// Stand-in for Bukkit's org.bukkit.Material: the blocks and items that the plug-in and MaterialGeneration.yml name.
package org.bukkit

/**
 * Unlike Bukkit, this enum holds only these names, so valueOf throws for any other material.
 */
enum class Material(val isSolid: Boolean = false) {
    AIR, GRASS_BLOCK(true), DIRT(true), OAK_FENCE(true), WHITE_WOOL(true), YELLOW_WOOL(true), RED_WOOL(true), TORCH,
    WHEAT, CARROT, POTATO, SUGAR_CANE, SUNFLOWER, APPLE, BROWN_MUSHROOM, RED_MUSHROOM, SWEET_BERRIES, SNOWBALL,
    SLIME_BALL, CLAY_BALL, COCOA_BEANS, BAMBOO, COAL, FLOWER_POT, IRON_INGOT,
    OAK_LOG(true), BIRCH_LOG(true), DARK_OAK_LOG(true), SPRUCE_LOG(true), MANGROVE_LOG(true), JUNGLE_LOG(true),
    ACACIA_LOG(true), MUD(true), SAND(true), CACTUS(true), SNOW_BLOCK(true), ICE(true), GRAVEL(true), PACKED_ICE(true),
    COW_SPAWN_EGG, BEE_SPAWN_EGG, CHICKEN_SPAWN_EGG, FOX_SPAWN_EGG, WOLF_SPAWN_EGG, FROG_SPAWN_EGG, PARROT_SPAWN_EGG,
    PANDA_SPAWN_EGG, HORSE_SPAWN_EGG, RABBIT_SPAWN_EGG, GOAT_SPAWN_EGG
}
