// Stand-in for androidx's SwipeRefreshLayout, with the real names and the obfuscated listener j.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds one scrolling child. Pulling down by 64dp or more while the child is scrolled to its top
 * starts a refresh: the layout turns refreshing and tells its listener. No spinner is drawn.
 */
public class SwipeRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /** OnRefreshListener under its obfuscated name: a = onRefresh. */
    public interface j extends OnRefreshListener {
        void a();

        @Override
        default void onRefresh() {
            a();
        }
    }

    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Spinner colours; there is no spinner to colour. */
    public void setColorScheme(int colorRes1, int colorRes2, int colorRes3, int colorRes4) {
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && !refreshing
                && event.getY() - downY >= 64 * getResources().getDisplayMetrics().density
                && !(getChildCount() > 0 && getChildAt(0).canScrollVertically(-1))) {
            refreshing = true;
            if (listener != null) listener.onRefresh();
        }
        super.dispatchTouchEvent(event);
        return true;
    }
}
