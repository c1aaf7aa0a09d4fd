/*
 * Dialog button listener whose press does nothing beyond the dialog's own dismissal.
 */
package com.bririren.christianpocketguide;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        
    }
    
}
