package com.bririren.christianpocketguide;

import android.content.DialogInterface;

/**
 * Dialog listener with no action; pressing the button only dismisses the dialog.
 */
class DetailCommunity321 implements DialogInterface.OnClickListener {   
	
	DetailCommunity321() {
    }
 
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {


	}
    
 };
