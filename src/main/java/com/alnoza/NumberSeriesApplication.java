/*
 * Declares the app's application class, adding no members of its own to BaseApplication.
 */
package com.alnoza;

public final class NumberSeriesApplication extends BaseApplication {
}
