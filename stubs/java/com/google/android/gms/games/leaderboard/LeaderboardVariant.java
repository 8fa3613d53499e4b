// Stand-in for Play Games' LeaderboardVariant (a game server, not rebuilt here): what a leaderboard holds.
package com.google.android.gms.games.leaderboard;

public class LeaderboardVariant {
    public static final int TIME_SPAN_ALL_TIME = 2;
    public static final int COLLECTION_PUBLIC = 0;

    private final int timeSpan;
    private final boolean playerInfo;
    private final int numScores;

    LeaderboardVariant(int timeSpan, boolean playerInfo, int numScores) {
        this.timeSpan = timeSpan;
        this.playerInfo = playerInfo;
        this.numScores = numScores;
    }

    /** Whether the signed-in player has a score here. */
    public boolean hasPlayerInfo() {
        return playerInfo;
    }

    public int getTimeSpan() {
        return timeSpan;
    }

    public int getNumScores() {
        return numScores;
    }
}
