// Stand-in for Play services' ResultCallback (a sign-in service and game server, not rebuilt here).
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
