// Stand-in for androidx's PagerAdapter, with the real names and the obfuscated d() (getCount).
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

/** Supplies a ViewPager's pages: instantiateItem adds page "position" to the pager. */
public abstract class PagerAdapter {

    /** Number of pages; adapters override either this or d(). */
    public int getCount() {
        return d();
    }

    /** getCount, under the obfuscated name the fragment adapters override. */
    public int d() {
        return 0;
    }

    public abstract Object instantiateItem(ViewGroup container, int position);

    /** The stand-in pager keeps every page, so it never calls this. */
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    public abstract boolean isViewFromObject(View view, Object object);
}
