// Stand-in for androidx's Fragment, under the obfuscated names the code uses.
package b.e.a;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page of a tab screen. Its host activity ({@link e}) is set when a pager adapter ({@link m})
 * adds it; the host calls the life-cycle methods below.
 */
public class d {
    e host;
    View view;

    /** getActivity. */
    public e i() {
        return host;
    }

    /** getResources. */
    public Resources A() {
        return host.getResources();
    }

    /** setHasOptionsMenu; no fragment here adds menu items, so nothing follows from it. */
    public void g1(boolean hasMenu) {
    }

    /** startActivity. */
    public void j1(Intent intent) {
        host.startActivity(intent);
    }

    /** startActivityForResult; the host hands the result to {@link #T}. */
    public void l1(Intent intent, int requestCode) {
        host.h().resultTargets.put(requestCode, this);
        host.startActivityForResult(intent, requestCode);
    }

    /** onCreateView. */
    public View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onViewCreated; the view is already in the host's view tree. */
    public void w0(View view, Bundle savedInstanceState) {
    }

    /** onResume. */
    public void s0() {
    }

    /** onPause. */
    public void o0() {
    }

    /** onStop. */
    public void v0() {
    }

    /** onSaveInstanceState. */
    public void t0(Bundle outState) {
    }

    /** onDestroyView. */
    public void f0() {
    }

    /** onDestroy. */
    public void d0() {
    }

    /** onActivityResult. */
    public void T(int requestCode, int resultCode, Intent data) {
    }
}
