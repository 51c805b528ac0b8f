/*
 * A base activity for screens that use Google APIs. In onCreate it creates one GoogleApiHelper
 * with the subclass's mode and auto-resolve flag and registers itself as the connection listener.
 * It forwards onStart, onStop and activity results to that helper.
 */
package com.alnoza.library.signin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public abstract class GoogleBaseActivity extends FragmentActivity implements GoogleApiHelper.ConnectionListener {

    protected GoogleApiHelper apiHelper;
    protected SharedPreferences preferences;

    /**
     * Subclasses set mode through the constructor and autoResolve before super.onCreate runs. Both
     * are read only when the helper is first created.
     */
    protected int mode= 1;
    protected boolean autoResolve=false;

    /**
     * Valid only after onCreate has created apiHelper.
     */
    protected final com.google.android.gms.common.api.GoogleApiClient getApiClient() {
        return apiHelper.getApiClient();
    }

    protected GoogleBaseActivity() {
        super();
    }
    protected GoogleBaseActivity(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        // Passes on only the request and response codes; the result intent is not forwarded.
        apiHelper.onActivityResult(requestCode, responseCode);
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getSharedPreferences("localPreferences", Context.MODE_PRIVATE);
        if (apiHelper == null) {
            apiHelper = new GoogleApiHelper(this, mode);
            apiHelper.setAutoResolve(autoResolve);
        }
        apiHelper.setConnectionListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        apiHelper.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        apiHelper.onStop();
    }
}
