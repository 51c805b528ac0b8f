/*
 * Loads each font asset once and returns the same Typeface for later requests of that path. The
 * map's own lock makes the check, the load and the store one step across threads, and the context
 * comes from ApplicationContextProvider.
 */
package com.alnoza.library.utils;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.Hashtable;

public final class TypefaceCache {

    private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();

    public static Typeface getTypeface(String assetPath) {
        synchronized (cache) {
            if (!cache.containsKey(assetPath)) {
                final AssetManager assets = ApplicationContextProvider.getContext().getAssets();
                final Typeface t = Typeface.createFromAsset(assets, assetPath);
                cache.put(assetPath, t);
            }
            return cache.get(assetPath);
        }
    }
}
