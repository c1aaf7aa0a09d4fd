// Stand-in for androidx's FragmentActivity, under the obfuscated name the code uses.
package b.e.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * An Activity that hosts the fragments its pager adapters create (see {@link m}) and drives
 * their life cycle: s0 after each resume, o0 on pause, v0 on stop, f0 then d0 on destroy, t0
 * when state is saved, T when a result they asked for with l1 comes back.
 */
public class e extends Activity {
    private final i fragmentManager = new i(this);

    /** getSupportFragmentManager. */
    public i h() {
        return fragmentManager;
    }

    public i getSupportFragmentManager() {
        return h();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fragmentManager.savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (!fragmentManager.resumed) {
            fragmentManager.resumed = true;
            for (d f : fragmentManager.fragments) f.s0();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        fragmentManager.resumed = false;
        for (d f : fragmentManager.fragments) f.o0();
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (d f : fragmentManager.fragments) f.v0();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (d f : fragmentManager.fragments) {
            f.f0();
            f.d0();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (int k = 0; k < fragmentManager.fragments.size(); k++) {
            Bundle state = new Bundle();
            fragmentManager.fragments.get(k).t0(state);
            outState.putBundle(i.stateKey(k), state);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        d target = fragmentManager.resultTargets.remove(requestCode);
        if (target != null) target.T(requestCode, resultCode, data);
    }
}
