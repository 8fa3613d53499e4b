// Stand-in for Play Games' PlayerBuffer (a game server, not rebuilt here): a list of players.
package com.google.android.gms.games;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class PlayerBuffer implements Iterable<Player> {
    private List<Player> players;

    PlayerBuffer(List<Player> players) {
        this.players = players;
    }

    @Override
    public Iterator<Player> iterator() {
        return players.iterator();
    }

    /** Lets go of the entries; the buffer is empty afterwards. */
    public void release() {
        players = Collections.emptyList();
    }
}
