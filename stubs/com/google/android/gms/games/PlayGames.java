// Stand-in for the Play Games service's client access; all clients share PlayGamesSdk's state.
package com.google.android.gms.games;

import android.app.Activity;

public final class PlayGames {
    /**
     * The activity argument is ignored.
     */
    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient();
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        return new AchievementsClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return new LeaderboardsClient();
    }
}
