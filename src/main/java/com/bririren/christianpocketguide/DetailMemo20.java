package com.bririren.christianpocketguide;

import android.content.DialogInterface;
import android.view.View;

import java.net.URLEncoder;

/**
 * Confirms an upload. It shows the indicator and sets uploading so back is blocked, then posts
 * fields separated by "<^>". The file part is included only when photoPath is no longer "unknown".
 */
class DetailMemo20 implements DialogInterface.OnClickListener {
		DetailMemo detail;

		@Override
		public void onClick(DialogInterface arg0, int arg1) {
			detail.uploadIndicator.setVisibility(View.VISIBLE);
			detail.uploading = true;
			
			detail.postDispatcher = new PostURLHTTPDispatcher();
			detail.postDispatcher.sendWithExtraData(detail, detail.getApplicationContext(),
																	detail.common.cpgUrl+
																	"bbappsa/?likeforum=1",
																	"field=cmmtid=" + URLEncoder.encode(detail.commentId) + "<^>" +
																	"field=submit_upload=0<^>" +																	
																	"field=imageOrientation="+detail.orientation+"<^>"+
																	(detail.photoPath.equals("unknown") ? ""
																			: "file=filename=" + detail.photoPath),true,"/"
																	+ detail.common.getDisplayWidth(detail)
																	+ "x" + detail.common.getDisplayHeight(detail));
		}
}
