package com.bririren.christianpocketguide;

import android.content.DialogInterface;

/**
 * Used for a dialog button that only needs to close. The dialog dismisses itself on the click.
 */
class DetailMemo19 implements DialogInterface.OnClickListener{

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
	}
}
