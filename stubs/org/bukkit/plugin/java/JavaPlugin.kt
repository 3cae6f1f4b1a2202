// Stand-in for Bukkit's org.bukkit.plugin.java.JavaPlugin: what the server hands a plug-in, and its resources and commands.
package org.bukkit.plugin.java

import org.bukkit.Server
import org.bukkit.plugin.Plugin
import org.bukkit.plugin.PluginDescriptionFile
import java.io.File
import java.io.InputStream
import java.util.logging.LogRecord
import java.util.logging.Logger

abstract class JavaPlugin : Plugin {
    lateinit var server: Server
    final override lateinit var description: PluginDescriptionFile
    final override lateinit var dataFolder: File
    final override var isEnabled = false
    final override val logger: Logger by lazy {
        object : Logger(description.name, null) {
            override fun log(record: LogRecord) = server.print("${record.level} [${description.name}] ${record.message}")
        }
    }

    open fun onEnable() {}

    open fun onDisable() {}

    fun getResource(filename: String): InputStream? = javaClass.classLoader.getResourceAsStream(filename)

    /**
     * Unlike Bukkit, the name is not lower-cased, and a command owned by another plugin is not
     * refused.
     */
    fun getCommand(name: String) = server.commands[name]
}
