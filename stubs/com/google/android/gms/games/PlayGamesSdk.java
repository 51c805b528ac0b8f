// Stand-in for the Play Games service: a local player, achievements and best scores kept in memory and logged.
package com.google.android.gms.games;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class PlayGamesSdk {
    public static boolean signedIn;
    public static final Set<String> unlocked = new HashSet<>();
    public static final Set<String> revealed = new HashSet<>();
    public static final Map<String, Long> scores = new HashMap<>();

    /**
     * Only logs; the other calls here work without it, unlike the real SDK.
     */
    public static void initialize(Context context) {
        log("initialize");
    }

    static void unlock(String id) {
        if (signedIn) unlocked.add(id);
        log("unlock " + id);
    }

    static void reveal(String id) {
        if (signedIn) revealed.add(id);
        log("reveal " + id);
    }

    static void submitScore(String leaderboardId, long score) {
        if (signedIn) scores.merge(leaderboardId, score, Math::max);
        log("submitScore " + leaderboardId + " " + score);
    }

    static void log(String msg) {
        Log.i("PlayGames", signedIn ? msg : msg + " (signed out)");
    }
}
