/*
 * Starts the plugin by building its managers in dependency order, then wiring them into commands,
 * event listeners and the income task. PlayerDataManager is created first because both
 * PlaytimeManager and TownDataManager take it. TownDataManager and DynmapTownClaims each need the
 * other, so they are linked after both exist and before markers are drawn. The same
 * TownChatCommand and TownLocalChatCommand instances go to both the town command and the chat
 * listeners. Any exception during startup is logged and the plugin disables itself.
 */
package org.norsarix.nodia

import java.io.File
import org.bstats.bukkit.Metrics
import org.bukkit.plugin.java.JavaPlugin
import org.norsarix.nodia.commands.NodiaCommand
import org.norsarix.nodia.commands.NodiaOpCommand
import org.norsarix.nodia.commands.PlayerPlaytimeCommand
import org.norsarix.nodia.commands.TownChatCommand
import org.norsarix.nodia.commands.TownCommand
import org.norsarix.nodia.commands.TownLocalChatCommand
import org.norsarix.nodia.listeners.ChatListener
import org.norsarix.nodia.listeners.ChunkProtectionListener
import org.norsarix.nodia.listeners.LocalChatListener
import java.nio.file.Files

class NodiaPlugin : JavaPlugin() {
    /**
     * Public lateinit fields are only set inside onEnable, so reading them before it runs, or
     * after startup failed early, throws UninitializedPropertyAccessException.
     */
    lateinit var townDataManager: TownDataManager
    lateinit var incomeScheduler: IncomeScheduler
    private lateinit var dynmapTownClaims: DynmapTownClaims
    private lateinit var playerDataManager: PlayerDataManager  // 玩家数据管理器
    private lateinit var playtimeManager: PlaytimeManager      // 玩家在线时间管理器
    private lateinit var townChatCommand: TownChatCommand      // 公共实例TownChatCommand类
    private lateinit var townLocalChatCommand: TownLocalChatCommand // 公共实例TownLocalChatCommand类

    /**
     * Starts false, and nothing in this class changes it.
     */
    var warEnabled = false

    override fun onEnable() {
        try {
            val pluginId = 22757
            Metrics(this, pluginId)
            // 初始化玩家数据管理器
            playerDataManager = PlayerDataManager(File(dataFolder, "playtime.json"))
            playtimeManager = PlaytimeManager(this, playerDataManager)
            // 确保资源文件存在
            saveResourceIfNotExists("MaterialGeneration.yml") // 确保文件存在
            logger.info("Alder says hello! (Developer Fox) - Discord devfox00")
            // 初始化 TownDataManager，传递 PlayerDataManager
            townDataManager = TownDataManager(this, playerDataManager)
            logger.info("Rowan (Developer Bird 01) says hello! - Discord devbird01")
            dynmapTownClaims = DynmapTownClaims(this, townDataManager) // 初始化 Dynmap 地点插件
            logger.info("Developer Bird 02 says hello! - Discord devbird02")
            logger.info("Developer Bird 03 says hello! - Discord devbird03")
            // 注册 PlaceholderAPI 扩展
            NodiaPlaceholderExtension(this, townDataManager).register()
            // The link back is made with a setter because DynmapTownClaims is built with
            // townDataManager, so neither constructor can take the other.
            townDataManager.setDynmapTownClaims(dynmapTownClaims)
            dynmapTownClaims.updateMarkers() // 初始化时加载并显示所有领地边界
            logger.info("We do a lil income initialization so people have a reason for wars...")
            // Built after townDataManager because it is passed in, and it must exist before
            // NodiaOpCommand receives it below.
            incomeScheduler = IncomeScheduler(this, townDataManager)
            incomeScheduler.start() // 启动收入计划任务
            townChatCommand = TownChatCommand(townDataManager)
            townLocalChatCommand = TownLocalChatCommand(this)
            logger.info("Registering the commands for you right away, Sir! -Rowan")
            // getCommand returns null for a command not declared in plugin.yml, and the safe call
            // then skips registration without an error.
            getCommand("town")?.setExecutor(TownCommand(this, townDataManager, playtimeManager, townChatCommand, townLocalChatCommand))
            // 注册玩家在线时间相关命令
            getCommand("player")?.setExecutor(PlayerPlaytimeCommand(playtimeManager))
            getCommand("nodia")?.setExecutor(NodiaCommand()) // 注册 Nodia 命令
            getCommand("nodiaop")?.setExecutor(NodiaOpCommand(this, townDataManager, incomeScheduler))
            // 注册事件监听器
            logger.info("Registering the PvP Listener and PrivacyChats and of course.. WAR...")
            server.pluginManager.registerEvents(ChunkProtectionListener(this, townDataManager), this)
            server.pluginManager.registerEvents(ChatListener(townDataManager, townChatCommand), this) // 使用公共实例
            server.pluginManager.registerEvents(LocalChatListener(townLocalChatCommand), this) // 使用公共实例

            // 注册 WarManager 事件监听器
            server.pluginManager.registerEvents(WarManager(this), this)

            logger.info("Nodia is ready to go!")
            logger.info("Let's cook everyone! -Dev Team, Thank you for using Nodia.")
        } catch (e: Exception) {
            logger.severe("An error occurred during Nodia initialization! Oh no, our table is broken!: ${e.message}")
            e.printStackTrace()
            server.pluginManager.disablePlugin(this)
        }
    }

    /**
     * Creates the data folder if needed, then copies the jar resource; if the jar lacks it,
     * getResource is null and nothing is written, and use closes the stream.
     */
    private fun saveResourceIfNotExists(resourcePath: String) {
        val pluginFolder = dataFolder
        if (!pluginFolder.exists()) {
            pluginFolder.mkdirs()
        }
        val file = File(pluginFolder, resourcePath)
        if (!file.exists()) {
            this.getResource(resourcePath)?.use { inputStream ->
                Files.copy(inputStream, file.toPath())
            }
        }
    }

    /**
     * Shutdown only logs; no data is saved here.
     */
    override fun onDisable() {
        try {
            logger.info("Disabling Nodia... Why are you leaving.. :(")
            logger.info("Nodia is offline.. Farewell, Best friend..")
        } catch (e: Exception) {
            logger.severe("An error occurred during plugin shutdown. Can you perhaps.. not? :(: ${e.message}")
            e.printStackTrace()
        }
    }
}
