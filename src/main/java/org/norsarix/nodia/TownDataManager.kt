/*
 * Keeps towns, player invitations, per-town PvP flags, stored income items and pending alliance
 * requests in in-memory maps keyed by town name, or by player name for invitations. Every map
 * except the alliance requests has its own JSON file in the plugin data folder, read when the
 * manager is built and rewritten whole after the changes that call a save. Chunk membership is
 * checked by building "world;x;z" key strings from the core chunk and the node chunks.
 * setDynmapTownClaims must run before any method that refreshes markers, because the marker
 * handler is lateinit and reading it unset throws.
 */
package org.norsarix.nodia

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.bukkit.Bukkit
import org.bukkit.ChatColor
import org.bukkit.Chunk
import org.bukkit.inventory.ItemStack
import org.bukkit.plugin.java.JavaPlugin
import java.io.File
import java.io.FileReader
import java.io.FileWriter

class TownDataManager(private val plugin: JavaPlugin, private val playerDataManager: PlayerDataManager) {

    /**
     * Declared ahead of townIncomes because properties initialise in source order, and
     * loadTownIncomes needs this instance while townIncomes is being set.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(Town::class.java, TownTypeAdapter()) //Serialize and deserialize town classes
        .create()
    private val townsFile: File = File(plugin.dataFolder, "towns.json") //File for towns
    private val invitationsFile: File = File(plugin.dataFolder, "invitations.json") //For invitation
    private val pvpFile = File(plugin.dataFolder, "townpvp.json") //File for pvp state
    private val incomeFile = File(plugin.dataFolder, "income.json") //File for town income
    /**
     * Towns with no entry here read as PvP disabled in isPvpEnabled.
     */
    private val pvpStates = mutableMapOf<String, Boolean>()
    private val towns = mutableMapOf<String, Town>() //Storing all towns
    /**
     * Maps an invited player's name to the name of the inviting town, so each player holds at most
     * one invitation at a time.
     */
    private val invitations = mutableMapOf<String, String>() //Storing all invitations
    /**
     * Loaded during property initialisation, before the init block creates the data folder; a
     * missing file simply gives an empty map.
     */
    private val townIncomes: MutableMap<String, MutableList<ItemStack>> = loadTownIncomes() //Storing income data for towns
    /**
     * Keyed by the invited town and valued by the sender, so each target town can have only one
     * request waiting. It is never saved, so it is empty after every restart.
     */
    private val pendingAlliances = mutableMapOf<String, String>() //Pending alliance invitations

    private lateinit var dynmapTownClaims: DynmapTownClaims

