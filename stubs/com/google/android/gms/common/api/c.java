// Stand-in for the old Play Games API client under its obfuscated name (com.google.android.gms.common.api.c).
package com.google.android.gms.common.api;

import android.content.Context;

public class c extends GoogleApiClient {
    public c(Context context) {
        super(context);
    }
}
