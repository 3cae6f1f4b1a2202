// Stand-in for Bukkit's org.bukkit.ChatColor: the colour and format codes the plug-in uses.
package org.bukkit

enum class ChatColor(private val code: Char) {
    DARK_GREEN('2'), DARK_RED('4'), GOLD('6'), GRAY('7'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), BOLD('l');

    override fun toString() = "\u00A7$code"
}
