/*
 * Plain JUnit tests, with no Android runtime, that parse hand-written JSON with Gson into the
 * match form logic classes and check the lists and lookups those classes derive. The JSON uses
 * single quotes, which Gson's fromJson accepts because it reads leniently. Fields absent from the
 * JSON keep Java defaults, which the permission checks rely on.
 */
package com.priverix.sportlinked.matchform.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.priverix.sportlinked.match.logic.MatchOfficial;
import com.priverix.sportlinked.person.datamodel.PersonEntity;

import org.junit.Test;

/**
 * The match form's rules on JSON in the app's shape: the team line-up on the form, the functions
 * of the match's class, the periods of the event form and an open official slot.
 */
public class MatchFormLogicTest {
    /**
     * One Gson instance with default settings is shared by all tests.
     */
    private static final Gson GSON = new Gson();

    /**
     * Builds one team-person entry whose last name equals its id, with captain false and
     * HasPlayersPass -1. Only the id, gender, function, staff, base and on-form flags vary.
     */
    private static String person(String id, String gender, String function, boolean staff, boolean base, boolean onForm) {
        return "{'PersonId':'" + id + "','LastName':'" + id + "','Gender':'" + gender + "','PrivacyLevel':'OPEN','RelationType':'OTHER',"
                + "'TeamPersonFunction':{'FunctionId':'" + function + "'},'Staff':" + staff + ",'BasePlayer':" + base + ",'OnMatchForm':" + onForm
                + ",'Captain':false,'HasPlayersPass':-1}";
    }

    /**
     * Of the five persons, X is a base player but not on the form, so it is left out of every
     * list. That gives 4 on the form and 3 players (K, F, S), with C as the only staff member. It
     * also gives 2 base players (K, F), F as the female base player and S as the substitute.
     * TeamEditAllowed is absent and so reads false.
     */
    @Test
    public void teamPersons_splitTheFormIntoPlayersBasePlayersAndStaff() {
        MatchFormTeamPersonsForm form = GSON.fromJson("{'PublicMatchId':'M1','IsHome':true,'AsSecretary':false,'InputForm':{'TeamLocked':true},"
                + "'Permissions':{'TeamViewAllowed':true},'MatchFormTeamPersons':{'MatchFormTeamPerson':["
                + person("K", "Male", "KEEPER", false, true, true) + "," + person("F", "Female", "PLAYER", false, true, true) + ","
                + person("S", "Male", "PLAYER", false, false, true) + "," + person("C", "Male", "COACH", true, false, true) + ","
                + person("X", "Male", "PLAYER", false, true, false) + "]}}", MatchFormTeamPersonsForm.class);
        MatchFormTeamPersonsForm.MatchFormTeamPersons persons = form.matchFormTeamPersons;
        assertEquals(4, persons.getOnMatchForm().size());
        assertEquals(3, persons.getPlayers().size());
        assertEquals("C", persons.getStaff().get(0).personId);
        assertEquals(2, persons.getBasePlayers().size());
        assertEquals("F", persons.getBasePlayers(PersonEntity.Gender.Female).get(0).personId);
        assertEquals("S", persons.getSubstitutes().get(0).personId);
        // count goes by function id over the persons on the form. KEEPER gives K, and PLAYER gives
        // F and S but not X.
        assertEquals(1, persons.count("KEEPER"));
        assertEquals(2, persons.count("PLAYER"));
        assertTrue(form.inputForm.teamLocked && form.permissions.teamViewAllowed && !form.permissions.teamEditAllowed);
    }

    /**
     * Lookups search both the player and the staff functions and return null for an unknown id.
     * The sorted staff list puts COACH first although the JSON gives it second.
     */
    @Test
    public void info_findsFunctionsAndSortsTheStaffFunctions() {
        MatchFormInfo info = GSON.fromJson("{'PublicMatchId':'M1','PlayerTeamPersonFunction':[{'FunctionId':'PLAYER','FunctionDescription':'Player'}],"
                + "'StaffTeamPersonFunction':[{'FunctionId':'TEAMLEADER','FunctionDescription':'Team leader'},{'FunctionId':'COACH','FunctionDescription':'Coach'}]}",
                MatchFormInfo.class);
        assertEquals("Coach", info.getTeamPersonFunction("COACH").functionDescription);
        assertEquals("Player", info.getTeamPersonFunction("PLAYER").functionDescription);
        assertNull(info.getTeamPersonFunction("ATTENDANT"));
        assertEquals("COACH", info.getStaffTeamPersonFunctionsSorted().get(0).functionId);
    }

    /**
     * Only periods with IsPlayPeriod true count as regular, so Q1 and Q2 count and the break does
     * not. findPeriod still finds the break by its id.
     */
    @Test
    public void eventsForm_knowsThePlayedPeriodsAndTheirOrder() {
        MatchFormMatchEventsForm form = GSON.fromJson("{'PublicMatchId':'M1','MatchEvents':{'MatchEvent':[]},'MatchPeriod':["
                + "{'PeriodId':1,'Description':'Q1','PlayTime':480,'IsPlayPeriod':true},{'PeriodId':2,'Description':'Break','PlayTime':120,'IsPlayPeriod':false},"
                + "{'PeriodId':3,'Description':'Q2','PlayTime':480,'IsPlayPeriod':true}]}", MatchFormMatchEventsForm.class);
        assertEquals(2, form.getRegularPeriods().size());
        assertEquals("Break", form.findPeriod(2).description);
        // Period id 3 comes after Q1, id 1 does not come after Q2, and id 9 is not in the list, so
        // it reads as false.
        assertTrue(form.periodIdAfterPeriod(3, form.findPeriod(1)));
        assertFalse(form.periodIdAfterPeriod(1, form.findPeriod(3)));
        assertFalse(form.periodIdAfterPeriod(9, form.findPeriod(1)));
    }

    /**
     * An open slot with no person gives an empty official that still carries the slot's function
     * id and description.
     */
    @Test
    public void openOfficialSlot_showsItsFunctionAsAnEmptyOfficial() {
        MatchFormOfficialSlot slot = GSON.fromJson("{'Position':2,'FunctionId':'REF2','FunctionDescription':'Second referee','Required':true}", MatchFormOfficialSlot.class);
        MatchOfficial empty = slot.getEmptyOfficial(null);
        assertTrue(empty.isEmpty());
        assertEquals("Second referee", empty.functionDescription);
        assertEquals("REF2", empty.functionId);
    }
}
