package com.bririren.christianpocketguide;

class KitabFiturList15 implements Runnable {
    KitabFiturList activity;

    @Override
    public void run() {
        // Reloads the activity's WebView. activity must be set before this runs.
        this.activity.webView.reload();
    }
}
