// Stand-in for the old Play Games API: Achievements and Leaderboards act on PlayGamesSdk's state.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {

    /**
     * Calls with a disconnected client are skipped, where the real API throws
     * IllegalStateException.
     */
    public static final class Achievements {
        public static void unlock(GoogleApiClient client, String id) {
            if (client.isConnected()) PlayGamesSdk.unlock(id);
        }

        public static void reveal(GoogleApiClient client, String id) {
            if (client.isConnected()) PlayGamesSdk.reveal(id);
        }
    }

    public static final class Leaderboards {
        public static void submitScore(GoogleApiClient client, String id, long score) {
            if (client.isConnected()) PlayGamesSdk.submitScore(id, score);
        }
    }
}
