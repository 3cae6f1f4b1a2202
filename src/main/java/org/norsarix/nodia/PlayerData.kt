/*
 * Holds one player's name, claim power and total online time in milliseconds.
 */
package org.norsarix.nodia

data class PlayerData(
    val playerName: String,
    var claimPower: Int = 0,
    var playtime: Long = 0 // 存储玩家的在线总时间
)
