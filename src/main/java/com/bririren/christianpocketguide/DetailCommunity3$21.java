package com.bririren.christianpocketguide;

import android.content.DialogInterface;

/**
 * Dialog listener with no action; pressing the button only dismisses the dialog.
 */
class DetailCommunity3$21 implements DialogInterface.OnClickListener {   
	
	DetailCommunity3$21() {
    }
 
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {


	}
    
 };
