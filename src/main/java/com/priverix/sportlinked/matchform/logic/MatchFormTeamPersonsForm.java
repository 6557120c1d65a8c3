/*
 * Filters a team's persons for the match form in layers: getOnMatchForm keeps the persons marked
 * onMatchForm, the player and staff getters filter that result, and the base player and substitute
 * getters filter the players again. Every getter walks the stored list anew and returns a new
 * list. Callers may therefore change a result without touching matchFormTeamPersonList, and they
 * always see the current flags. The live input looks up shirt numbers only among getOnMatchForm,
 * so persons who are not on the form cannot get events.
 */
package com.priverix.sportlinked.matchform.logic;

import com.priverix.sportlinked.matchform.datamodel.MatchFormTeamPersonsFormEntity;
import com.priverix.sportlinked.person.datamodel.PersonEntity;

import java.util.ArrayList;
import java.util.List;

public class MatchFormTeamPersonsForm extends MatchFormTeamPersonsFormEntity {

    public static class InputForm extends InputFormEntity {
    }

    public static class Permissions extends PermissionsEntity {
    }

    /**
     * The persons of the team; only those on the match form take part in the match.
     */
    public static class MatchFormTeamPersons extends MatchFormTeamPersonsEntity {

        /**
         * The stored order is kept here, so every later filter keeps it too.
         */
        public List<MatchFormTeamPerson> getOnMatchForm() {
            List<MatchFormTeamPerson> persons = new ArrayList<>();
            for (MatchFormTeamPerson person : matchFormTeamPersonList) {
                if (person.onMatchForm) {
                    persons.add(person);
                }
            }
            return persons;
        }

        public List<MatchFormTeamPerson> getPlayers() {
            List<MatchFormTeamPerson> players = new ArrayList<>();
            for (MatchFormTeamPerson person : getOnMatchForm()) {
                if (person.isPlayer()) {
                    players.add(person);
                }
            }
            return players;
        }

        public List<MatchFormTeamPerson> getStaff() {
            List<MatchFormTeamPerson> staff = new ArrayList<>();
            for (MatchFormTeamPerson person : getOnMatchForm()) {
                if (person.isStaff()) {
                    staff.add(person);
                }
            }
            return staff;
        }

        public List<MatchFormTeamPerson> getBasePlayers() {
            List<MatchFormTeamPerson> basePlayers = new ArrayList<>();
            for (MatchFormTeamPerson player : getPlayers()) {
                if (player.isBasePlayer()) {
                    basePlayers.add(player);
                }
            }
            return basePlayers;
        }

        /**
         * Genders are compared with ==, so only an exact enum match counts; base players with
         * another gender or none are left out.
         */
        public List<MatchFormTeamPerson> getBasePlayers(PersonEntity.Gender gender) {
            List<MatchFormTeamPerson> basePlayers = new ArrayList<>();
            for (MatchFormTeamPerson player : getBasePlayers()) {
                if (player.gender == gender) {
                    basePlayers.add(player);
                }
            }
            return basePlayers;
        }

        /**
         * Substitutes and base players split the players between them with no overlap.
         */
        public List<MatchFormTeamPerson> getSubstitutes() {
            List<MatchFormTeamPerson> substitutes = new ArrayList<>();
            for (MatchFormTeamPerson player : getPlayers()) {
                if (!player.isBasePlayer()) {
                    substitutes.add(player);
                }
            }
            return substitutes;
        }

        /**
         * The number of persons on the match form with the given function.
         */
        public int count(String functionId) {
            int count = 0;
            for (MatchFormTeamPerson person : getOnMatchForm()) {
                // Neither functionId nor a listed person's teamPersonFunction may be null, since
                // both are dereferenced here. Persons who are not on the match form are not
                // counted.
                if (functionId.equals(person.teamPersonFunction.functionId)) {
                    count++;
                }
            }
            return count;
        }
    }
}
