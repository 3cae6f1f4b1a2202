/*
 * Checks hourly income and claim power earned by playtime by running console lines through
 * server() and searching what it printed. Each test starts from an emptied plugins folder, so only
 * its own lines shape the result.
 */
package org.norsarix.nodia

import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class IncomeTest : ServerTest() {
    @Test
    fun `an hour brings the node chunks' materials into the income storage`() {
        // At 20 ticks a second, 72000 ticks is one hour. The claim at block x 20 lies in chunk 1,
        // 0, a node beside Oak's core, so income has a node chunk to draw from.
        val out = server(*oak, "tp Alice 20 64 0", "cmd Alice /town claim", "cmd Alice /town income", "tick 72000", "cmd Alice /town income")
        assertSaid(out, "[Alice] opens Oak Income Storage: \n", "INFO [Nodia] Running generateIncome...")
        // The material is read from the claim message so that the storage check below matches
        // whatever the biome produced.
        val material = Regex("Generated material: (\\w+)\\.").find(out)!!.groupValues[1]
        assertTrue(Regex("\\[Alice] opens Oak Income Storage: $material x\\d+\n").containsMatchIn(out))
    }

    @Test
    fun `a biome missing from MaterialGeneration yml gives no income`() {
        // Nether worlds carry the NETHER_WASTES biome, so Ash's chunk 1, 0 yields AIR with amount
        // 0 and the storage opens empty.
        val out = server(
            "join Bob", "op Bob", "tp Bob 0 64 0 world_nether", "cmd console /nodiaop create Ash Bob", "tp Bob 20 64 0 world_nether",
            "cmd Bob /nodiaop claim Ash", "cmd console /nodiaop income", "cmd Bob /town income"
        )
        assertSaid(out, "[CONSOLE] Nodia: Income has been generated for all towns.", "Generated material: AIR (0) for chunk: 1, 0", "[Bob] opens Ash Income Storage: \n")
    }

    @Test
    fun `playtime gives a claim power an hour, up to 5`() {
        // 72100 ticks passes one hour with 100 ticks to spare, giving 1 power. Another 360000
        // ticks adds five hours, which would give 6, but the expected text caps it at 5.
        val out = server("join Alice", "tick 72100", "cmd Alice /player Alice", "tick 360000", "cmd Alice /player Alice", "cmd Alice /player")
        assertSaid(
            out, "[Alice] Nodia: Alice has played for 1 hours and 0 minutes and has 1 claim power.",
            "[Alice] Nodia: Alice has played for 6 hours and 0 minutes and has 5 claim power.", "[Alice] Usage: /player <PlayerNameHere>"
        )
    }
}
