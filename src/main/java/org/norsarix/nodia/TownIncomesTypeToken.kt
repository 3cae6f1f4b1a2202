package org.norsarix.nodia

import com.google.gson.reflect.TypeToken
import org.bukkit.inventory.ItemStack

/**
 * Type token used when loading town incomes.
 *
 * Each key maps to a list of ItemStack entries.
 */
class TownIncomesTypeToken internal constructor() : TypeToken<Map<String, List<ItemStack>>>()
