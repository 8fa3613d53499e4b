// Stand-in for a Play Games player (a sign-in service, not rebuilt here): the one local player of this device and app.
package com.google.android.gms.games;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

public class Player {
    private final String id;
    private final String name;

    public Player(Context context) {
        id = "local_" + context.getPackageName().replace('.', '_');
        name = "Player on " + Build.MODEL;
    }

    public String getPlayerId() {
        return id;
    }

    public String getDisplayName() {
        return name;
    }

    /** Ends in the player id, so its last segment names a file. */
    public Uri getIconImageUri() {
        return Uri.parse("content://com.google.android.gms.games/icons/" + id);
    }
}
