// Stand-in for androidx's LocalBroadcastManager, under the obfuscated names the code uses.
package b.i.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/** In-process broadcasts: matching receivers get the intent on the main looper. */
public class a_2 {
    private static a_2 instance;

    private final Context appContext;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Pair<BroadcastReceiver, IntentFilter>> registrations = new ArrayList<>();

    private a_2(Context appContext) {
        this.appContext = appContext;
    }

    /** getInstance: one manager per application. */
    public static synchronized a_2 b(Context context) {
        Context app = context.getApplicationContext();
        // androidx keeps its first instance; this stub replaces it, dropping all registrations,
        // whenever the application context changes.
        if (instance == null || instance.appContext != app) instance = new a_2(app);
        return instance;
    }

    /** registerReceiver. */
    public synchronized void c(BroadcastReceiver receiver, IntentFilter filter) {
        registrations.add(new Pair<>(receiver, filter));
    }

    /** unregisterReceiver. */
    public synchronized void e(BroadcastReceiver receiver) {
        registrations.removeIf(r -> r.first == receiver);
    }

    /** sendBroadcast: false when no receiver matches. */
    public boolean d(Intent intent) {
        List<BroadcastReceiver> targets = new ArrayList<>();
        synchronized (this) {
            for (Pair<BroadcastReceiver, IntentFilter> r : registrations) {
                if (r.second.match(intent.getAction(), intent.resolveTypeIfNeeded(appContext.getContentResolver()),
                        intent.getScheme(), intent.getData(), intent.getCategories(), "a_2") >= 0) {
                    targets.add(r.first);
                }
            }
        }
        if (targets.isEmpty()) return false;
        // Targets are fixed before posting, so a receiver unregistered before delivery still gets
        // the intent here, unlike androidx.
        handler.post(() -> {
            for (BroadcastReceiver receiver : targets) receiver.onReceive(appContext, intent);
        });
        return true;
    }
}
