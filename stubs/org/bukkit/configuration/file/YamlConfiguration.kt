// Stand-in for Bukkit's org.bukkit.configuration.file.YamlConfiguration, backed by SnakeYAML: the members bStats' Metrics calls.
package org.bukkit.configuration.file

import org.yaml.snakeyaml.Yaml
import java.io.File

class YamlConfiguration {
    private val values = mutableMapOf<String, Any?>()
    private val defaults = mutableMapOf<String, Any?>()
    private val options = YamlConfigurationOptions()

    fun isSet(path: String) = path in values

    fun addDefault(path: String, value: Any?) {
        defaults[path] = value
    }

    fun options() = options

    fun getBoolean(path: String, def: Boolean) = (values[path] ?: defaults[path]) as? Boolean ?: def

    fun getString(path: String) = (values[path] ?: defaults[path])?.toString()

    fun save(file: File) {
        if (options.copyDefaults) defaults.forEach { (path, value) -> values.putIfAbsent(path, value) }
        // Unlike Bukkit, dotted paths stay as single flat keys rather than nested sections, and
        // missing parent folders are not created.
        file.writeText(options.header.lines().joinToString("") { "# $it\n" } + Yaml().dump(values))
    }

    companion object {
        @JvmStatic
        fun loadConfiguration(file: File) = YamlConfiguration().apply {
            if (file.exists()) Yaml().load<Map<String, Any?>>(file.readText())?.let(values::putAll)
        }
    }
}
