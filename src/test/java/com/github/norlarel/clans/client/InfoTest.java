/*
 * Checks Info's rank rules without starting the game. Info.allows compares the player's rank with
 * the rank a named right needs, and Member.rankSaid turns a rank into its Russian label.
 */
package com.github.norlarel.clans.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rank rules the clan window's tabs rest on. */
public class InfoTest {

    @Test
    public void aRightIsAllowedFromItsRankUpAndUnknownRightsNever() {
        Info info = new Info();
        Info.Rule kick = new Info.Rule();
        kick.name = "KICK";
        kick.rank = "LIEUTENANT";
        info.rights.add(kick);
        // KING is not one of the known ranks, so a player holding it is refused even though it
        // sounds higher than LEADER.
        String[] ranks = {"MEMBER", "LIEUTENANT", "DEPUTY", "LEADER", "KING"};
        boolean[] allowed = {false, true, true, true, false};
        for (int i = 0; i < ranks.length; i++) {
            info.rank = ranks[i];
            assertEquals(ranks[i], allowed[i], info.allows("KICK"));
        }
        // A right missing from the list is refused at any rank.
        assertFalse(info.allows("UPGRADE"));
        kick.rank = "LEADER";
        info.rank = "DEPUTY";
        assertFalse(info.allows("KICK"));
        // An unknown needed rank lets even a MEMBER through, which is the behaviour this assertion
        // holds.
        kick.rank = "nobody";
        info.rank = "MEMBER";
        assertTrue(info.allows("KICK"));
    }

    @Test
    public void aMembersRankIsSaidInRussianAndAnyOtherIsAMember() {
        Info.Member member = new Info.Member();
        // The lower-case "leader" shows that ranks are matched by exact case and that any
        // unmatched rank falls back to the member label.
        String[] ranks = {"LEADER", "DEPUTY", "LIEUTENANT", "MEMBER", "leader"};
        String[] said = {"Лидер", "Заместитель", "Офицер", "Участник", "Участник"};
        for (int i = 0; i < ranks.length; i++) {
            member.rank = ranks[i];
            assertEquals(said[i], member.rankSaid());
        }
    }
}
