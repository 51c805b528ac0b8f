// Stand-in for the Play Games sign-in client: signs a local player in on request.
package com.google.android.gms.games;

public class GamesSignInClient {
    public boolean isAuthenticated() {
        return PlayGamesSdk.signedIn;
    }

    /**
     * Always succeeds and shows no sign-in screen.
     */
    public boolean signIn() {
        PlayGamesSdk.signedIn = true;
        PlayGamesSdk.log("signIn");
        return true;
    }
}
