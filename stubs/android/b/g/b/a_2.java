// Stand-in for androidx.legacy's WakefulBroadcastReceiver, under the obfuscated names the code uses.
package b.g.b;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/** A receiver that hands its work to a service. No wake lock is held. */
public abstract class a_2 extends BroadcastReceiver {

    /** startWakefulService. */
    public static ComponentName d(Context context, Intent intent) {
        return context.startService(intent);
    }
}
