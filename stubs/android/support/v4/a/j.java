// Stand-in for the support library's FragmentActivity (android.support.v4.a.j): a plain Activity.
package android.support.v4.a;

public class j extends android.app.Activity {}
