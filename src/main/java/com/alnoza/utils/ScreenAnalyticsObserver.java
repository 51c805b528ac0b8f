/*
 * Connects a lifecycle to AnalyticsLogger. TrackScreenView adds this observer in a
 * DisposableEffect and removes it on dispose. The observer holds only the logger and a fixed
 * screen name, so one instance always logs the same screen.
 */
package com.alnoza.utils;

import analytics.AnalyticsLogger;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Logs the screen view on every ON_START, so each return to the foreground logs again.
 */
public final class ScreenAnalyticsObserver implements LifecycleEventObserver {
    public final AnalyticsLogger analytics;
    public final String screenName;

    public ScreenAnalyticsObserver(AnalyticsLogger analytics, String screenName) {
        this.analytics = analytics;
        this.screenName = screenName;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // All other lifecycle events are ignored.
        if (event == Lifecycle.Event.ON_START) {
            this.analytics.logScreen(this.screenName);
        }
    }
}
