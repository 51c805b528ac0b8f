// Stand-in for the support library's SwipeRefreshLayout: hands on to the androidx one.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Is also an androidx SwipeRefreshLayout, unlike the support library class.
 */
public class SwipeRefreshLayout extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
