// Stand-in for Bukkit's org.bukkit.plugin.Plugin (an interface, as bStats calls it).
package org.bukkit.plugin

import java.io.File
import java.util.logging.Logger

interface Plugin {
    val dataFolder: File
    val description: PluginDescriptionFile
    val logger: Logger
    val isEnabled: Boolean
}