    init {
        // Only reads when the file exists, so it is harmless that this runs before the data folder
        // is created.
        loadPvpStates()
        if (!plugin.dataFolder.exists()) {
            plugin.dataFolder.mkdirs()
        }
        if (townsFile.exists()) {
            FileReader(townsFile).use { reader ->
                val type = TownsTypeToken().type
                // Gson returns null for an empty file, and the early return then leaves the map
                // empty instead of failing.
                val loadedTowns: MutableMap<String, Town> = gson.fromJson(reader, type) ?: return@use
                towns.putAll(loadedTowns)
            }
        }
        if (invitationsFile.exists()) {
            FileReader(invitationsFile).use { reader ->
                val type = InvitationsTypeToken().type
                val loadedInvitations: MutableMap<String, String> = gson.fromJson(reader, type) ?: return@use
                invitations.putAll(loadedInvitations)
            }
        }
    }
    //Set the dynmap marker handler
    fun setDynmapTownClaims(dynmapTownClaims: DynmapTownClaims) {
        this.dynmapTownClaims = dynmapTownClaims
    }
    //Is PvP enabled in the town
    fun isPvpEnabled(townName: String): Boolean {
        return pvpStates[townName] ?: false
    }
    //Set pvp state
    fun setPvpState(townName: String, enabled: Boolean) {
        pvpStates[townName] = enabled
        savePvpStates()
    }
    //Save all towns
    fun saveTowns() {
        FileWriter(townsFile).use { writer ->
            gson.toJson(towns, writer)
        }
    }
    //Save all invitations
    fun saveInvitations() {
        FileWriter(invitationsFile).use { writer ->
            gson.toJson(invitations, writer)
        }
    }
    //Check whether the chunk borders the core chunk or a node chunk of the town
    private fun isAdjacentToClaimedChunk(town: Town, chunk: Chunk): Boolean {
        val adjacentOffsets = listOf(
            Pair(1, 0), Pair(-1, 0), Pair(0, 1), Pair(0, -1)
        )

        // Only the four edge neighbours count, not diagonals. For example, a chunk at x=5, z=3 in
        // world "w" produces the keys w;6;3, w;4;3, w;5;4 and w;5;2, and the check passes if any
        // of them equals the core chunk's key or a node chunk's key.
        return adjacentOffsets.any { (dx, dz) ->
            val adjacentChunkKey = "${chunk.world.name};${chunk.x + dx};${chunk.z + dz}"
            town.coreChunk.let {
                val coreChunkKey = "${it.world.name};${it.x};${it.z}"
                coreChunkKey == adjacentChunkKey
            } || town.nodeChunks.any { nodeChunk ->
                val nodeChunkKey = "${nodeChunk.world.name};${nodeChunk.x};${nodeChunk.z}"
                nodeChunkKey == adjacentChunkKey
            }
        }
    }
    //Create new town
    fun createTown(name: String, leader: String, coreChunk: Chunk): Boolean {
        if (towns.containsKey(name)) {
            return false
        }
        // The leader is also put in the member list, so member lookups such as getTownByMember
        // find the leader too.
        val town = Town(name, leader, mutableListOf(leader), coreChunk)
        towns[name] = town
        saveTowns()
        dynmapTownClaims.updateMarkers() //Dynmap update
        return true
    }
    //Delete town
    fun deleteTown(name: String): Boolean {
        towns.remove(name) ?: return false
        // Strips the deleted name from every other town's ally and enemy lists, so no other town
        // still lists it as an ally or enemy.
        removeAllyAndEnemyFromAllTowns(name)
        invitations.values.removeIf { it == name }
        // Drops requests in both directions: those sent to the deleted town (key) and those it
        // sent (value).
        pendingAlliances.entries.removeIf { it.key == name || it.value == name }
        pvpStates.remove(name)
        townIncomes.remove(name)
        saveInvitations()
        savePvpStates()
        saveTownIncomes()
        saveTowns()
        dynmapTownClaims.updateMarkers() //Dynmap update
        return true
    }
    //Remove ally and enemy from all towns
    private fun removeAllyAndEnemyFromAllTowns(townName: String) {
        for (town in towns.values) {
            town.allies.remove(townName)
            town.enemies.remove(townName)
        }
        saveTowns()
    }
    //Enemy declaring
    fun declareEnemy(declaringTownName: String, targetTownName: String): Boolean {
        val declaringTown = towns[declaringTownName]
        val targetTown = towns[targetTownName]

        if (declaringTown == null || targetTown == null) {
            return false
        }

        // The contains checks keep each name from being added twice, and both towns get the other
        // as an enemy.
        if (!declaringTown.enemies.contains(targetTownName)) {
            declaringTown.enemies.add(targetTownName)
        }
        if (!targetTown.enemies.contains(declaringTownName)) {
            targetTown.enemies.add(declaringTownName)
        }

        return true

    }
    //Remove an enemy
    fun removeEnemy(declaringTownName: String, targetTownName: String): Boolean {
        val declaringTown = towns[declaringTownName]
        val targetTown = towns[targetTownName]

        if (declaringTown == null || targetTown == null) {
            return false
        }

        declaringTown.enemies.remove(targetTownName)
        targetTown.enemies.remove(declaringTownName)

        return true
    }
    //Get declarer town for enemy
    fun getDeclarerTownForEnemy(targetTownName: String): String? {
        // Returns the first match in the map's iteration order. Because declareEnemy records
        // enmity on both sides, every town at war with the target also matches.
        return towns.values.firstOrNull { it.enemies.contains(targetTownName) }?.name
    }
    //Get town
    fun getTown(name: String): Town? {
        return towns[name]
    }
    //Get all towns
    fun getAllTowns(): Collection<Town> {
        // This is a live view of the map's values, so later creates, deletes and renames show up
        // in it.
        return towns.values
    }
    //Load pvp states
    private fun loadPvpStates() {
        if (pvpFile.exists()) {
            FileReader(pvpFile).use { reader ->
                val type = PvpStatesTypeToken().type
                val data: MutableMap<String, Boolean> = gson.fromJson(reader, type) ?: return@use
                pvpStates.putAll(data)
            }
        }
    }
    //Save pvp states
    private fun savePvpStates() {
        FileWriter(pvpFile).use { writer ->
            gson.toJson(pvpStates, writer)
        }
    }
    //Getting a town by chunk
    fun getTownByChunk(chunkKey: String): String? {
        // Expects chunkKey in the same "world;x;z" form that is built here from the core chunk and
        // node chunks.
        return towns.values.firstOrNull { town ->
            town.coreChunk.let {
                val coreChunkKey = "${it.world.name};${it.x};${it.z}"
                coreChunkKey == chunkKey
            } || town.nodeChunks.any { nodeChunk ->
                val nodeChunkKey = "${nodeChunk.world.name};${nodeChunk.x};${nodeChunk.z}"
                nodeChunkKey == chunkKey
            }
        }?.name
    }
    //Getting a town by member
    fun getTownByMember(playerName: String): String? {
        return towns.values.firstOrNull { it.members.contains(playerName) }?.name
    }
    //Getting a town by leader
    fun getTownByLeader(playerName: String): String? {
        return towns.values.firstOrNull { it.leader == playerName }?.name
    }
    //Getting town by playername
    fun getTownByPlayer(playerName: String): Town? {
        return towns.values.firstOrNull { it.members.contains(playerName) }
    }
    //Claim node chunk
    fun claimNodeChunk(townName: String, chunk: Chunk): Boolean {
        val town = towns[townName] ?: return false
        // Caps a town at 9 node chunks, not counting the core chunk.
        if (town.nodeChunks.size >= 9) {
            return false
        }
        // A new node must share an edge with the core chunk or an existing node, so claims grow as
        // one connected area.
        if (!isAdjacentToClaimedChunk(town, chunk)) {
            return false
        }
        town.nodeChunks.add(chunk)
        saveTowns()
        dynmapTownClaims.updateMarkers()
        return true
    }
    //Unclaim node chunk
    fun unclaimNodeChunk(townName: String, chunk: Chunk): Boolean {
        val town = towns[townName] ?: return false
        // The core chunk cannot be released this way; it is only given up when the whole town is
        // deleted.
        if (town.coreChunk == chunk) {
            return false
        }
        // Removal depends on the Chunk's own equality, and only a successful removal triggers a
        // save and a marker refresh.
        if (town.nodeChunks.remove(chunk)) {
            saveTowns()
            dynmapTownClaims.updateMarkers()
            return true
        }
        return false
    }
    //Ally invite function
    fun inviteAlly(senderTown: String, targetTown: String): Boolean {
        if (!towns.containsKey(senderTown)) {
            plugin.logger.info("Sender town $senderTown does not exist.")
            return false
        }

        if (!towns.containsKey(targetTown)) {
            plugin.logger.info("Target town $targetTown does not exist.")
            return false
        }

        // A second request to the same target is refused until the first is accepted or denied, no
        // matter which town sent it.
        if (pendingAlliances.containsKey(targetTown)) {
            plugin.logger.info("Target town $targetTown already has a pending invitation.")
            return false
        }

        pendingAlliances[targetTown] = senderTown
        plugin.logger.info("Ally request sent from $senderTown to $targetTown.")

        val targetTownLeader = towns[targetTown]?.leader
        // The notice is sent only if the target's leader is online; getPlayer returns null
        // otherwise, but the request is still recorded.
        val targetTownLeaderPlayer = targetTownLeader?.let { plugin.server.getPlayer(it) }
        targetTownLeaderPlayer?.sendMessage(
            ChatColor.GOLD.toString() + "Nodia: " + ChatColor.GREEN +
                    "You have received an ally request from $senderTown. /t allyaccept to accept this request."
        )

        return true
    }
    //Accept ally
    fun acceptAlly(targetTown: String): Boolean {
        // Consuming the pending entry first means accepting the same request twice fails the
        // second time.
        val senderTown = pendingAlliances.remove(targetTown) ?: return false
        towns[senderTown]?.allies?.add(targetTown)
        towns[targetTown]?.allies?.add(senderTown)

        // Becoming allies also clears any enmity between the two towns on both sides.
        towns[senderTown]?.enemies?.remove(targetTown)
        towns[targetTown]?.enemies?.remove(senderTown)

        saveTowns()
        return true
    }
    //Is enemy
    fun isEnemy(playerName: String, townName: String): Boolean {
        val playerTownName = getTownByMember(playerName) ?: return false
        val playerTown = getTown(playerTownName) ?: return false
        return playerTown.enemies.contains(townName)
    }
    //Get allied towns
    fun getAllies(townName: String): List<Town> {
        val town = towns[townName] ?: return emptyList()
        // Ally names that no longer match a town are skipped rather than returned as null.
        return town.allies.mapNotNull { towns[it] }
    }
    fun denyAlly(targetTown: String): Boolean {
        // Rejects and drops the request waiting for this town; returns false if there was none.
        return pendingAlliances.remove(targetTown) != null
    }
    //Is ally
    fun isAlly(playerName: String, townName: String): Boolean {
        val playerTownName = getTownByMember(playerName) ?: return false
        val playerTown = getTown(playerTownName) ?: return false
        return playerTown.allies.contains(townName)
    }
    //Loading town incomes
    private fun loadTownIncomes(): MutableMap<String, MutableList<ItemStack>> {
        // Reads the whole file as text; a missing or empty file yields an empty mutable map so
        // getOrPut can add to it later.
        if (!incomeFile.exists()) return mutableMapOf()
        val type = TownIncomesTypeToken().type
        return gson.fromJson(incomeFile.readText(), type) ?: mutableMapOf()
    }
    //Saving town incomes
    private fun saveTownIncomes() {
        val json = gson.toJson(townIncomes)
        incomeFile.writeText(json)
    }
    //Getting town income
    fun getTownIncome(townName: String): List<ItemStack> {
        // Returns the stored list itself when one exists, or a new empty list for towns that have
        // no income recorded.
        return townIncomes[townName] ?: mutableListOf()
    }
    //Add town income
    fun addTownIncome(townName: String, items: List<ItemStack>) {
        // Creates the town's list on first use, then appends the items and rewrites the income
        // file.
        val income = townIncomes.getOrPut(townName) { mutableListOf() }
        income.addAll(items)
        saveTownIncomes()
    }
    //Accept invitation
    fun acceptInvitation(playerName: String): Boolean {
        // The invitation is removed before the town lookup, so it is used up in every case where
        // one existed.
        val townName = invitations.remove(playerName) ?: return false
        val town = towns[townName] ?: return false
        town.members.add(playerName)
        saveTowns()
        dynmapTownClaims.updateMarkers()
        saveInvitations()
        return true
    }
    //Deny invitation
    fun denyInvitation(playerName: String): Boolean {
        invitations.remove(playerName) ?: return false
        saveInvitations()
        return true
    }
    //Invite
    fun invitePlayer(townName: String, inviteeName: String): Boolean {
        val town = towns[townName] ?: return false
        // Any existing invitation to the player, from any town, blocks a new one.
        if (invitations.containsKey(inviteeName)) {
            return false
        }
        invitations[inviteeName] = townName
        saveInvitations()
        val invitee = Bukkit.getPlayer(inviteeName)
        invitee?.sendMessage(
            ChatColor.GOLD.toString() + "Nodia: " + ChatColor.GREEN + "You have been invited to join ${town.name}. /town accept or /town deny"
        )
        return true
    }

