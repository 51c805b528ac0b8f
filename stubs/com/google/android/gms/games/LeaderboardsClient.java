// Stand-in for the Play Games leaderboards client; keeps the best score.
package com.google.android.gms.games;

import android.content.Intent;

public class LeaderboardsClient {
    public void submitScore(String leaderboardId, long score) {
        PlayGamesSdk.submitScore(leaderboardId, score);
    }

    public Intent getAllLeaderboardsIntent() {
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
    }
}
