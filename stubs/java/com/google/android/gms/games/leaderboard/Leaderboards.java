// Stand-in for Play Games' leaderboards (a game server, not rebuilt here): the best submitted score per player and
// leaderboard is kept in memory for the process; every load answers from it on the main looper, best first, ranked
// from 1 (equal scores share a rank). Each leaderboard has one all-time public variant.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Scores live only in a static map for the life of the process, and span, collection and
 * forceReload are ignored; Play Games keeps scores on its server per time span and collection.
 */
public class Leaderboards {
    /** leaderboard id -> player id -> best score (rank unset). */
    private static final Map<String, Map<String, LeaderboardScore>> BEST = new HashMap<>();

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboard_id", leaderboardId);
    }

    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.SHOW_ALL_LEADERBOARDS");
    }

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        Player p = client.getPlayer();
        Map<String, LeaderboardScore> board = BEST.computeIfAbsent(leaderboardId, k -> new HashMap<>());
        LeaderboardScore old = board.get(p.getPlayerId());
        // Higher always counts as better here, while a Play Games leaderboard can be set to rank
        // lower scores first.
        if (old == null || score > old.getRawScore()) {
            board.put(p.getPlayerId(), new LeaderboardScore(p, score, 0));
        }
    }

    public PendingResult<SubmitScoreResult> submitScoreImmediate(GoogleApiClient client, String leaderboardId, long score) {
        submitScore(client, leaderboardId, score);
        final ScoreSubmissionData data = new ScoreSubmissionData(leaderboardId);
        return new PendingResult<>(() -> () -> data);
    }

    public PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient client, String leaderboardId, int span,
            int collection, int maxResults) {
        // maxResults is used here without a check, while Play Games accepts only 1 to 25.
        return load(client.getPlayer().getPlayerId(), leaderboardId, false, maxResults);
    }

    public PendingResult<LoadScoresResult> loadPlayerCenteredScores(GoogleApiClient client, String leaderboardId,
            int span, int collection, int maxResults, boolean forceReload) {
        return load(client.getPlayer().getPlayerId(), leaderboardId, true, maxResults);
    }

    public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client,
            String leaderboardId, int span, int collection) {
        final String me = client.getPlayer().getPlayerId();
        return new PendingResult<>(() -> {
            List<LeaderboardScore> all = ranked(leaderboardId);
            int i = indexOf(all, me);
            final LeaderboardScore score = i < 0 ? null : all.get(i);
            return () -> score;
        });
    }

    /** Up to max scores from the top, or around the player (the top when the player has no score). */
    private static PendingResult<LoadScoresResult> load(final String me, final String leaderboardId,
            final boolean centred, final int max) {
        return new PendingResult<>(() -> {
            List<LeaderboardScore> all = ranked(leaderboardId);
            int mine = indexOf(all, me);
            int from = centred ? Math.max(0, Math.min(mine - max / 2, all.size() - max)) : 0;
            final LeaderboardScoreBuffer scores = new LeaderboardScoreBuffer(all.subList(from, Math.min(all.size(), from + max)));
            // The variant always reports the all-time span, whatever span was asked for.
            final Leaderboard board = new Leaderboard(
                    new LeaderboardVariant(LeaderboardVariant.TIME_SPAN_ALL_TIME, mine >= 0, all.size()));
            return new LoadScoresResult() {
                @Override
                public LeaderboardScoreBuffer getScores() {
                    return scores;
                }

                @Override
                public Leaderboard getLeaderboard() {
                    return board;
                }
            };
        });
    }

    private static List<LeaderboardScore> ranked(String leaderboardId) {
        Map<String, LeaderboardScore> board = BEST.get(leaderboardId);
        List<LeaderboardScore> all = board == null ? new ArrayList<>() : new ArrayList<>(board.values());
        all.sort((a, b) -> Long.compare(b.getRawScore(), a.getRawScore()));
        for (int i = 0; i < all.size(); i++) {
            LeaderboardScore s = all.get(i);
            LeaderboardScore prev = i > 0 ? all.get(i - 1) : null;
            long rank = prev != null && prev.getRawScore() == s.getRawScore() ? prev.getRank() : i + 1;
            all.set(i, new LeaderboardScore(s.getScoreHolder(), s.getRawScore(), rank));
        }
        return all;
    }

    private static int indexOf(List<LeaderboardScore> scores, String playerId) {
        for (int i = 0; i < scores.size(); i++) {
            if (scores.get(i).getScoreHolder().getPlayerId().equals(playerId)) {
                return i;
            }
        }
        return -1;
    }

    public interface SubmitScoreResult {
        ScoreSubmissionData getScoreData();
    }

    public interface LoadScoresResult {
        LeaderboardScoreBuffer getScores();

        Leaderboard getLeaderboard();
    }

    public interface LoadPlayerScoreResult {
        LeaderboardScore getScore();
    }
}
