// Stand-in for the Play Games achievements client.
package com.google.android.gms.games;

import android.content.Intent;

public class AchievementsClient {
    public void unlock(String id) {
        PlayGamesSdk.unlock(id);
    }

    public Intent getAchievementsIntent() {
        return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
    }
}
