// Stand-in for androidx's FragmentManager, under the obfuscated name the code uses.
package b.e.a;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The fragments one activity ({@link e}) hosts, in the order they were added. */
public class i {
    final e host;
    final List<d> fragments = new ArrayList<>();
    /** Request code of a pending l1 -> the fragment that asked. */
    final Map<Integer, d> resultTargets = new HashMap<>();
    /** The host's saved state; fragment k gets back the bundle its t0 filled. */
    Bundle savedState;
    boolean resumed;

    i(e host) {
        this.host = host;
    }

    static String stateKey(int index) {
        return "b.e.a.i:fragment:" + index;
    }

    /**
     * Adds f to the host: its view is made by c0 and put into container (which is part of the
     * host's view tree), then w0 runs; s0 follows at once if the host is already resumed.
     */
    void add(d f, ViewGroup container) {
        Bundle state = savedState == null ? null : savedState.getBundle(stateKey(fragments.size()));
        fragments.add(f);
        f.host = host;
        f.view = f.c0(LayoutInflater.from(host), container, state);
        if (f.view != null) {
            container.addView(f.view);
            f.w0(f.view, state);
        }
        if (resumed) f.s0();
    }
}
