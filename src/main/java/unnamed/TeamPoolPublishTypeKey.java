/*
 * Key function for grouping or mapping team pools. It hands each pool to
 * TeamPoolAssignments.publishTypeOf and returns the publish type that comes back.
 */
package unnamed;

import com.priverix.sportlinked.pool.datamodel.PoolAssignmentEntity;
import com.priverix.sportlinked.team.logic.TeamPoolAssignments;

import java.util.function.Function;

public class TeamPoolPublishTypeKey implements Function<TeamPoolAssignments.TeamPool, PoolAssignmentEntity.PublishType> {
    @Override
    public PoolAssignmentEntity.PublishType apply(TeamPoolAssignments.TeamPool teamPool) {
        return TeamPoolAssignments.publishTypeOf(teamPool);
    }
}
