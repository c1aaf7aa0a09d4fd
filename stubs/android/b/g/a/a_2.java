// Stand-in for androidx.legacy's ActionBarDrawerToggle, under the obfuscated names the code uses.
package b.g.a;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Configuration;
import android.view.MenuItem;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/** Ties the action bar's home button to the drawer: home opens the drawer or closes it. */
public class a_2 implements DrawerLayout.DrawerListener {
    private final Activity activity;
    private final DrawerLayout drawerLayout;
    private final int drawerImageRes;
    private final int openDrawerContentDescRes;
    private final int closeDrawerContentDescRes;

    public a_2(Activity activity, DrawerLayout drawerLayout, int drawerImageRes,
            int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.drawerImageRes = drawerImageRes;
        this.openDrawerContentDescRes = openDrawerContentDescRes;
        this.closeDrawerContentDescRes = closeDrawerContentDescRes;
    }

    /** onDrawerClosed. */
    public void c(View drawerView) {
        j();
    }

    /** onDrawerOpened. */
    public void d(View drawerView) {
        j();
    }

    /** onOptionsItemSelected: true when the item was home and the drawer was toggled. */
    public boolean h(MenuItem item) {
        View drawer = drawerLayout.findDrawer();
        if (item == null || item.getItemId() != android.R.id.home || drawer == null) return false;
        if (drawerLayout.isDrawerOpen(drawer)) {
            drawerLayout.closeDrawer(drawer);
        } else {
            drawerLayout.openDrawer(drawer);
        }
        j();
        return true;
    }

    /** syncState: the home button shows the drawer icon and says what a tap will do. */
    public void j() {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar == null) return;
        View drawer = drawerLayout.findDrawer();
        boolean open = drawer != null && drawerLayout.isDrawerOpen(drawer);
        actionBar.setHomeAsUpIndicator(drawerImageRes);
        actionBar.setHomeActionContentDescription(open ? closeDrawerContentDescRes : openDrawerContentDescRes);
    }

    /** onConfigurationChanged. */
    public void g(Configuration newConfig) {
        j();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        g(newConfig);
    }
}
