/*
 * Checks the plug-in as a whole: enabling and disabling, the /nodia help, the %nodia_town%
 * placeholder, dynmap markers and what survives a restart. The restart test calls server() twice
 * in one test. The plugins folder is only emptied before each test, so the second run loads what
 * the first saved.
 */
package org.norsarix.nodia

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.File

class NodiaPluginTest : ServerTest() {
    @Test
    fun `enables, answers nodia and disables`() {
        val out = server("cmd console /nodia")
        assertSaid(out, "INFO [Nodia] Nodia is ready to go!", "[CONSOLE] ----Nodia----", "[CONSOLE]  - /town /t", "INFO [Nodia] Nodia is offline")
        // Any SEVERE log line anywhere in the run fails the test.
        assertFalse("SEVERE" in out)
        // Enabling must write the default MaterialGeneration.yml into the plug-in's data folder,
        // plugins/Nodia.
        assertTrue(File("plugins/Nodia/MaterialGeneration.yml").exists())
    }

    @Test
    fun `placeholder gives the town or No Town`() {
        // Carol belongs to no town in the oak lines, so her placeholder gives No Town.
        val out = server(*oak, "papi Alice %nodia_town%", "papi Carol %nodia_town%")
        assertSaid(out, "\nOak\n", "\nNo Town\n")
    }

    @Test
    fun `map shows core and node chunks and the material of a chunk`() {
        // Claims at x 20 and 36 fall in chunks 1, 0 and 2, 0. The core area covers blocks 0 to 16
        // of chunk 0, 0, and its popup lists Bob from the invite.
        val out = server(*oakWithBob, "tp Alice 20 64 0", "cmd Alice /town claim", "tp Alice 36 64 0", "cmd Alice /town claim", "markers")
        assertSaid(
            out,
            "area Oak_core_0_0 'Oak (Core)' world (0.0, 0.0) (16.0, 0.0) (16.0, 16.0) (0.0, 16.0) Town: Oak<br>Leader: Alice<br>Members: Alice, Bob",
            "area Oak_node_1_0 'Oak (Node)' world (16.0, 0.0)"
        )
        // The material marker sits at the centre of chunk 1, 0 (x 24, z 8) at height 320. The
        // back-reference \1 makes its label and popup name the same material.
        val marker = Regex("marker Oak_material_1_0 'Oak: (\\w+)' world 24.0 320.0 8.0 icon (\\w+) Town: Oak<br>Material: \\1").find(out)
        // The icon must be chosen from the material rather than left at default.
        assertNotEquals("default", marker!!.groupValues[2])
    }

    @Test
    fun `towns, alliances, invitations, PvP, income and playtime outlast a restart`() {
        server(
            *oak, "tp Bob 40 64 0", "cmd Bob /town create Pine", "tp Carol 100 64 0", "cmd Carol /town create Ash",
            "cmd Alice /town ally Pine", "cmd Bob /t allyaccept", "cmd Alice /town enemy Ash", "join Dave", "cmd Alice /town invite Dave",
            "cmd Alice /town pvp on", "tp Alice 20 64 0", "cmd Alice /town claim", "cmd console /nodiaop income", "tick 1300"
        )
        // The second run resends no invite or PvP setting, so Dave's accept and the done hit prove
        // both were stored. The first run's 1300 ticks, 65 seconds, show as 0 hours and 1 minute.
        val out = server("join Alice", "join Dave", "join Carol", "cmd Alice /town info", "cmd Dave /town accept", "hit Carol Dave", "cmd Alice /town income", "cmd Alice /player Alice")
        assertSaid(out, "[Alice] Allies: Pine", "[Alice] Enemies: Ash", "[Dave] Nodia: You have joined the town.", "Alice has played for 0 hours and 1 minutes")
        assertEquals(listOf("EntityDamageByEntityEvent done"), events(out))
        assertTrue(Regex("\\[Alice] opens Oak Income Storage: [A-Z_]+ x\\d+").containsMatchIn(out))
    }
}
