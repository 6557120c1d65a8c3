/*
 * Logic-layer vote; its constructor only forwards the match, team and person ids, and the vote
 * service posts and returns it.
 */
package com.priverix.sportlinked.match.manofthematch.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.manofthematch.datamodel.ManOfTheMatchVoteEntity;

public class ManOfTheMatchVote extends ManOfTheMatchVoteEntity {
    public ManOfTheMatchVote(@NonNull String publicMatchId, @NonNull String publicTeamId, @NonNull String personId) {
        super(publicMatchId, publicTeamId, personId);
    }
}
