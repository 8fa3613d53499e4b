// Stand-in for Play services' GoogleApiClient (a sign-in service, not rebuilt here): connect signs in the one
// local player of this device and app when the device has a network, else fails with NETWORK_ERROR (7).
package com.google.android.gms.common.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Player;

import java.util.ArrayList;
import java.util.List;

/**
 * connect here gives every connection-failed listener code 7 when no network is active, and
 * otherwise signs in a Player made from the app context, ignoring the APIs and scopes the Builder
 * collected; the Play services client instead asks for those APIs and scopes and can fail with
 * other codes that carry a resolution.
 */
public class GoogleApiClient {
    private final Builder builder;
    private boolean connecting;
    private Player player;

    private GoogleApiClient(Builder builder) {
        this.builder = builder;
    }

    /** Signs in on the main looper; a call while connecting or connected does nothing. */
    public void connect() {
        if (connecting || player != null) {
            return;
        }
        connecting = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!connecting) {
                return; // disconnected meanwhile
            }
            connecting = false;
            NetworkInfo net = ((ConnectivityManager) builder.context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (net == null || !net.isConnected()) {
                for (OnConnectionFailedListener l : builder.failedListeners) {
                    l.onConnectionFailed(new ConnectionResult(7));
                }
                return;
            }
            player = new Player(builder.context);
            for (ConnectionCallbacks c : builder.callbacks) {
                c.onConnected(null);
            }
        });
    }

    public void disconnect() {
        connecting = false;
        player = null;
    }

    public boolean isConnected() {
        return player != null;
    }

    /** The signed-in player, null when signed out (read by the games stand-in). */
    public Player getPlayer() {
        return player;
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();
        private final List<Api> apis = new ArrayList<>();
        private final List<Scope> scopes = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.add(listener);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public Builder addScope(Scope scope) {
            scopes.add(scope);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
