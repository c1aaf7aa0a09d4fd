/*
 * Dialog click listener that ignores every button press; its onClick body is empty.
 */
package com.bririren.christianpocketguide;

import android.content.DialogInterface;

class PostTweetPicDialogListener implements DialogInterface.OnClickListener {
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
