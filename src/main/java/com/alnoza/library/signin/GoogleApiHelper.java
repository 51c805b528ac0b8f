/*
 * Ties one GoogleApiClient to an activity's visible period. The activity must call onStart and
 * onStop from its own lifecycle methods and pass result codes to onActivityResult. Auto-resolve
 * and the listener must be set before onStart to take effect on that start. The listener is called
 * only when a connect attempt leaves the client connected at once.
 */
package com.alnoza.library.signin;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.PlayGames;

/**
 * Owns an activity's Play Games client: connects while the activity is visible. With auto-resolve
 * a signed-out player is signed in on start.
 */
public final class GoogleApiHelper {

    public interface ConnectionListener {
        default void onConnected() {
        }
    }

    private final GoogleApiClient apiClient;
    private boolean autoResolve;
    private ConnectionListener listener;

    /**
     * mode 1 is the games client, the only one the app uses.
     */
    public GoogleApiHelper(Activity activity, int mode) {
        this.apiClient = new GoogleApiClient(activity);
    }

    public void setAutoResolve(boolean autoResolve) {
        this.autoResolve = autoResolve;
    }

    public void setConnectionListener(ConnectionListener listener) {
        this.listener = listener;
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    public void onStart(Activity activity) {
        // The sign-in check runs only with auto-resolve on. The connect below runs either way.
        if (autoResolve && !PlayGames.getGamesSignInClient(activity).isAuthenticated()) {
            PlayGames.getGamesSignInClient(activity).signIn();
        }
        connect();
    }

    public void onStop() {
        apiClient.disconnect();
    }

    /**
     * A successful resolution (the sign-in screen) is followed by a new connection attempt.
     */
    public void onActivityResult(int requestCode, int responseCode) {
        // Any other result, such as a cancelled sign-in, leaves the client as it is until the next
        // onStart.
        if (responseCode == Activity.RESULT_OK) {
            connect();
        }
    }

    /**
     * Both onStart and a successful activity result reconnect through here.
     */
    private void connect() {
        apiClient.connect();
        // The listener runs only if the client already reports a connection right after connect().
        // A null listener is skipped.
        if (apiClient.isConnected() && listener != null) {
            listener.onConnected();
        }
    }
}
