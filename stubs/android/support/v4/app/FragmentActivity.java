// Stand-in for the support library's FragmentActivity: a plain Activity.
package android.support.v4.app;

/**
 * Has no getSupportFragmentManager, unlike the real class.
 */
public class FragmentActivity extends android.app.Activity {}
