package com.alnoza;

import com.alnoza.library.utils.ApplicationContextProvider;

import dagger.hilt.android.HiltAndroidApp;

/**
 * The Hilt application; ApplicationContextProvider, its base, keeps the context and starts the
 * analytics kit and the object store.
 */
@HiltAndroidApp(ApplicationContextProvider.class)
public class BaseApplication extends Hilt_BaseApplication {
}
