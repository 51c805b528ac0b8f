// Stand-in for the old Play Games API: g (achievements) and j (leaderboards) act on PlayGamesSdk's state.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
    public static final Achievements g = new Achievements();
    public static final Leaderboards j = new Leaderboards();

    public static class Achievements {
        public void a(GoogleApiClient client, String id) {
            if (client.d()) PlayGamesSdk.unlock(id);
        }

        public void b(GoogleApiClient client, String id) {
            if (client.d()) PlayGamesSdk.reveal(id);
        }
    }

    public static class Leaderboards {
        public void a(GoogleApiClient client, String id, long score) {
            if (client.d()) PlayGamesSdk.submitScore(id, score);
        }
    }
}
