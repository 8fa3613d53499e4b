// Stand-in for a Play Games leaderboard (a game server, not rebuilt here): its one all-time public variant.
package com.google.android.gms.games.leaderboard;

import java.util.Collections;
import java.util.List;

public class Leaderboard {
    private final List<LeaderboardVariant> variants;

    Leaderboard(LeaderboardVariant variant) {
        variants = Collections.singletonList(variant);
    }

    public List<LeaderboardVariant> getVariants() {
        return variants;
    }
}
