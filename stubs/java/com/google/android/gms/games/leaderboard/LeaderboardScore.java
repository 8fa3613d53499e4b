// Stand-in for Play Games' LeaderboardScore (a game server, not rebuilt here): one player's score and rank.
package com.google.android.gms.games.leaderboard;

import android.net.Uri;

import com.google.android.gms.games.Player;

/**
 * A plain value holding player, score and rank; in Play Games LeaderboardScore is an interface.
 */
public class LeaderboardScore {
    private final Player holder;
    private final long rawScore;
    private final long rank;

    LeaderboardScore(Player holder, long rawScore, long rank) {
        this.holder = holder;
        this.rawScore = rawScore;
        this.rank = rank;
    }

    public Player getScoreHolder() {
        return holder;
    }

    public String getScoreHolderDisplayName() {
        return holder.getDisplayName();
    }

    public Uri getScoreHolderIconImageUri() {
        return holder.getIconImageUri();
    }

    public long getRawScore() {
        return rawScore;
    }

    public long getRank() {
        return rank;
    }
}
