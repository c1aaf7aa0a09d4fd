// Stand-in for androidx's FragmentPagerAdapter, under the obfuscated names the code uses.
package b.e.a;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/** Pager adapter whose pages are fragments: p(int) makes the fragment for a position. */
public abstract class m extends PagerAdapter {

    /** The manager is not kept: the host is found from the pager (one subclass passes null). */
    public m(i fragmentManager) {
    }

    /** getItem, under the obfuscated name the subclasses override. */
    public abstract d p(int position);

    public d getItem(int position) {
        return p(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        while (!(context instanceof e) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        d fragment = getItem(position);
        ((e) context).h().add(fragment, container);
        return fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((d) object).view == view;
    }
}
