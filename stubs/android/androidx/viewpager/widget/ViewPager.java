// Stand-in for androidx's ViewPager, with the real names and the obfuscated listener j.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows its adapter's pages one at a time. setAdapter makes every page at once (so any offscreen
 * limit is met) and shows page 0; the other pages stay GONE. There is no swipe gesture: the page
 * changes through setCurrentItem.
 */
public class ViewPager extends FrameLayout {

    /** OnPageChangeListener; the defaults let a listener use the real or the obfuscated names. */
    public interface OnPageChangeListener {
        default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        default void onPageSelected(int position) {
            c(position);
        }

        default void onPageScrollStateChanged(int state) {
            a(state);
        }

        /** onPageScrollStateChanged. */
        default void a(int state) {
        }

        /** onPageSelected. */
        default void c(int position) {
        }
    }

    /** OnPageChangeListener under its obfuscated name: a = state changed, b = scrolled, c = selected. */
    public interface j extends OnPageChangeListener {
        void a(int state);

        void b(int position, float positionOffset, int positionOffsetPixels);

        void c(int position);

        @Override
        default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            b(position, positionOffset, positionOffsetPixels);
        }
    }

    private PagerAdapter adapter;
    private Object[] pages = new Object[0];
    private int currentItem;
    private OnPageChangeListener listener;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        pages = new Object[adapter == null ? 0 : adapter.getCount()];
        for (int k = 0; k < pages.length; k++) {
            pages[k] = adapter.instantiateItem(this, k);
        }
        showCurrentPage();
    }

    public void setCurrentItem(int item) {
        item = Math.max(0, Math.min(item, pages.length - 1));
        if (pages.length == 0 || item == currentItem) return;
        currentItem = item;
        showCurrentPage();
        if (listener != null) {
            listener.onPageSelected(item);
            listener.onPageScrolled(item, 0f, 0);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** All pages are made by setAdapter and kept, which covers any limit. */
    public void setOffscreenPageLimit(int limit) {
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    private void showCurrentPage() {
        if (pages.length == 0) return;
        for (int k = 0; k < getChildCount(); k++) {
            View child = getChildAt(k);
            child.setVisibility(adapter.isViewFromObject(child, pages[currentItem]) ? VISIBLE : GONE);
        }
    }
}
