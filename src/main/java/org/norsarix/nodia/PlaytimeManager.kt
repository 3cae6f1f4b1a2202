/*
 * Counts online time and turns it into claim power: a repeating task adds one second per run to
 * each online player's playtime, grants one power per hour up to five, and saves the record, while
 * the getters read the same records.
 */
package org.norsarix.nodia

import kotlin.math.min
import org.bukkit.plugin.java.JavaPlugin

class PlaytimeManager(private val plugin: JavaPlugin, private val playerDataManager: PlayerDataManager) {

    companion object {
        private const val MINUTES_PER_CLAIM_POWER = 60 // 每 60 分钟增加 1 点 claim power
        private const val MAX_CLAIM_POWER = 5          // 玩家最高 claim power 为 5
    }

    /**
     * Started in the constructor, so each instance schedules its own timer; 20 ticks is about one
     * second.
     */
    init {
        // 启动定时任务，每秒更新一次玩家的在线时间
        plugin.server.scheduler.runTaskTimer(plugin, Runnable { updatePlaytime() }, 0L, 20L)
    }

    private fun updatePlaytime() {
        plugin.server.onlinePlayers.forEach { player ->
            val playerName = player.name
            val playerData = playerDataManager.getPlayerData(playerName)

            // 增加玩家的总在线时间 +1000 毫秒
            playerData.playtime += 1000

            // 计算新的 claim power
            val newClaimPower = (playerData.playtime / (MINUTES_PER_CLAIM_POWER * 60 * 1000)).toInt()

            // 更新 claim power 并确保不超过最大值
            if (newClaimPower > playerData.claimPower && playerData.claimPower < MAX_CLAIM_POWER) {
                playerData.claimPower = min(newClaimPower, MAX_CLAIM_POWER)
            }

            // 保存更新后的玩家数据
            playerDataManager.savePlayerData(playerData)
        }
    }

    fun getPlaytime(playerName: String): Int {
        val playerData = playerDataManager.getPlayerData(playerName)
        // Truncates, so 119,999 ms gives 1.
        return (playerData.playtime / 60000).toInt() // 返回分钟数
    }

    fun getClaimPower(playerName: String): Int {
        val playerData = playerDataManager.getPlayerData(playerName)
        return playerData.claimPower
    }
}
