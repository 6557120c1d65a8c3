/*
 * Predicate for filtering team pools that passes a pool exactly when
 * TeamPoolAssignments.isPoolRestricted reports it as restricted.
 */
package unnamed;

import com.priverix.sportlinked.team.logic.TeamPoolAssignments;

import java.util.function.Predicate;

/**
 * Keeps the pools whose assignment is not yet fully published.
 */
public class TeamPoolFilter implements Predicate<TeamPoolAssignments.TeamPool> {
    @Override
    public boolean test(TeamPoolAssignments.TeamPool teamPool) {
        return TeamPoolAssignments.isPoolRestricted(teamPool);
    }
}
