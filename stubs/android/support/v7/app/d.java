// Stand-in for the support library's AppCompatActivity (android.support.v7.app.d): a plain Activity.
package android.support.v7.app;

public class d extends android.app.Activity {}
