package com.bririren.christianpocketguide;

class ChatActivity15 implements Runnable {
	ChatActivity activity;

	  /**
	   * Reloads the chat WebView; activity must be assigned before this runs.
	   */
	  public void run() {
		  activity.webView.reload();
		  }
	}
