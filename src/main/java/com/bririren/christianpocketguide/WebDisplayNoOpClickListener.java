/*
 * Click listener that does nothing, so an attached view swallows taps.
 */
package com.bririren.christianpocketguide;

import android.view.View;

class WebDisplayNoOpClickListener implements View.OnClickListener {
    @Override public void onClick(View v) {
        // Intentionally empty
    }
}
