/*
 * Keeps player records in memory keyed by name and mirrors them to a JSON file via Gson, loading
 * once on construction and rewriting the whole file on each save.
 */
package org.norsarix.nodia

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File

class PlayerDataManager(private val dataFile: File) {
    private val gson = Gson()
    private val playerDataMap: MutableMap<String, PlayerData> = mutableMapOf()

    init {
        loadPlayerData()
    }

    private fun loadPlayerData() {
        if (!dataFile.exists()) return
        val type = object : TypeToken<Map<String, PlayerData>>() {}.type
        // An empty file makes Gson return null, leaving the map empty.
        val data: Map<String, PlayerData> = gson.fromJson(dataFile.readText(), type) ?: return
        playerDataMap.putAll(data)
    }

    fun savePlayerData(playerData: PlayerData) {
        playerDataMap[playerData.playerName] = playerData
        dataFile.writeText(gson.toJson(playerDataMap))
    }

    fun getPlayerData(playerName: String): PlayerData {
        // A new default record is stored in memory but reaches disk only with a later
        // savePlayerData call.
        return playerDataMap.getOrPut(playerName) { PlayerData(playerName) }
    }
}