    //Name editing
    fun renameTown(oldName: String, newName: String): Boolean {
        // Fails if the old name is missing or the new name is already taken, so no town is
        // overwritten.
        if (!towns.containsKey(oldName) || towns.containsKey(newName)) {
            return false
        }
        val town = towns.remove(oldName) ?: return false
        town.name = newName
        towns[newName] = town
        updateAllyAndEnemyNames(oldName, newName)
        // Rewrites every stored reference to the old name. For example, with pending alliances
        // {"A"->"C", "D"->"A"}, renaming A to B first turns the values into {"A"->"C", "D"->"B"},
        // and the next line moves the key, giving {"B"->"C", "D"->"B"}.
        invitations.replaceAll { _, townName -> if (townName == oldName) newName else townName }
        pendingAlliances.replaceAll { _, townName -> if (townName == oldName) newName else townName }
        pendingAlliances.remove(oldName)?.let { pendingAlliances[newName] = it }
        pvpStates.remove(oldName)?.let { pvpStates[newName] = it }
        townIncomes.remove(oldName)?.let { townIncomes[newName] = it }
        saveInvitations()
        savePvpStates()
        saveTownIncomes()
        saveTowns()
        dynmapTownClaims.updateMarkers()
        return true
    }
    //Kick member from town
    fun kickMember(townName: String, memberName: String): Boolean {
        val town = towns[townName] ?: return false
        if (!town.members.contains(memberName)) {
            return false
        }
        // The leader cannot be removed this way; leadership has to be transferred first.
        if (town.leader == memberName) {
            return false
        }
        town.members.remove(memberName)
        saveTowns()
        dynmapTownClaims.updateMarkers()
        return true
    }
    //Update ally and enemy names
    private fun updateAllyAndEnemyNames(oldName: String, newName: String) {
        for (town in towns.values) {
            if (town.allies.contains(oldName)) {
                // The renamed town's name is added at the end of the list, so its position in the
                // list changes.
                town.allies.remove(oldName)
                town.allies.add(newName)
            }
            if (town.enemies.remove(oldName)) {
                town.enemies.add(newName)
            }
        }
        saveTowns()
    }
    //Leave town
    fun leaveTown(playerName: String): Boolean {
        // Uses the first town whose members include the player, the same lookup getTownByMember
        // does.
        val town = towns.values.firstOrNull { it.members.contains(playerName) } ?: return false
        if (town.leader == playerName) {
            return false
        }
        town.members.remove(playerName)
        val playerData = playerDataManager.getPlayerData(playerName)
        // The leaving player's claim power is taken off the town's extra claim power.
        town.additionalClaimPower -= playerData.claimPower
        saveTowns()
        dynmapTownClaims.updateMarkers()
        return true
    }
    //Transfer leadership
    fun transferLeadership(townName: String, newLeader: String): Boolean {
        val town = towns[townName]
        if (town == null) {
            plugin.logger.info("Town $townName not found.")
            return false
        }
        // Logs the current member list before the membership check, which helps explain a refused
        // transfer.
        plugin.logger.info("Members of town $townName: ${town.members.joinToString(", ")}")
        if (town.members.contains(newLeader)) {
            // Only the leader field changes, and the previous leader stays in the member list.
            town.leader = newLeader
            saveTowns()
            plugin.logger.info("Leadership of town $townName transferred to $newLeader.")
            return true
        } else {
            plugin.logger.info("New leader $newLeader is not a member of town $townName.")
            return false
        }
    }
    //Getting pending invitation
    fun getPendingInvitation(playerName: String): String? {
        return invitations[playerName]
    }
}
