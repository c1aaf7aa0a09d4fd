/*
 * Reloads the webView of the HomeActivity in ca; ca must be set first.
 */
package com.bririren.christianpocketguide;

class ReloadRunnable implements Runnable {
	HomeActivity ca;
    @Override
    public void run() {
    	ca.webView.reload();
    }
}
