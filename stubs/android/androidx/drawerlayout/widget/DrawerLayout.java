// Stand-in for androidx's DrawerLayout, with the real names and the obfuscated f/D/M/U.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Content plus a drawer child (the child with a horizontal android:layout_gravity, e.g. "start").
 * The drawer starts closed (GONE); opening shows it over the content.
 */
public class DrawerLayout extends FrameLayout {

    /** DrawerListener: c = onDrawerClosed, d = onDrawerOpened. */
    public interface DrawerListener {
        void c(View drawerView);

        void d(View drawerView);
    }

    private DrawerListener listener;

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View drawer = findDrawer();
        if (drawer != null) drawer.setVisibility(GONE);
    }

    /** The drawer child, or null. Used by the drawer toggle. */
    public View findDrawer() {
        for (int k = 0; k < getChildCount(); k++) {
            View child = getChildAt(k);
            int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
            if (gravity != LayoutParams.UNSPECIFIED_GRAVITY
                    && (gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) != 0) {
                return child;
            }
        }
        return null;
    }

    /** openDrawer. */
    public void M(View drawerView) {
        if (D(drawerView)) return;
        drawerView.setVisibility(VISIBLE);
        drawerView.bringToFront();
        if (listener != null) listener.d(drawerView);
    }

    public void openDrawer(View drawerView) {
        M(drawerView);
    }

    /** closeDrawer. */
    public void f(View drawerView) {
        if (!D(drawerView)) return;
        drawerView.setVisibility(GONE);
        if (listener != null) listener.c(drawerView);
    }

    public void closeDrawer(View drawerView) {
        f(drawerView);
    }

    /** isDrawerOpen. */
    public boolean D(View drawerView) {
        return drawerView.getVisibility() == VISIBLE;
    }

    public boolean isDrawerOpen(View drawerView) {
        return D(drawerView);
    }

    /** setDrawerShadow; the shadow is not drawn. */
    public void U(int shadowRes, int gravity) {
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }
}
