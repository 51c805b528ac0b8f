// Stand-in for the old Play Games API client: connects only while PlayGamesSdk has a signed-in player.
package com.google.android.gms.common.api;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.games.PlayGamesSdk;

public class GoogleApiClient {
    private boolean connected;

    public GoogleApiClient(Context context) {
    }

    /**
     * Connects at once with no callbacks, unlike the real client.
     */
    public void connect() {
        connected = PlayGamesSdk.signedIn;
        Log.i("GoogleApiClient", connected ? "connected" : "not connected: sign in first");
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
