/*
 * Reads the "requests" list from a Bundle. A fresh ArrayList is always returned, so the caller may
 * change it without touching the bundle.
 */
package com.google.android.gms.games.internal.a;

import android.os.Bundle;

import java.util.ArrayList;

public final class l implements com.google.android.gms.games.f.d
{

    public l()
    {
    }

    @Override
    public final ArrayList<com.google.android.gms.games.f.a> a(Bundle bundle)
    {
    	ArrayList<com.google.android.gms.games.f.a> requests;
    	// A null bundle or a missing key yields an empty list rather than null.
    	if (bundle == null || !bundle.containsKey("requests")) {
			requests = new ArrayList<com.google.android.gms.games.f.a>();
		} else {
			ArrayList requestBundles = (ArrayList) bundle.get("requests");
			requests = new ArrayList<com.google.android.gms.games.f.a>();
			int requestCount = requestBundles.size();
			for (int i = 0; i < requestCount; i++) {
				// Each element is cast to f.a, so an element of any other type throws
				// ClassCastException.
				requests.add((com.google.android.gms.games.f.a) requestBundles.get(i));
			}
		}
        return requests;
    }
}
