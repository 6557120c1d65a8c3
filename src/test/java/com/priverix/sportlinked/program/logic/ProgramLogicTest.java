/*
 * Parses program items from JSON with a plain Gson and checks their logic without any screen.
 * Items of different kinds sort together by time. A match knows whether it lies in the future,
 * whether it has a pool, and what label its details get. A team announcement keeps a details key
 * separate from the program item's key.
 */
package com.priverix.sportlinked.program.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Program items on JSON in the app's shape: their order in time, the match items' rules, and the
 * announcements that carry a details key of their own.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramLogicTest {
    private static final Gson GSON = new Gson();

    /**
     * match builds the JSON by string concatenation with single quotes, which Gson's parser
     * accepts. Key is set to the id, and the Pool object is left out when pool is null.
     */
    private static ProgramItemMatch match(String id, String timestamp, String pool) {
        return GSON.fromJson("{'Id':'" + id + "','Key':'" + id + "','Timestamp':'" + timestamp + "','Match':{'PublicMatchId':'" + id
                + "','MatchId':1,'MatchDateTime':'" + timestamp + "','Description':'Friendly','HomeTeam':{'PublicTeamId':'H'},'AwayTeam':{'PublicTeamId':'A'}"
                + (pool == null ? "" : ",'Pool':" + pool) + "}}", ProgramItemMatch.class);
    }

    @Test
    public void items_sortByTimeAndMatchesKnowTheirCompetition() {
        ProgramItemMatch late = match("M2", "2099-05-02T10:00:00", "{'PoolId':3,'ClassName':'U13','PoolName':'Pool A','CompetitionKind':'REGULAR'}");
        ProgramItemMatch early = match("M1", "2001-05-01T10:00:00", null);
        ProgramItemClubEvent event = GSON.fromJson("{'Id':'E1','Timestamp':'2050-01-01T09:00:00','EventUID':'uid'}", ProgramItemClubEvent.class);
        List<ProgramItem> items = new ArrayList<>(Arrays.asList(late, event, early));
        // Collections.sort uses ProgramItem's natural order; a match, a club event and a match
        // still come out by timestamp.
        Collections.sort(items);
        assertEquals(Arrays.asList(early, event, late), items);

        // The dates lie in 2001 and 2099, so inFuture gives the same answer whenever the test
        // runs.
        assertTrue(late.inFuture());
        assertFalse(early.inFuture());
        // Only the match without a Pool counts as local. Its label falls back to the Description,
        // while the pooled one joins ClassName and PoolName with " - ".
        assertTrue(early.isLocal());
        assertFalse(late.isLocal());
        assertEquals("Friendly", early.getDetailsLabel(null));
        assertEquals("U13 - Pool A", late.getDetailsLabel(null));
        assertEquals("M2", late.detailsKey);
    }

    @Test
    public void teamAnnouncement_keepsItsOwnDetailsKeyBesideTheProgramItemKey() {
        ProgramItemTeamAnnouncement announcement = GSON.fromJson("{'Id':'A1','Key':'item-key','Timestamp':'2026-01-01T10:00:00','EndTime':'2026-01-02T10:00:00',"
                + "'DetailsKey':'announcement-key','Title':'Tournament','HasInfo':true}", ProgramItemTeamAnnouncement.class);
        assertEquals("announcement-key", announcement.detailsKey);
        // The same name read through a ProgramItem cast gives a different value, because the
        // subclass declares its own detailsKey field and Java picks the field by the static type.
        assertEquals("item-key", ((ProgramItem) announcement).detailsKey);
        assertEquals("2026-01-02T10:00:00", announcement.endTimestamp);
    }
}
