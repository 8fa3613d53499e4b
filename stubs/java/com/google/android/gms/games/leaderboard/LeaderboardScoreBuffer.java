// Stand-in for Play Games' LeaderboardScoreBuffer (a game server, not rebuilt here): a list of ranked scores.
package com.google.android.gms.games.leaderboard;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class LeaderboardScoreBuffer implements Iterable<LeaderboardScore> {
    private List<LeaderboardScore> scores;

    LeaderboardScoreBuffer(List<LeaderboardScore> scores) {
        this.scores = scores;
    }

    @Override
    public Iterator<LeaderboardScore> iterator() {
        return scores.iterator();
    }

    /** Lets go of the entries; the buffer is empty afterwards. */
    public void release() {
        scores = Collections.emptyList();
    }
}
