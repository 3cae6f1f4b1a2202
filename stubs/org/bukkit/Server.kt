// Stand-in for the Minecraft server (org.bukkit.Server and the host behind it): three flat worlds, the online players,
// the plug-ins loaded from plugin.yml, their commands, and a scheduler that runs on ticks. It prints what it is told to.
package org.bukkit

import me.clip.placeholderapi.PlaceholderAPIPlugin
import org.bukkit.block.Biome
import org.bukkit.command.CommandSender
import org.bukkit.command.ConsoleCommandSender
import org.bukkit.command.PluginCommand
import org.bukkit.craftbukkit.CraftScheduler
import org.bukkit.entity.Player
import org.bukkit.plugin.PluginDescriptionFile
import org.bukkit.plugin.PluginManager
import org.bukkit.plugin.java.JavaPlugin
import org.dynmap.DynmapPlugin
import org.yaml.snakeyaml.Yaml
import java.io.File
import java.io.PrintStream

class Server(private val out: PrintStream) {
    private val worlds = listOf(
        World("world", World.Environment.NORMAL, Biome.PLAINS),
        World("world_nether", World.Environment.NETHER, Biome.NETHER_WASTES),
        World("world_the_end", World.Environment.THE_END, Biome.THE_END)
    )
    // The plug-ins that Nodia depends on, served by their stand-ins
    private val standIns = mapOf("dynmap" to ::DynmapPlugin, "PlaceholderAPI" to ::PlaceholderAPIPlugin)
    val onlinePlayers = mutableListOf<Player>()
    val pluginManager = PluginManager()
    val scheduler = CraftScheduler()
    val commands = mutableMapOf<String, PluginCommand>()
    val consoleSender = ConsoleCommandSender(this)

    init {
        Bukkit.server = this
    }

    /**
     * Colour codes are dropped so the tests match plain text. A Bukkit console would show them as
     * colours.
     */
    fun print(line: String) = out.println(line.replace(Regex("\u00A7."), ""))

    // As on a Bukkit server: the name in any letter case, else the shortest online name that starts with it
    fun getPlayer(name: String) = onlinePlayers.firstOrNull { it.name.equals(name, true) }
        ?: onlinePlayers.filter { it.name.startsWith(name, true) }.minByOrNull { it.name.length }

    fun getWorld(name: String) = worlds.firstOrNull { it.name == name }

    fun broadcastMessage(message: String): Int {
        print("[broadcast] $message")
        return onlinePlayers.size
    }

    fun dispatchCommand(sender: CommandSender, commandLine: String): Boolean {
        val words = commandLine.trim().split(Regex("\\s+"))
        val command = commands[words[0].lowercase()] ?: return false.also { sender.sendMessage("Unknown command.") }
        return command.execute(sender, words[0], words.drop(1).toTypedArray())
    }

    fun start() {
        System.setProperty("bstats.relocatecheck", "false") // the plug-in's classes run unrelocated here
        val bStatsConfig = File("plugins/bStats/config.yml")
        if (!bStatsConfig.exists()) {
            bStatsConfig.parentFile.mkdirs()
            bStatsConfig.writeText("enabled: false\n")
        }
        val yml = Yaml().load<Map<String, Any?>>(javaClass.classLoader.getResourceAsStream("plugin.yml"))
        for (name in yml["depend"] as List<String>? ?: emptyList()) enable(standIns.getValue(name)(), mapOf("name" to name))
        enable(Class.forName(yml["main"] as String).getDeclaredConstructor().newInstance() as JavaPlugin, yml)
    }

    private fun enable(plugin: JavaPlugin, yml: Map<String, Any?>) {
        val name = yml["name"] as String
        plugin.server = this
        plugin.description = PluginDescriptionFile(name, yml["version"]?.toString() ?: "stand-in")
        plugin.dataFolder = File("plugins", name)
        for ((command, properties) in yml["commands"] as Map<String, Map<String, Any?>>? ?: emptyMap()) {
            val pluginCommand = PluginCommand(command, properties["permission"] as String?, properties["usage"] as String? ?: "/<command>")
            for (alias in listOf(command) + (properties["aliases"] as List<String>? ?: emptyList())) commands[alias] = pluginCommand
        }
        pluginManager.plugins.add(plugin)
        plugin.isEnabled = true
        plugin.onEnable()
    }

    fun stop() {
        pluginManager.plugins.reversed().forEach(pluginManager::disablePlugin)
    }
}
