// Stand-in for the Crashlytics kit: given to Fabric.with, it turns on the Answers stand-in.
package com.crashlytics.android;

/**
 * Has no methods such as logException, unlike the real kit.
 */
public class Crashlytics {
}
