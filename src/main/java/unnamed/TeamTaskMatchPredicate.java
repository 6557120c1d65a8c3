/*
 * Predicate that passes a program's team-person match item exactly when UserProgram.hasTeamTasks
 * is true for it, so it can serve as a stream filter.
 */
package unnamed;

import com.priverix.sportlinked.user.logic.UserProgram;

import java.util.function.Predicate;

/**
 * Keeps the team-member matches that carry team tasks.
 */
public class TeamTaskMatchPredicate implements Predicate<UserProgram.ProgramItemMatchTeamPerson> {
    @Override
    public boolean test(UserProgram.ProgramItemMatchTeamPerson programItemMatchTeamPerson) {
        return UserProgram.hasTeamTasks(programItemMatchTeamPerson);
    }
}
