// Stand-in for Play Games' Players (a game server, not rebuilt here): the one local player has no other players
// connected to the game, so the list of connected players is empty.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.Collections;

public class Players {
    Players() {
    }

    public PendingResult<LoadPlayersResult> loadConnectedPlayers(GoogleApiClient client, boolean forceReload) {
        return new PendingResult<>(() -> () -> new PlayerBuffer(Collections.<Player>emptyList()));
    }

    public interface LoadPlayersResult {
        PlayerBuffer getPlayers();
    }
}
