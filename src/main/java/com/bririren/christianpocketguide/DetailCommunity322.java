package com.bririren.christianpocketguide;

import android.content.DialogInterface;
import android.view.View;

import java.net.URLEncoder;

/**
 * Posts a like for commentId2 with the image orientation and, once an image is chosen, the file.
 * activity must be assigned before use. busy blocks the back key until a reply handler clears it.
 */
class DetailCommunity322 implements DialogInterface.OnClickListener {   
	DetailCommunity3 activity;
	
	DetailCommunity322(){}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		String extraData;
		activity.uploadIndicator.setVisibility(View.VISIBLE);
		activity.busy = true;

		String rcomment = URLEncoder.encode(activity.commentId2);
		String thisUrl = activity.library.cpgUrl
				+ "bbappsa/?likeforum=1";
		
		activity.postDispatcher = new PostURLHTTPDispatcher();
		extraData = "field=cmmtid="+rcomment + "<^>"+"field=submit_upload=0<^>field=imageOrientation="+activity.orientation+"<^>"
				+ ((activity.imagePath.equals("unknown")) ? "" :"file=filename="+activity.imagePath);
		
		activity.postDispatcher.sendWithExtraData(activity, activity.getApplicationContext(), thisUrl,	extraData, true,
						"/" + activity.library.getDisplayWidth(activity) + "x"+ 
						activity.library.getDisplayHeight(activity));
					

	}
    
 };
