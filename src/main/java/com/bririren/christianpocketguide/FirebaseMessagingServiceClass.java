/*
 * Handles incoming push messages and token refreshes. A data message carries a JSON object under
 * "notification". Each such message raises a cached push counter, stores the receive time in
 * milliseconds and sends one broadcast with the AlarmReceiver action. The extra on that broadcast
 * is DISTINGUISHED when "dis" is "tinctive", MSGNOTIF when "msg" is "notif", and MANUAL otherwise.
 * A new token is sent to the server with the device id, phone type, account names and cached user
 * id, and the last two are first passed through MC with a key pair derived from the token.
 */
package com.bririren.christianpocketguide;

import android.content.Intent;
import android.util.Base64;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.net.URLEncoder;

import org.json.JSONObject;

public class FirebaseMessagingServiceClass extends FirebaseMessagingService {
	private CommonLibrary library = new CommonLibrary();
	private URLHTTPDispatcher httpDispatcher;
	
  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {   
	  // Messages without a data map skip all of this; only a notification body, if present, is
	  // logged.
	  if (remoteMessage.getData().size() > 0) {
          Log.d("FCM", "Message data payload: " + remoteMessage.getData());
          String message = "Message notification: " + remoteMessage.getData().get("notification");
          Log.d("FCM", message);                
                    
          try{
        	  // A missing or non-JSON "notification" entry throws into the outer catch, so the
        	  // counter and broadcasts are skipped.
        	  JSONObject messageData = new JSONObject(remoteMessage.getData().get("notification").toString());  	  
        	  library.openCacheDatabase(this);
				  
        	  int pushCount = 0; 
        	  
        	  // A missing or non-numeric counter starts from 0, so the first push stores 1.
        	  try
        	  {        		  
        		  pushCount = Integer.parseInt(library.getCacheValue("pushCount").value);                
        	  }
        	  catch (Exception e)
        	  {
        		  //do nothing
        	  }
        	  pushCount++;
        	  
        	  library.saveCache("LastPush", String.valueOf(System.currentTimeMillis()), "0");
        	  library.saveCache("pushCount", String.valueOf(pushCount), "0");
        	  library.closeCacheDatabase();
        	  
        	  // A missing key throws JSONException and leaves its flag false. "dis" is checked
        	  // before "msg".
        	  boolean isDistinctive = false;
        	  boolean isMsg = false;                  
              
              try {
            	  isDistinctive = messageData.getString("dis").equals("tinctive");;
              }
              catch (Exception e) {
            
              }
              
              try {
            	  isMsg = messageData.getString("msg").equals("notif");;
              }
              catch (Exception e) {
            
              }
              
              try{
	              if(isDistinctive) {    	  
	            	  Intent intent = new Intent();
	    	          intent.setAction("com.bririren.christianpocketguide.AlarmReceiver");
	    	          intent.putExtra("DISTINGUISHED", true);
	    	          sendBroadcast(intent);    	  
	              }
	              else if(isMsg) {
	            	  
	            	  Intent intent = new Intent();
	    	          intent.setAction("com.bririren.christianpocketguide.AlarmReceiver");
	    	          intent.putExtra("MSGNOTIF", true);
	    	          // isMsg is true only when msg equals "notif", so MSGCONTENT is always
	    	          // "notif".
	    	          intent.putExtra("MSGCONTENT", messageData.getString("msg"));
	    	          sendBroadcast(intent);
	              }
	              else {
	            	  Intent intent = new Intent();
		    	      intent.setAction("com.bririren.christianpocketguide.AlarmReceiver");
		    	      intent.putExtra("MANUAL", true);	
		    	      sendBroadcast(intent);
	              }
              }
              catch (Exception e) {
            	  
              }
          }
          catch (Exception e) {
    	  	
          }

      }

      if (remoteMessage.getNotification() != null) {
          Log.d("FCM", "Message Notification Body: " + remoteMessage.getNotification().getBody());
      }
  }

  @Override
  public void onNewToken(String s) {
    Log.e("NEW_TOKEN", "token refreshed");
    
    
    String phoneType = "android";
    String androidId = library.getAndroidId(this);
    String mail = library.getAccountNames(this);
    String encryptedMail = "";

    library.openCacheDatabase(getApplicationContext());
    String userid = library.getCacheValue("userid").value;
    library.closeCacheDatabase();
    
    String modelName = library.getDeviceModel(this);
    
    // phoneType stays "android" unless the model name contains "BlackBerry".
    if (modelName.contains ("BlackBerry")) {
      phoneType = "bb";
  	}
    
    // key and IV are derived from the token's hash
    String mdClauseFirst = library.md5("UPD-ID" + s + "EOF-ID");
    String mdClauseLast = library.md5(mdClauseFirst);
    
    // The second hash's lowercase hex is split into its first and last 16 characters, so md5 must
    // return at least 32 characters.
    String curr1 = mdClauseLast.toLowerCase().substring(0,16);
	String curr2 = mdClauseLast.toLowerCase().substring(16,32);
	
	MC cEncrypt = new MC(curr1, curr2);
    
    // If the mail call throws, encryptedMail stays "" and userid is sent as read. An empty userid
    // is never passed to MC.
    try {
	    byte[] cipherData = cEncrypt.encrypt(mail);	    
	    encryptedMail = MC.encodeBytes(cipherData);	
    
	    if (userid.length() > 0) {
	    	byte[] cipherUserId = cEncrypt.encrypt(userid);
	    	userid = MC.encodeBytes(cipherUserId);
	    }
    }
    catch (Exception e) {
    	  
    }
    
    // The query carries the token, device id, encoded mail, a bare "encm" marker, phone type and
    // user id, each value URL-encoded.
    String url = library.cpgUrl + "andropush_pg.cfm?reg=" + URLEncoder.encode(s) + "&w=" + URLEncoder.encode(androidId) + "&m=" + URLEncoder.encode(encryptedMail) + "&encm" + "&d=" + URLEncoder.encode(phoneType) + "&i=" + URLEncoder.encode(userid);
    
    httpDispatcher = new URLHTTPDispatcher();
    // The last argument names registerHTTPCallBack.
    httpDispatcher.sendRequest(this, this, url, true, "", "registerHTTPCallBack");
    
  }

  /**
   * The registration reply is only logged, as LoginForm does with the same request.
   */
  public void registerHTTPCallBack(String content, String contentType, String url) {
    // Only text replies are Base64-decoded and logged; any other content type is ignored.
    if (contentType.contains("text")) Log.v("REGRES", new String(Base64.decode(content, Base64.DEFAULT)));
  }
}
