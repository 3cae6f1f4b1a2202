// Stand-in for Bukkit's org.bukkit.configuration.file.YamlConfigurationOptions.
package org.bukkit.configuration.file

class YamlConfigurationOptions {
    internal var header = ""
    internal var copyDefaults = false

    fun header(header: String) = apply { this.header = header }

    fun copyDefaults(copyDefaults: Boolean) = apply { this.copyDefaults = copyDefaults }
}
