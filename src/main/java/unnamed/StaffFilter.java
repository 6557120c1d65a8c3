/*
 * Passes only the team persons whose isStaff() is true.
 */
package unnamed;

import com.priverix.sportlinked.team.logic.TeamPerson;

import java.util.function.Predicate;

public class StaffFilter implements Predicate<TeamPerson> {
    @Override
    public boolean test(TeamPerson teamPerson) {
        return teamPerson.isStaff();
    }
}
