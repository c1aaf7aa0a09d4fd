package com.bririren.christianpocketguide;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Opened by RadioService when the stream still does not play 30 s after an error. It shows the
 * alert with the same wording as the service's toast; OK closes the screen.
 */
public class DialogAlert extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new AlertDialog.Builder(this)
			.setTitle(R.string.app_name)
			.setMessage("Maaf, saat ini Radio Streaming sedang tidak tersedia...")
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			})
			.setCancelable(false)
			.create().show();
	}
}
