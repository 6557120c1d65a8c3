/*
 * Passes only the team persons whose isPlayer() is true.
 */
package unnamed;

import com.priverix.sportlinked.team.logic.TeamPerson;

import java.util.function.Predicate;

public class PlayerFilter implements Predicate<TeamPerson> {
    @Override
    public boolean test(TeamPerson teamPerson) {
        return teamPerson.isPlayer();
    }
}
