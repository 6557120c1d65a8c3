/*
 * A plain value holder with Team and Period nested inside it. Home and away start as empty teams,
 * so a new scoreboard always has both, while period stays null until it is set.
 */
package com.fendavia.lifeshare.core.model;

import java.io.Serializable;

/**
 * What the scoreboard of a sports recording shows: both teams with their score, the period and
 * the time in it.
 */
public class Scoreboard implements Serializable {

    public static class Team implements Serializable {
        public String text;
        /** The address of the team's logo; none shows no logo. */
        public String image;
        public int score;

        public Team() {
        }

        public Team(Team team) {
            this.text = team.text;
            this.image = team.image;
            this.score = team.score;
        }
    }

    public static class Period implements Serializable {
        public String name;
        public String shortName;
        public int durationSeconds;

        public Period(String name, String shortName, int durationSeconds) {
            this.name = name;
            this.shortName = shortName;
            this.durationSeconds = durationSeconds;
        }
    }

    public Team home = new Team();
    public Team away = new Team();
    public Period period;
    /**
     * Seconds into the current period; SportRecorderContext cuts it to whole seconds when it
     * starts the clock.
     */
    public double periodTimeSeconds;

    public Scoreboard() {
    }

    /**
     * A copy that keeps its teams' scores when the original's change.
     */
    public Scoreboard(Scoreboard scoreboard) {
        this.home = new Team(scoreboard.home);
        this.away = new Team(scoreboard.away);
        // The period is shared rather than copied, so getPeriodStartTimeSeconds, which matches
        // periods by identity, still finds the copy's period in the list.
        this.period = scoreboard.period;
        this.periodTimeSeconds = scoreboard.periodTimeSeconds;
    }
}
