/*
 * Covers the /town player commands, also typed as /t, one behaviour per test: creating, info,
 * deleting, claiming, invitations, leaving, leadership, kicks, PvP, renaming, alliances, enemies
 * and the two chat modes. Each test builds towns from the oak fixtures. It then checks each
 * sender's replies by their [Name] prefix, and events() where hits are involved.
 */
package org.norsarix.nodia

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class TownCommandTest : ServerTest() {
    @Test
    fun `create a town, not in the Nether or the End`() {
        // Both attempts, Nether and End, must be refused, and Ash must never exist afterwards.
        val out = server(*oak, "tp Bob 0 64 0 world_nether", "cmd Bob /town create Ash", "tp Bob 0 64 0 world_the_end", "cmd Bob /town create Ash", "cmd Bob /town info Ash")
        assertSaid(out, "[Alice] Nodia: Town 'Oak' created successfully")
        // split yields one piece more than there are matches, so minus one counts two refusals.
        assertEquals(2, out.split("[Bob] Nodia: You cannot create a town in the Nether or the End.").size - 1)
        assertSaid(out, "[Bob] Nodia: Town 'Ash' does not exist.")
    }

    @Test
    fun `info of one's own town and of a named town`() {
        val out = server(*oakWithBob, "cmd Carol /town info", "cmd Bob /town info", "cmd Carol /t info Oak")
        // With Bob in the town the expected power is 11/11, one more than the 10/10 Oak shows with
        // Alice alone.
        assertSaid(out, "[Carol] Nodia: You are not in a town.", "[Bob] Town: Oak", "[Bob] Leader: Alice", "[Bob] Claim Power: 11/11", "[Bob] Members: Alice, Bob", "[Carol] Town: Oak")
    }

    @Test
    fun `only the leader deletes the town`() {
        val out = server(*oakWithBob, "cmd Bob /town delete", "cmd Alice /town delete", "cmd Bob /town info Oak")
        assertSaid(out, "[Bob] Nodia: You are not the leader of any town.", "[Alice] Nodia: Town 'Oak' has been deleted successfully.", "[Bob] Nodia: Town 'Oak' does not exist.")
    }

    @Test
    fun `claim a chunk beside the town, and unclaim it`() {
        val out = server(*oak, "tp Alice 20 64 0", "cmd Alice /town claim", "cmd Alice /town info", "cmd Alice /town unclaim", "cmd Alice /town info")
        // The negative lookahead rejects AIR, so a claimed overworld plains chunk must yield a
        // real material.
        assertTrue(Regex("\\[Alice] Nodia: Chunk claimed successfully. Generated material: (?!AIR)[A-Z_]+\\.").containsMatchIn(out))
        assertSaid(out, "[Alice] Claim Power: 9/10", "[Alice] Nodia: Chunk unclaimed successfully.", "[Alice] Claim Power: 10/10")
    }

    @Test
    fun `claims touch the town, stop at nine nodes and wait for peace, the core stays`() {
        // Ten claims at x 17, 33 and onward to 161 walk east through chunks 1 to 10 along z 0. The
        // earlier claim at 40, 64, 40 (chunk 2, 2) touches nothing and fails.
        val claims = (1..10).flatMap { listOf("tp Alice ${it * 16 + 1} 64 0", "cmd Alice /town claim") }.toTypedArray()
        val out = server(
            *oak, "tp Alice 40 64 40", "cmd Alice /town claim", *claims, "cmd console /nodiaop war enable", "tp Alice 0 64 20", "cmd Alice /town claim",
            "tp Alice 17 64 0", "cmd Alice /town unclaim", "cmd console /nodiaop war disable", "tp Alice 0 64 0", "cmd Alice /town unclaim"
        )
        assertSaid(
            out, "[Alice] Nodia: Failed to claim chunk. Your town may have reached the claim limit or claimed chunks are not touching each other.",
            "[Alice] Nodia: Your town has reached its claim limit.", "[Alice] Nodia: You cannot claim chunks during a war.",
            "[Alice] Nodia: You cannot unclaim chunks during a war.", "[Alice] Nodia: This chunk cannot be unclaimed or is not a Node Chunk."
        )
        // Only nine of the ten eastward claims succeed; the tenth meets the claim limit.
        assertEquals(9, out.split("Chunk claimed successfully").size - 1)
    }

    @Test
    fun `invite, then accept or deny`() {
        // Carol's accept after her deny finds nothing pending, so a deny clears the invitation.
        // Members must then list only Alice and Bob.
        val out = server(*oak, "cmd Alice /town invite Bob", "cmd Bob /t accept", "cmd Alice /town invite Carol", "cmd Carol /town deny", "cmd Carol /town accept", "cmd Alice /town info")
        assertSaid(
            out, "[Bob] Nodia: You have been invited to join Oak. /town accept or /town deny", "[Alice] Nodia: You have invited Bob to join Oak.",
            "[Bob] Nodia: You have joined the town.", "[Carol] Nodia: You have denied the invitation.", "[Carol] Nodia: No pending invitation found.",
            "[Alice] Members: Alice, Bob\n"
        )
    }

    @Test
    fun `a member leaves, the leader can't`() {
        val out = server(*oakWithBob, "cmd Bob /town leave", "cmd Alice /town leave", "cmd Alice /town info")
        // The leader's leave is refused, so Alice stays the only member.
        assertSaid(out, "[Bob] Nodia: You have left the town.", "[Alice] Nodia: You cannot leave the town or you are the leader.", "[Alice] Members: Alice\n")
    }

    @Test
    fun `leadership goes to a member`() {
        // Carol is no member, so leadership can't pass to her; Bob's transfer succeeds.
        val out = server(*oakWithBob, "cmd Alice /town leader Carol", "cmd Alice /town leader Bob", "cmd Alice /town info")
        assertSaid(out, "[Alice] Nodia: Failed to transfer leadership.", "[Alice] Nodia: Leadership of Oak has been transferred to Bob.", "[Alice] Leader: Bob")
    }

    @Test
    fun `the leader kicks a member, not himself, a member can't kick`() {
        // Bob is no leader and Alice may not kick herself. Only the last kick removes Bob, leaving
        // Alice alone.
        val out = server(*oakWithBob, "cmd Bob /town kick Alice", "cmd Alice /town kick Alice", "cmd Alice /town kick Bob", "cmd Alice /town info")
        assertSaid(
            out, "[Bob] Nodia: Only the town leader can kick members.", "[Alice] Nodia: Failed to kick member.",
            "[Alice] Nodia: Member 'Bob' has been kicked from the town.", "[Alice] Members: Alice\n"
        )
    }

    @Test
    fun `the leader turns PvP on and off, while off, hits in the town are stopped`() {
        // Bob is not the leader, so PvP stays off and Carol's first hit is cancelled. After Alice
        // turns it on the hit is done, and after off it is cancelled again.
        val out = server(*oakWithBob, "cmd Bob /town pvp on", "hit Carol Bob", "cmd Alice /town pvp on", "hit Carol Bob", "cmd Alice /town pvp off", "hit Carol Bob")
        assertSaid(out, "[Bob] Nodia: Only the town leader can change the PvP state.", "[Carol] Nodia: PvP is off in this town.", "[Alice] Nodia: PvP has been disabled in your town.")
        // substringAfter(' ') keeps only done or cancelled from each event line.
        assertEquals(listOf("cancelled", "done", "cancelled"), events(out).map { it.substringAfter(' ') })
    }

    @Test
    fun `rename a town, not to a taken name, and keep its enemies, invitations, PvP and income`() {
        // Ash is taken by Bob's town, so the first rename fails. After the rename to Pine, several
        // things must carry over: Ash's enemy entry now reads Pine, Carol's pending invitation,
        // PvP on, and the income already generated.
        val out = server(
            *oak, "tp Bob 40 64 0", "cmd Bob /town create Ash", "cmd Alice /town enemy Ash", "cmd Alice /town invite Carol", "cmd Alice /town pvp on",
            "tp Alice 20 64 0", "cmd Alice /town claim", "cmd console /nodiaop income", "cmd Alice /town rename Ash", "cmd Alice /town rename Pine",
            "cmd Bob /town info Pine", "cmd Bob /town info", "cmd Carol /town accept", "hit Bob Alice", "cmd Alice /town income"
        )
        assertSaid(
            out, "[Alice] Nodia: Failed to rename town. A town with this name may already exist.", "[Alice] Nodia: Town renamed to 'Pine' successfully.",
            "[Bob] Leader: Alice", "[Bob] Enemies: Pine\n", "[Carol] Nodia: You have joined the town."
        )
        // Bob's hit on Alice can only be done if PvP on survived the rename.
        assertEquals(listOf("EntityDamageByEntityEvent done"), events(out))
        assertTrue(Regex("\\[Alice] opens Pine Income Storage: [A-Z_]+ x\\d+").containsMatchIn(out))
    }

    @Test
    fun `ally, accept, deny and unally, one pending request at a time`() {
        // Oak's request to Pine is still pending when Ash's arrives, so Ash's fails. After Bob
        // accepts Oak, Ash can send again and Bob denies it, and a second deny finds nothing
        // pending. Unally then empties Pine's allies too.
        val out = server(
            *oak, "tp Bob 40 64 0", "cmd Bob /town create Pine", "tp Carol 100 64 0", "cmd Carol /town create Ash",
            "cmd Alice /town ally Pine", "cmd Carol /town ally Pine", "cmd Bob /t allyaccept", "cmd Bob /town info",
            "cmd Carol /town ally Pine", "cmd Bob /t allydeny", "cmd Bob /t allydeny", "cmd Alice /town unally Pine", "cmd Bob /town info"
        )
        assertSaid(
            out, "[Bob] Nodia: You have received an ally request from Oak.", "[Alice] Nodia: Ally request sent to Pine",
            "[Carol] Nodia: Failed to send ally request.", "[Bob] Nodia: Ally request accepted for town: Pine", "[Bob] Allies: Oak\n",
            "[Bob] Nodia: Ally request denied for town: Pine", "[Bob] Nodia: No pending ally request for town: Pine",
            "[Alice] Nodia: Pine has been removed from your allies list.", "[Bob] Allies: \n"
        )
    }

    @Test
    fun `declare an enemy, but not an ally`() {
        // An enemy added by Oak shows in Ash's own info as well. Pine, once accepted as an ally,
        // can't be made an enemy.
        val out = server(
            *oak, "tp Bob 40 64 0", "cmd Bob /town create Pine", "tp Carol 100 64 0", "cmd Carol /town create Ash",
            "cmd Alice /town enemy Ash", "cmd Carol /town info", "cmd Alice /town ally Pine", "cmd Bob /t allyaccept", "cmd Alice /town enemy Pine"
        )
        assertSaid(out, "[Alice] Nodia: Ash has been added as an enemy.", "[Carol] Enemies: Oak", "[Alice] Nodia: You cannot add an ally as an enemy.")
    }

    @Test
    fun `town chat reaches the members only`() {
        // While town chat is on, Alice's say line reaches only Oak's members Alice and Bob. The
        // public form <Alice> must not appear at all.
        val out = server(*oakWithBob, "cmd Alice /town chat", "say Alice town secret")
        assertSaid(out, "[Alice] Nodia: Town chat enabled.", "[Alice] [Town Chat] Alice: town secret", "[Bob] [Town Chat] Alice: town secret")
        assertFalse("[Carol] [Town Chat]" in out || "<Alice> town secret" in out)
    }

    @Test
    fun `local chat reaches players within 10 blocks`() {
        // Alice's core lies at chunk 0, 0, so Bob at x 8 is within 10 blocks of her, while Carol
        // at x 40 is far beyond.
        val out = server(*oak, "cmd Alice /town localchat", "tp Bob 8 64 0", "tp Carol 40 64 0", "say Alice nearby words")
        assertSaid(out, "[Alice] Nodia: Local chat mode enabled.", "[Alice] [Local Chat] Alice: nearby words", "[Bob] [Local Chat] Alice: nearby words")
        assertFalse("[Carol] [Local Chat]" in out)
    }
}
