// Stand-in for Bukkit's org.bukkit.plugin.PluginDescriptionFile: a plug-in's name and version from plugin.yml.
package org.bukkit.plugin

class PluginDescriptionFile(val name: String, val version: String)
