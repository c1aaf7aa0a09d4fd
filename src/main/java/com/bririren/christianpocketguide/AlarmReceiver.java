/*
 * Polls a content server on alarm broadcasts and turns the reply into system notifications.
 * onReceive either plays a tone and posts a pushed notice or message carried in the intent, or
 * sends an update request with the last cached EOF-ID. HTTPRequestCallback decodes the reply,
 * caches every record, and keeps the highest-id item of an article group and of a promo group.
 * loadNextImage and HTTPImageRequestCallback then take turns, driven by the shared stage field, to
 * fetch up to four images in a fixed order. showNewContentNotification ends the chain by posting
 * up to two notifications.
 */
package com.bririren.christianpocketguide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import java.util.ArrayList;

public class AlarmReceiver extends BroadcastReceiver {
	/**
	 * Cache helper shared by every method. Most writes are wrapped in their own
	 * openCacheDatabase/closeCacheDatabase pair.
	 */
	private CommonLibrary commonLibrary = new CommonLibrary();
	/**
	 * Created only in the polling branch of onReceive. loadNextImage reuses it for the image
	 * requests.
	 */
	private URLHTTPDispatcher dispatcher;
	/**
	 * Taken from the broadcast in onReceive and used by every later callback for cache access,
	 * notifications and broadcasts.
	 */
	private Context context;

	/**
	 * Per-kind item counters, incremented by the id-record branches of HTTPRequestCallback. They
	 * are not cleared at the start of each response.
	 */
	int productCount = 0;
	int articleCount = 0;
	int productOfferCount = 0;
	int devotionalCount = 0;
	int karaokeCount = 0;
	int readCount = 0;
	int infoCount = 0;
	
	int newsCornerCount = 0;
	int specialCount = 0;
	
	/**
	 * Flags set while a NOTIFCIDZ or MSGIFCIDZ record is cached. They are acted on after the
	 * record loop, so only the last such record of a response is used, and they are reset once
	 * handled.
	 */
	int pendingNotif = 0;
	int pendingMessage = 0;
	
	/**
	 * Set by any id record, it gates the image chain and the notification step.
	 * showNewContentNotification clears it.
	 */
	public boolean hasNewContent;
	/**
	 * Labels of the article-group kinds seen in this response. The contains check before each add
	 * keeps every label once.
	 */
	ArrayList<String> categoryNames = new ArrayList<String>();
	/**
	 * Highest article-group id taken so far in this response. A record replaces the current pick
	 * only if its id is larger, so the order of arrival does not matter.
	 */
	int maxItemId = 0;
	String[] menuItems = null;
	/**
	 * Menu path handed to showNotification for the article notice. It is either field 21 of the
	 * winning record, decoded, or a fixed per-kind fallback.
	 */
	String menuData = null;
	/**
	 * Record key of the winning article, passed to showNotification with the menu path.
	 */
	String sourceKey = null;
	String title = null;
	String message = null;
	/**
	 * Image path of the winning article. It is reset to null for each response, and its being
	 * non-null is what lets the article image stage and the article notification run.
	 */
	String link = null;
	/**
	 * Bitmaps filled by HTTPImageRequestCallback. They stay null when no matching request was
	 * decoded.
	 */
	Bitmap articleImage = null;
	String articleIconUrl = null;
	Bitmap articleIconBitmap = null;
	/**
	 * Promo-group counterparts of the article fields above. They are chosen with maxPromoId from
	 * the gen1id, gen2id and ndownlid records.
	 */
	ArrayList<String> promoNames = new ArrayList<String>();
	int maxPromoId = 0;
	String[] promoItems = null;
	String promoData = null;
	String promoKey = null;
	String promoTitle = null;
	String promoMessage = null;
	String promoLink = null;
	Bitmap promoBitmap = null;
	String promoIconUrl = null;
	Bitmap promoIconBitmap = null;
	/**
	 * EOF-ID from the cache, sent as the update parameter. It stays 0 when the cache has no value
	 * or the value is not a number.
	 */
	private int lastId = 0;
	/**
	 * Image-chain stage. It starts as "text", which loadNextImage ignores, and HTTPRequestCallback
	 * sets it to "articleImage" before the chain starts.
	 */
	private String stage = "text";

	@Override
	public void onReceive(Context intentContext, Intent intent) {
		// Kept in a field because the dispatcher calls back into this same object after onReceive
		// returns.
		context = intentContext;
		commonLibrary.openCacheDatabase(context);
        Log.v("onReceive Called", "DISTINGUISHED");
    	// The DISTINGUISHED extra plays the raw "tone" resource from this package on its own. It
    	// does not depend on the other extras.
    	if (intent.getBooleanExtra("DISTINGUISHED", false)) {
    		Uri notification = Uri.parse("android.resource://" + AlarmReceiver.class.getPackage().getName() + "/raw/tone");
    		final android.media.Ringtone localtone = RingtoneManager.getRingtone(context, notification);
    		localtone.play();
    	}
    	// The MSGNOTIF path shows content already carried in the intent and makes no network
    	// request.
    	if (intent.getBooleanExtra("MSGNOTIF", false)) {
    		final String tempMessageContent = intent.getStringExtra("MSGCONTENT");
    		Log.v("tempMessageContent", tempMessageContent);
    		if (tempMessageContent!=null){
	    		try {
	    		  	 // MSGCONTENT is split on "{|||}": [0] is the kind, [1] the text, [2] a count,
	    		  	 // [3] a priority and [4] a last id. For example,
	    		  	 // "1{|||}Hi{|||}3{|||}0{|||}42" shows "Hi" and saves notifCount=3,
	    		  	 // notifPrority=0 and notifLastID=42. Fields are used in order, so with a
	    		  	 // short record the steps before the missing field have already run when the
	    		  	 // exception is caught.
	    		  	 String[] temp = commonLibrary.splitString(tempMessageContent, "{|||}");
	           	   	 if (temp[0].equals("1")){
	           	   		// Uses notification id 201507274, the same id the polled NOTIFCIDZ path
	           	   		// uses.
	           	   		commonLibrary.showNotification(context, "CPG Pray", "CPG Pray", 
	           	   			temp[1], "root|1|./|.,Notifikasi|1|./?viewactmine=|.|.|res/st_renungan_harian.png", "", null, null, 201507274);
			    		commonLibrary.openCacheDatabase(context);
			    		commonLibrary.saveCache("notifCount", temp[2], "0");
			    		commonLibrary.saveCache("notifPrority", temp[3], "0");
			    		commonLibrary.saveCache("notifLastID", temp[4], "0");
			    		commonLibrary.closeCacheDatabase();
	           	   		// Tells the CallToCommDetail receiver to refresh its notification count.
	           	   		context.sendBroadcast(new Intent().setAction("com.bririren.christianpocketguide.CallToCommDetail" ).putExtra("UPDATENOTIF", true));
	           	   	} else 
		           	   	 if (temp[0].equals("2")){
		           	   		commonLibrary.showNotification(context, "CPG Pray", "CPG Pray", 
		           	   			temp[1], "root|1|./|.,Pesan|1|./?viewchatmine=|.|.|res/st_renungan_harian.png", "", null, null, 201507275);
				    		commonLibrary.openCacheDatabase(context);
				    		commonLibrary.saveCache("inboxCount", temp[2], "0");
				    		commonLibrary.saveCache("inboxPrority", temp[3], "0");
				    		commonLibrary.saveCache("inboxLastID", temp[4], "0");
				    		commonLibrary.closeCacheDatabase();
				    		context.sendBroadcast(new Intent().setAction("com.bririren.christianpocketguide.CallToCommDetail" ).putExtra("UPDATEINBOX", true));
				    		context.sendBroadcast(new Intent().setAction("com.bririren.christianpocketguide.CallToChatActivity").putExtra("REFRESHGRID", true));
		           	   		}
	    		    } catch (Exception e) {
	    		    	e.printStackTrace();
	    		    }
    		}
        } else {
	    	try {lastId = Integer.parseInt(commonLibrary.getCacheValue("EOF-ID").value);} catch (Exception e) {}
	        // Run counter. A cached "4" becomes 5, while a missing or non-numeric value leaves
	        // count at 0, so counting starts over from 0.
	        int count = 0;
	        try {
	   	    	count = Integer.parseInt(commonLibrary.getCacheValue("CounterT1").value) + 1;
	   	    	
	        } catch (Exception e) {
	        	
	        };
	        try {
	    		commonLibrary.saveCache("CounterT1", String.valueOf(count), "0");
	    		// LastT1 records the time of this poll in milliseconds.
	    		commonLibrary.saveCache("LastT1", String.valueOf(System.currentTimeMillis()), "0");
	    		dispatcher = new URLHTTPDispatcher();
	        	// Builds the URL from cpgUrl, for example ".../bbappsA/?update=120" when lastId is
	        	// 120. The last argument is null, whereas the image requests name
	        	// HTTPImageRequestCallback.
	        	dispatcher.sendRequest(AlarmReceiver.this, context, commonLibrary.cpgUrl + "bbappsA/?update=" + lastId, true, "", null, false);
	        } catch (Exception ex) {}
	        // Closes the cache opened at the start of onReceive, even when the request setup
	        // threw.
	        commonLibrary.closeCacheDatabase();   
        }
    }
 
	@SuppressWarnings("finally")
	public void HTTPRequestCallback(String data, final String url, String requestId) {
		// Returns before the try, so an "_ERROR_" reply caches nothing and also skips the tone
		// check in the finally block.
		if (data.equals("_ERROR_")) return;
    	try {
    		// Reset for each response so the id comparisons, the menu fallbacks, the name lists and
    		// the links start fresh.
    		hasNewContent = false;
    		// The article and promo picks start from id 0. Any record with a positive id and a
    		// usable icon field is taken first.
    		maxItemId = 0;
    		maxPromoId = 0;
    		menuData = "";
    		promoData = "";
    		categoryNames.clear();
    		promoNames.clear();
    		link = null;
    		promoLink = null;
    		// The reply is Base64 text. Decoded, records are separated by "{BbB}" and a key from
    		// its value by "{AaA}". For example, "EOF-ID{AaA}130{BbB}LCAT2{AaA}7" yields two
    		// records.
    		String newCache = new String(Base64.decode(data, Base64.DEFAULT));
    	    String[] rawLine = commonLibrary.splitString(newCache, "{BbB}");
    	    for (int x = 0; x < rawLine.length; x++) {
   		   		// Each record has its own try. A record without a value throws on splitX[1] and is
   		   		// skipped while the loop goes on.
   		   		try { 
	    	    	String[] splitX = commonLibrary.splitString(rawLine[x],"{AaA}");
	    	    	commonLibrary.openCacheDatabase(context); 
	    	    	// Every record is cached before its key-specific handling. Keys starting with
	    	    	// "bbappsa/", in any case, are stored lowercased with the value Base64-encoded
	    	    	// again under type "text/html". Other keys are stored as they are.
	    	    	if (splitX[0].toLowerCase().startsWith("bbappsa/")) {
	    	    		commonLibrary.saveCache(splitX[0].toLowerCase(), Base64.encodeToString(splitX[1].getBytes(), Base64.DEFAULT), "text/html");
	    	    	} else {
	    	    		commonLibrary.saveCache(splitX[0], splitX[1], "0");
	    	    	}
	    	    	commonLibrary.closeCacheDatabase();
	    	    	// The first matching branch wins. The listing keys such as "?gen1=" do not
	    	    	// match id keys such as "?gen1id=", and the plain "bbappsa" branch comes last,
	    	    	// so "bbappsa/?gen3id=55" reaches the gen3id branch.
	    	    	if (splitX[0].equals("EOF-ID")) {
		    	    	// only checked to be a number; the stored value is read back on the next run
		    	    	Integer.parseInt(splitX[1]);
		    	    } else if (splitX[0].compareTo("LCAT2") == 0) {
		    	    	commonLibrary.openCacheDatabase(context);
		    	    	commonLibrary.saveCache("catfrmid", splitX[1], "0");
		    	    	commonLibrary.closeCacheDatabase();
		    	    } else if (splitX[0].compareTo("NOTIFCIDZ") == 0) {
		    	    	commonLibrary.openCacheDatabase(context); 
		    	    	commonLibrary.saveCache("NOTIFCIDZ", splitX[1], "0"); 
				    	commonLibrary.closeCacheDatabase();
		    	    	pendingNotif = 1;
		    	    } else if (splitX[0].compareTo("MSGIFCIDZ") == 0) {
		    	    	commonLibrary.openCacheDatabase(context); 
		    	    	commonLibrary.saveCache("MSGIFCIDZ", splitX[1], "0"); 
				    	commonLibrary.closeCacheDatabase();
		    	    	pendingMessage = 1;
		    	    } else if (splitX[0].compareTo("FLGALKITAB") == 0) {
		    	    	commonLibrary.openCacheDatabase(context);
		    	    	commonLibrary.saveCache("FLGALKITAB", splitX[1].trim(), "0");
		    	    	commonLibrary.closeCacheDatabase();
		    	    } else if (splitX[0].indexOf("?ainfo=")!=-1) {
				    	// Listing keys store an empty "read"+key entry. The news and gen5 to gen8
				    	// branches also blank "readbbappsa/?ainfo=", and other1 blanks
				    	// "readbbappsa/?other1=".
				    	commonLibrary.openCacheDatabase(context); 
				    	commonLibrary.saveCache("read"+splitX[0], "", "0");
				    	commonLibrary.closeCacheDatabase();
				    } else if (splitX[0].indexOf("?gen1=")!=-1) {
				    	commonLibrary.openCacheDatabase(context); 
				    	commonLibrary.saveCache("read"+splitX[0], "", "0");
				    	commonLibrary.closeCacheDatabase();
				    } else if (splitX[0].indexOf("?gen2=")!=-1) {
				    	commonLibrary.openCacheDatabase(context); 
				    	commonLibrary.saveCache("read"+splitX[0], "", "0");
				    	commonLibrary.closeCacheDatabase();
				    } else if (splitX[0].indexOf("?news=")!=-1) {
				    	commonLibrary.openCacheDatabase(context); 
				    	commonLibrary.saveCache("read"+splitX[0], "", "0");
				    	commonLibrary.saveCache("readbbappsa/?ainfo=", "", "0");
				    	commonLibrary.closeCacheDatabase();
				    } else if (splitX[0].indexOf("?ndownl=")!=-1) {
				    	commonLibrary.openCacheDatabase(context); 
				    	commonLibrary.saveCache("read"+splitX[0], "", "0");
				    	commonLibrary.closeCacheDatabase();
				    } else if (splitX[0].indexOf("?gen4=")!=-1) {
				    	commonLibrary.openCacheDatabase(context); 
				    	commonLibrary.saveCache("read"+splitX[0], "", "0");
				    	commonLibrary.closeCacheDatabase();
				    } else if (splitX[0].indexOf("?gen5=")!=-1) {
				    	commonLibrary.openCacheDatabase(context); 
				    	commonLibrary.saveCache("read"+splitX[0], "", "0");
				    	commonLibrary.saveCache("readbbappsa/?ainfo=", "", "0");
				    	commonLibrary.closeCacheDatabase();
				    } else if (splitX[0].indexOf("?gen6=")!=-1) {
				    	commonLibrary.openCacheDatabase(context); 
				    	commonLibrary.saveCache("read"+splitX[0], "", "0");
				    	commonLibrary.saveCache("readbbappsa/?ainfo=", "", "0");
				    	commonLibrary.closeCacheDatabase();
				    } else if (splitX[0].indexOf("?gen7=")!=-1) {
				    	commonLibrary.openCacheDatabase(context); 
				    	commonLibrary.saveCache("read"+splitX[0], "", "0");
				    	commonLibrary.saveCache("readbbappsa/?ainfo=", "", "0");
				    	commonLibrary.closeCacheDatabase();
				    } else if (splitX[0].indexOf("?gen8=")!=-1) { /* Special */
				    	commonLibrary.openCacheDatabase(context); 
				    	commonLibrary.saveCache("read"+splitX[0], "", "0");
				    	commonLibrary.saveCache("readbbappsa/?ainfo=", "", "0");
				    	commonLibrary.closeCacheDatabase();
				    } else if (splitX[0].indexOf("?renungan=")!=-1) {
				    	commonLibrary.openCacheDatabase(context); 
				    	commonLibrary.saveCache("read"+splitX[0], "", "0");
				    	commonLibrary.closeCacheDatabase();
				    } else if (splitX[0].indexOf("?gen3=")!=-1) { /* Info */
				    	commonLibrary.openCacheDatabase(context); 
				    	commonLibrary.saveCache("read"+splitX[0], "", "0");
				    	commonLibrary.closeCacheDatabase();
				    } else if (splitX[0].indexOf("?gen0=")!=-1) {
				    	commonLibrary.openCacheDatabase(context); 
				    	commonLibrary.saveCache("read"+splitX[0], "", "0");
				    	commonLibrary.closeCacheDatabase();
				    } else if (splitX[0].indexOf("?other1=")!=-1||splitX[0].indexOf("?other1group=")!=-1) {
				    	commonLibrary.openCacheDatabase(context); 
				    	commonLibrary.saveCache("read"+splitX[0], "", "0");
				    	commonLibrary.saveCache("readbbappsa/?other1=", "", "0");
				    	commonLibrary.closeCacheDatabase();		    	
				    } else if (splitX[0].contains("?gen1id=")) {
				    	// Id records carry the id after "=" in the key, and the value holds
				    	// "|"-separated fields: [17] title, [18] message, [19] icon URL, [20]
				    	// image link and an optional [21] menu path. A non-numeric id throws here,
				    	// so the whole record is skipped, counters included.
				    	int contentId = Integer.parseInt((commonLibrary.splitString(splitX[0], "="))[1]);
				    	String[] innerSplit = commonLibrary.splitString(splitX[1], "|");
				    	commonLibrary.openCacheDatabase(context);
			    		// Unlike the listing branches, the read marker is built from the record
			    		// value, not the key.
			    		commonLibrary.saveCache("read"+splitX[1], "", "0");
			    		
			    		commonLibrary.closeCacheDatabase();
			    		// a malformed entry still counts as new content
			    		try {
					    	// A record is picked only if its id beats the current maximum and its
					    	// icon field is longer than 2 characters. With ids 40, 55 and 50
					    	// arriving in that order, 40 is taken, 55 replaces it, and 50 is
					    	// ignored. Fewer than 20 fields throws and picks nothing, but the
					    	// counters below still run.
					    	if ((contentId > maxPromoId)&&(innerSplit[19].length()>2)) {
			    				promoKey = splitX[0];
			    				promoTitle = innerSplit[17];
			    				promoMessage = innerSplit[18];
				    			promoIconUrl = innerSplit[19];
				    			promoLink = innerSplit[20];
				    			try {
				    				// Field 21 encodes the separators as markers, so
				    				// "a{cCc}b{dDd}c" becomes "a|b,c". If there is no field 21,
				    				// the fixed fallback below is used.
				    				promoData = innerSplit[21].replace("{cCc}", "|").replace("{dDd}", ",");
				    			} catch (Exception ex) {
				    				promoData = "root|1|./|.,Best Seller|1|bbappsa/?gen1=|.|ic_1_04.png|res/st_promoz.png";
				    			}
				    			maxPromoId = contentId;
					    	}
			    		} catch (Exception ignored) {}
				    	productCount++;
				    	hasNewContent = true;
				    	// Several gen1id records still add the "Promosi" label only once.
				    	String catName = new String("Promosi");
				    	if (!promoNames.contains(catName)) promoNames.add(catName);
				    } else if (splitX[0].contains("?gen2id=")) {
				    	int contentId = Integer.parseInt((commonLibrary.splitString(splitX[0], "="))[1]);
				    	String[] innerSplit = commonLibrary.splitString(splitX[1], "|");
				    	commonLibrary.openCacheDatabase(context);
				    	commonLibrary.saveCache("read"+splitX[1], "", "0");
				    	readCount++;
				    	try {
					    	if ((contentId > maxPromoId)&&(innerSplit[19].length()>2)) {
			    				promoKey = splitX[0];
			    				promoTitle = innerSplit[17];
			    				promoMessage = innerSplit[18];
				    			promoIconUrl = innerSplit[19];
				    			promoLink = innerSplit[20];
				    			try {
				    				promoData = innerSplit[21].replace("{cCc}", "|").replace("{dDd}", ",");
				    			} catch (Exception ex) {
				    				promoData = "root|1|./|.,Produk Terbaru|1|bbappsa/?ndownl=|.|ic_1_00.png|res/st_bestsell.png";
				    			}
				    			maxPromoId = contentId;
					    	}
				    	} catch (Exception ignored) {}
				    	productCount++;
				    	hasNewContent = true;
				    	String catName = new String("Produk Terbaru");
				    	if (!promoNames.contains(catName)) promoNames.add(catName);
			    		commonLibrary.closeCacheDatabase();
				    } else if (splitX[0].contains("?gen3id=")) {
				    	int contentId = Integer.parseInt((commonLibrary.splitString(splitX[0], "="))[1]);
				    	String[] innerSplit = commonLibrary.splitString(splitX[1], "|");
				    	commonLibrary.openCacheDatabase(context);
				    	commonLibrary.saveCache("read"+splitX[1], "", "0");
				    	try {
					    	if ((contentId > maxItemId)&&(innerSplit[19].length()>2)) {
			    				sourceKey = splitX[0];
			    				title = innerSplit[17];
				    			message = innerSplit[18];
				    			articleIconUrl = innerSplit[19];
				    			link = innerSplit[20];
				    			try {
				    				menuData = innerSplit[21].replace("{cCc}", "|").replace("{dDd}", ",");
				    			} catch (Exception ex) {
				    				menuData = "root|1|./|.,Artikel & info|1|bbappsa/?ainfo=|1|ic_1_03.png|st_info_news.jpg,Video|1|./?gen3=|.|ic_1_03.png|res/st_newinfo.png";
				    			}
				    			maxItemId = contentId;
					    	}
				    	} catch (Exception ignored) {}
			    		infoCount++;
				    	hasNewContent = true;
				    	String catName = new String("InfoTerbaru");
				    	if (!categoryNames.contains(catName)) categoryNames.add(catName);
			    		commonLibrary.closeCacheDatabase();
				    } else if (splitX[0].contains("?gen0id=")) {
				    	int contentId = Integer.parseInt((commonLibrary.splitString(splitX[0], "="))[1]);
				    	String[] innerSplit = commonLibrary.splitString(splitX[1], "|");
				    	commonLibrary.openCacheDatabase(context);
				    	commonLibrary.saveCache("read"+splitX[1], "", "0");
				    	try {
					    	if ((contentId > maxItemId)&&(innerSplit[19].length()>2)) {
			    				sourceKey = splitX[0];
			    				title = innerSplit[17];
				    			message = innerSplit[18];
				    			articleIconUrl = innerSplit[19];
				    			link = innerSplit[20];
				    			try {
				    				menuData = innerSplit[21].replace("{cCc}", "|").replace("{dDd}", ",");
				    			} catch (Exception ex) {
				    				menuData = "root|1|./|.,Artikel & info|1|bbappsa/?ainfo=|1|ic_1_03.png|st_info_news.jpg,Produk Terbaru|1|./?gen0=|.|ic_1_11.png|res/st_newarrv.png";
				    			}
				    			maxItemId = contentId;
					    	}
				    	} catch (Exception ignored) {}
			    		infoCount++;
				    	hasNewContent = true;
				    	String catName = new String("ProdukTerbaru");
				    	if (!categoryNames.contains(catName)) categoryNames.add(catName);
			    		commonLibrary.closeCacheDatabase();			    	
				    } else if (splitX[0].contains("?newsid=")) {
				    	int contentId = Integer.parseInt((commonLibrary.splitString(splitX[0], "="))[1]);
				    	String[] innerSplit = commonLibrary.splitString(splitX[1], "|");
				    	commonLibrary.openCacheDatabase(context);
				    	commonLibrary.saveCache("read"+splitX[1], "", "0");
				    	try {
					    	if ((contentId > maxItemId)&&(innerSplit[19].length()>2)) {
			    				sourceKey = splitX[0];
			    				title = innerSplit[17];
				    			message = innerSplit[18];
				    			articleIconUrl = innerSplit[19];
				    			link = innerSplit[20];
				    			try {
				    				menuData = innerSplit[21].replace("{cCc}", "|").replace("{dDd}", ",");
				    			} catch (Exception ex) {
				    				menuData = "root|1|./|.,Artikel & info|1|bbappsa/?ainfo=|1|ic_1_03.png|st_info_news.jpg,Artikel|1|./?news=|.|ic_1_1.png|res/st_bulletin_cpg.png";
				    			}
				    			maxItemId = contentId;
					    	}
				    	} catch (Exception ignored) {}
				    	hasNewContent = true;
				    	articleCount++;
				    	String catName = new String("Artikel");
				    	if (!categoryNames.contains(catName)) categoryNames.add(catName);
			    		commonLibrary.closeCacheDatabase();
				    } else if (splitX[0].contains("?ndownlid=")) {
				    	int contentId = Integer.parseInt((commonLibrary.splitString(splitX[0], "="))[1]);
				    	String[] innerSplit = commonLibrary.splitString(splitX[1], "|");
				    	commonLibrary.openCacheDatabase(context);
				    	commonLibrary.saveCache("read"+splitX[1], "", "0");
				    	try {
					    	if ((contentId > maxPromoId)&&(innerSplit[19].length()>2)) {
			    				promoKey = splitX[0];
			    				promoTitle = innerSplit[17];
			    				promoMessage = innerSplit[18];
				    			promoIconUrl = innerSplit[19];
				    			promoLink = innerSplit[20];
				    			try {
				    				promoData = innerSplit[21].replace("{cCc}", "|").replace("{dDd}", ",");
				    			} catch (Exception ex) {
				    				promoData = "root|1|./|.,Produk Terbaru|1|bbappsa/?ndownl=|.|ic_1_00.png|res/st_bestsell.png";
				    			}
				    			maxPromoId = contentId;
					    	}
				    	} catch (Exception ignored) {}
				    	hasNewContent = true;
				    	productOfferCount++;
				    	String catName = new String("Produk Terbaru");
				    	if (!promoNames.contains(catName)) promoNames.add(catName);
			    		commonLibrary.closeCacheDatabase();
				    } else if (splitX[0].contains("?gen4id=")) {
				    	int contentId = Integer.parseInt((commonLibrary.splitString(splitX[0], "="))[1]);
				    	String[] innerSplit = commonLibrary.splitString(splitX[1], "|");
				    	commonLibrary.openCacheDatabase(context);
				    	commonLibrary.saveCache("read"+splitX[1], "", "0");
				    	try {
					    	if ((contentId > maxItemId)&&(innerSplit[19].length()>2)) {
			    				sourceKey = splitX[0];
			    				title = innerSplit[17];
			    				message = innerSplit[18];
				    			articleIconUrl = innerSplit[19];
				    			link = innerSplit[20];
				    			try {
				    				menuData = innerSplit[21].replace("{cCc}", "|").replace("{dDd}", ",");
				    			} catch (Exception ex) {
				    				menuData = "root|1|./|.,News|1|bbappsa/?gen4=|.|ic_1_03.png|res/st_newcorn.png";
				    			}
				    			maxItemId = contentId;
					    	}
				    	} catch (Exception ignored) {}
				    	hasNewContent = true;
				    	newsCornerCount++;
				    	String catName = new String("NewsCorner");
				    	if (!categoryNames.contains(catName)) categoryNames.add(catName);
			    		commonLibrary.closeCacheDatabase();
				    } else if (splitX[0].contains("?gen5id=")) {
				    	int contentId = Integer.parseInt((commonLibrary.splitString(splitX[0], "="))[1]);
				    	String[] innerSplit = commonLibrary.splitString(splitX[1], "|");
				    	commonLibrary.openCacheDatabase(context);
				    	commonLibrary.saveCache("read"+splitX[1], "", "0");
				    	commonLibrary.closeCacheDatabase();
				    	try {
					    	if ((contentId > maxItemId)&&(innerSplit[19].length()>2)) {
			    				sourceKey = splitX[0];
			    				title = innerSplit[17];
			    				message = innerSplit[18];
				    			articleIconUrl = innerSplit[19];
				    			link = innerSplit[20];
				    			try {
				    				menuData = innerSplit[21].replace("{cCc}", "|").replace("{dDd}", ",");
				    			} catch (Exception ex) {
				    				menuData = "root|1|./|.,Blog|1|bbappsa/?ainfo=|1|ic_1_03.png|st_info_news.jpg,Video|1|./?gen5=|.|ic_1_05.png|res/st_newvid.png";
				    			}
				    			maxItemId = contentId;
					    	}
				    	} catch (Exception ignored) {}
				    	hasNewContent = true;
				    	specialCount++;
				    	String catName = new String("Video");
				    	if (!categoryNames.contains(catName)) categoryNames.add(catName);
				    } else if (splitX[0].contains("?gen6id=")) {
				    	int contentId = Integer.parseInt((commonLibrary.splitString(splitX[0], "="))[1]);
				    	String[] innerSplit = commonLibrary.splitString(splitX[1], "|");
				    	commonLibrary.openCacheDatabase(context);
				    	commonLibrary.saveCache("read"+splitX[1], "", "0");
				    	commonLibrary.closeCacheDatabase();
				    	try {
					    	if ((contentId > maxItemId)&&(innerSplit[19].length()>2)) {
			    				sourceKey = splitX[0];
			    				title = innerSplit[17];
			    				message = innerSplit[18];
				    			articleIconUrl = innerSplit[19];
				    			link = innerSplit[20];
				    			try {
				    				menuData = innerSplit[21].replace("{cCc}", "|").replace("{dDd}", ",");
				    			} catch (Exception ex) {
				    				menuData = "root|1|./|.,Blog|1|bbappsa/?ainfo=|1|ic_1_03.png|st_info_news.jpg,Event & Quiz|1|./?gen6=|.|ic_1_06.png|res/st_newvid.png";
				    			}
				    			maxItemId = contentId;
					    	}
				    	} catch (Exception ignored) {}
				    	hasNewContent = true;
				    	specialCount++;
				    	String catName = new String("Event & Quiz");
				    	if (!categoryNames.contains(catName)) categoryNames.add(catName);
				    } else if (splitX[0].contains("?gen7id=")) {
				    	int contentId = Integer.parseInt((commonLibrary.splitString(splitX[0], "="))[1]);
				    	String[] innerSplit = commonLibrary.splitString(splitX[1], "|");
				    	commonLibrary.openCacheDatabase(context);
				    	commonLibrary.saveCache("read"+splitX[1], "", "0");
				    	commonLibrary.closeCacheDatabase();
				    	try {
					    	if ((contentId > maxItemId)&&(innerSplit[19].length()>2)) {
			    				sourceKey = splitX[0];
			    				title = innerSplit[17];
			    				message = innerSplit[18];
				    			articleIconUrl = innerSplit[19];
				    			link = innerSplit[20];
				    			try {
				    				menuData = innerSplit[21].replace("{cCc}", "|").replace("{dDd}", ",");
				    			} catch (Exception ex) {
				    				menuData = "root|1|./|.,Artikel & info|1|bbappsa/?ainfo=|1|ic_1_03.png|st_info_news.jpg,Lain-lain|1|./?gen7=|.|ic_1_07.png|res/st_newvid.png";
				    			}
				    			maxItemId = contentId;
					    	}
				    	} catch (Exception ignored) {}
				    	hasNewContent = true;
				    	specialCount++;
				    	String catName = new String("Lain-lain");
				    	if (!categoryNames.contains(catName)) categoryNames.add(catName);
				    } else if (splitX[0].contains("?gen8id=")) {
				    	int contentId = Integer.parseInt((commonLibrary.splitString(splitX[0], "="))[1]);
				    	String[] innerSplit = commonLibrary.splitString(splitX[1], "|");
				    	commonLibrary.openCacheDatabase(context);
				    	commonLibrary.saveCache("read"+splitX[1], "", "0");
				    	commonLibrary.closeCacheDatabase();
				    	try {
					    	if ((contentId > maxItemId)&&(innerSplit[19].length()>2)) {
			    				sourceKey = splitX[0];
			    				title = innerSplit[17];
			    				message = innerSplit[18];
				    			articleIconUrl = innerSplit[19];
				    			link = innerSplit[20];
				    			try {
				    				menuData = innerSplit[21].replace("{cCc}", "|").replace("{dDd}", ",");
				    			} catch (Exception ex) {
				    				menuData = "root|1|./|.,Blog|1|bbappsa/?ainfo=|1|ic_1_03.png|st_info_news.jpg,Special|1|./?gen8=|.|ic_1_08.png|res/st_newvid.png";
				    			}
				    			maxItemId = contentId;
					    	}
				    	} catch (Exception ignored) {}
				    	hasNewContent = true;
				    	specialCount++;
				    	String catName = new String("Special");
				    	if (!categoryNames.contains(catName)) categoryNames.add(catName);
				    } else if (splitX[0].contains("?renunganid=")) {
				    	int contentId = Integer.parseInt((commonLibrary.splitString(splitX[0], "="))[1]);
				    	String[] innerSplit = commonLibrary.splitString(splitX[1], "|");
				    	commonLibrary.openCacheDatabase(context);
				    	commonLibrary.saveCache("read"+splitX[1], "", "0");
				    	commonLibrary.closeCacheDatabase();
				    	try {
					    	if ((contentId > maxItemId)&&(innerSplit[19].length()>2)) {
			    				sourceKey = splitX[0];
			    				title = innerSplit[17];
			    				message = innerSplit[18];
				    			articleIconUrl = innerSplit[19];
				    			link = innerSplit[20];
				    			try {
				    				menuData = innerSplit[21].replace("{cCc}", "|").replace("{dDd}", ",");
				    			} catch (Exception ex) {
				    				menuData = "root|1|./|.,Renungan|1|./?renungan=|.|ic_1_2.png|res/st_renungan_harian.png";
				    			}
				    			maxItemId = contentId;
					    	}
				    	} catch (Exception ignored) {}
				    	devotionalCount++;
				    	hasNewContent = true;
				    	String catName = new String("Renungan");
				    	if (!categoryNames.contains(catName)) categoryNames.add(catName);			    	
				    } else if (splitX[0].contains("?other1id=")) {
				    	int contentId  = Integer.parseInt((commonLibrary.splitString(splitX[0], "="))[1]);
				    	String[] innerSplit = commonLibrary.splitString(splitX[1], "|");
				    	commonLibrary.openCacheDatabase(context);
				    	commonLibrary.saveCache("read"+splitX[1], "", "0");
				    	commonLibrary.closeCacheDatabase();
				    	try {
					    	if ((contentId > maxItemId)&&(innerSplit[19].length()>2)) {
			    				sourceKey = splitX[0];
			    				title = innerSplit[17];
			    				message = innerSplit[18];
				    			articleIconUrl = innerSplit[19];
				    			link = innerSplit[20];
				    			try {
				    				menuData = innerSplit[21].replace("{cCc}", "|").replace("{dDd}", ",");
				    			} catch (Exception ex) {
				    				menuData = "root|1|./|.,Karaoke|1|./?other1=|.|ic_1_3.png|res/st_kal_event.png";
				    			}
				    			maxItemId = contentId;
					    	}
				    	} catch (Exception ignored) {}
				    	karaokeCount++;
				    	hasNewContent = true;
				    	String catName = new String("Karaoke");
				    	if (!categoryNames.contains(catName)) categoryNames.add(catName);
				    } else if (splitX[0].contains("bbappsa")) {
				    	commonLibrary.openCacheDatabase(context); 
				    	commonLibrary.saveCache("read"+splitX[0], "0", "0");
				    	commonLibrary.closeCacheDatabase();
				    }
    		   	} catch (Exception ex) {}
			}
			try {
	    	    if (pendingNotif>0) {
			    	try {
			    		commonLibrary.openCacheDatabase(context); 
			    		// NOTIFCIDZ uses the same "{|||}" layout as MSGCONTENT. It is shown only
			    		// when field [4] exceeds the stored notifLastID. A stored 42 with an
			    		// incoming 42 shows nothing, while 43 shows the notice and saves 43.
			    		String tempNotifIdx = commonLibrary.getCacheValue("NOTIFCIDZ").value;
				    	String[] temp = commonLibrary.splitString(tempNotifIdx, "{|||}");
				    	int tempIdx = Integer.parseInt(temp[4]);
				    	int lastIdx = 0;
				    	try {lastIdx = Integer.parseInt(commonLibrary.getCacheValue("notifLastID").value);} catch (Exception e) {};
				    	if (tempIdx > lastIdx) {
				    		commonLibrary.saveCache("notifCount", temp[2], "0");
				    		commonLibrary.saveCache("notifPrority", temp[3], "0");
				    		commonLibrary.saveCache("notifLastID", temp[4], "0");
				    		commonLibrary.showNotification(context, "CPG Pray", "CPG Pray", 
		           	   			temp[1], "root|1|./|.,Notifikasi|1|./?viewactmine=|.|.|res/st_renungan_harian.png", "", null, null, 201507274);
	           	   	   		context.sendBroadcast(new Intent().setAction("com.bririren.christianpocketguide.CallToCommDetail" ).putExtra("UPDATENOTIF", true));		           	   		
				    	}
		    	   		// Blanks the stored record once it has been handled, whether or not it was
		    	   		// newer.
		    	   		commonLibrary.saveCache("NOTIFCIDZ", "", "0"); 
				    	commonLibrary.closeCacheDatabase();
			    	} catch (Exception e) {};
			    	// The flag is reset even if reading the record failed.
			    	pendingNotif = 0;
		    	}	
	    	    if (pendingMessage>0) {
			    	try {
			    		commonLibrary.openCacheDatabase(context); 
			    		// Same check as above for inbox messages, compared against inboxLastID.
			    		String tempNotifIdx = commonLibrary.getCacheValue("MSGIFCIDZ").value;
				    	String[] temp = commonLibrary.splitString(tempNotifIdx, "{|||}");
				    	int tempIdx = Integer.parseInt(temp[4]);
				    	int lastIdx = 0;
				    	try {lastIdx = Integer.parseInt(commonLibrary.getCacheValue("inboxLastID").value);} catch (Exception e) {};
				    	if (tempIdx > lastIdx) {
				    		commonLibrary.saveCache("inboxCount", temp[2], "0");
				    		commonLibrary.saveCache("inboxPrority", temp[3], "0");
				    		commonLibrary.saveCache("inboxLastID", temp[4], "0");
				    		commonLibrary.showNotification(context, "CPG Pray", "CPG Pray", 
		           	   			temp[1], "root|1|./|.,Pesan|1|./?viewchatmine=|.|.|res/st_renungan_harian.png", "", null, null, 201507275);
	           	   	   		context.sendBroadcast(new Intent().setAction("com.bririren.christianpocketguide.CallToCommDetail" ).putExtra("UPDATEINBOX", true));		           	   		
				    	}
		    	   		commonLibrary.saveCache("MSGIFCIDZ", "", "0"); 
				    	commonLibrary.closeCacheDatabase();
			    	} catch (Exception e) {};
			    	pendingMessage = 0;
		    	}
		    	// Starts the image chain. loadNextImage returns once a request is sent, and
		    	// HTTPImageRequestCallback continues from there.
		    	stage = "articleImage";
		    	loadNextImage();
	    	} catch (Exception e) {}
    	} catch (Exception e) {} finally {
    	    // Runs after every reply that got past the "_ERROR_" check, even when parsing threw.
    	    // It plays the raw "tone_cpg" resource only when the cached userid equals the fixed
    	    // value below.
    	    try {
    	    	commonLibrary.openCacheDatabase(context);
    	    	String checkId = commonLibrary.getCacheValue("userid").value;
    	    	commonLibrary.closeCacheDatabase(); 
    	    	if (checkId.equals("57893")) {
					try {
						Uri notification = Uri.parse("android.resource://" + AlarmReceiver.this.getClass().getPackage().getName() + "/raw/tone_cpg");
						android.media.Ringtone localtone = RingtoneManager.getRingtone(context, notification);
						localtone.play();
					} catch (Exception e) {};
    	    	}
    	    } catch (Exception ex1) {}
    	}
	}

	/**
	 * Called only from the "checkForNotification" stage, after the image fetches have finished or
	 * been skipped.
	 */
	public void showNewContentNotification(){
		if (hasNewContent) {
	    	Intent toGroupComm = new Intent();
	    	toGroupComm.setAction("com.bririren.christianpocketguide.CallToCommDetail");
			// The MANUAL broadcast to CallToCommDetail is sent before either notification is
			// posted.
			toGroupComm.putExtra("MANUAL", true);
    		context.sendBroadcast(toGroupComm);
			// Joins the labels as a list. For ["Artikel","Video","Renungan"] the loop yields
			// "Artikel, Video, dan Renungan", and a single label stays as it is.
			menuItems = categoryNames.toArray(new String[categoryNames.size()]);
			String productList = "";
			for (int j = 0; j < menuItems.length; j++) {
				if (j == menuItems.length - 1 && menuItems.length > 1) productList += "dan ";
				productList += menuItems[j];
				if ((j < menuItems.length - 1 ) && menuItems.length > 1) productList += ", ";
			}
			// Default texts apply when no article was picked, so title and message are still null.
			if (title==null) title = "news.example :";
			if (message==null) message = "ada Konten baru";
			// The article notice needs at least one article-group label and a picked link. It uses
			// id 201507271 together with any bitmaps fetched earlier.
			if ((menuItems.length>0)&&(link!=null)) {
				commonLibrary.showNotification(context, title, title, message, menuData, sourceKey, articleIconBitmap, articleImage, 201507271);
			}
			
			commonLibrary.openCacheDatabase(context);
			String idxSource = commonLibrary.getCacheValue("latestNews").value;
	    	commonLibrary.closeCacheDatabase();
			
			// Same join for the promo labels, rebuilt from an empty string.
			promoItems = promoNames.toArray(new String[promoNames.size()]);
			productList = "";
			for (int j = 0; j < promoItems.length; j++) {
				if (j == promoItems.length - 1 && promoItems.length > 1) productList += "dan ";
				productList += promoItems[j];
				if ((j < promoItems.length - 1 ) && promoItems.length > 1) productList += ", ";
			}
			// The promo notice uses id 201507272 and needs a picked promoLink.
			if ((promoItems.length>0)&&(promoLink!=null)) {
				commonLibrary.showNotification(context, promoTitle, promoTitle, promoMessage, promoData, promoKey, promoIconBitmap, promoBitmap, 201507272);
			}
			// Clearing the flag stops any later loadNextImage call from running the chain or
			// posting again.
			hasNewContent = false;
			title = null;
			promoTitle = null;
		}	
	}
	
	/**
	 * Steps through articleImage, promoImage, articleImageIcon, promoImageIcon and
	 * checkForNotification. A stage with a URL sends one request and returns, and its callback
	 * advances the stage. A stage without one moves on at once through the recursive call at the
	 * end. For example, with link null and promoLink set, it skips straight to the promo request.
	 */
	public void loadNextImage(){
		if (hasNewContent) {
			if (stage.equals("articleImage")) {
				if ((link!=null)) {
		   			// Paths ending in .jpg, .png or .gif are fetched from cpgLegacyUrl and all
		   			// others from cpgUrl. For example, "img/a.png" goes to cpgLegacyUrl and
		   			// "bbappsa/?img=9" goes to cpgUrl.
		   			if (!link.endsWith(".jpg")&&!link.endsWith(".png")&&!link.endsWith(".gif")) {
		   				dispatcher.sendRequest(AlarmReceiver.this, context, commonLibrary.cpgUrl+link, false, "", "HTTPImageRequestCallback", false);
		   			} else {
		   				dispatcher.sendRequest(AlarmReceiver.this, context, commonLibrary.cpgLegacyUrl+link, false, "", "HTTPImageRequestCallback", false);
		   			}
	    			return;
	    		} else stage = "promoImage";
			} else if (stage.equals("promoImage")) {
				if ((promoLink!=null)) {
					if (!promoLink.endsWith(".jpg")&&!promoLink.endsWith(".png")&&!promoLink.endsWith(".gif")) {
						dispatcher.sendRequest(AlarmReceiver.this, context, commonLibrary.cpgUrl+promoLink, false, "", "HTTPImageRequestCallback", false);
		   			} else {
		   				dispatcher.sendRequest(AlarmReceiver.this, context, commonLibrary.cpgLegacyUrl+promoLink, false, "", "HTTPImageRequestCallback", false);
		   			}
	    			return;
	    		} else stage = "articleImageIcon";
			} else if (stage.equals("articleImageIcon")) {
				if ((articleIconUrl!=null)) {
					if (!articleIconUrl.endsWith(".jpg")&&!articleIconUrl.endsWith(".png")&&!articleIconUrl.endsWith(".gif")) {
						dispatcher.sendRequest(AlarmReceiver.this, context, commonLibrary.cpgUrl+articleIconUrl, false, "", "HTTPImageRequestCallback", false);
		   			} else {
		   				dispatcher.sendRequest(AlarmReceiver.this, context, commonLibrary.cpgLegacyUrl+articleIconUrl, false, "", "HTTPImageRequestCallback", false);
		   			}
	    			return;
	    		} else stage = "promoImageIcon";
			} else if (stage.equals("promoImageIcon")) {
				if ((promoIconUrl!=null)) {
					if (!promoIconUrl.endsWith(".jpg")&&!promoIconUrl.endsWith(".png")&&!promoIconUrl.endsWith(".gif")) {
						dispatcher.sendRequest(AlarmReceiver.this, context, commonLibrary.cpgUrl+promoIconUrl, false, "", "HTTPImageRequestCallback", false);
		   			} else {
		   				dispatcher.sendRequest(AlarmReceiver.this, context, commonLibrary.cpgLegacyUrl+promoIconUrl, false, "", "HTTPImageRequestCallback", false);
		   			}
	    			return;
	    		} else stage = "checkForNotification";
			} else if (stage.equals("checkForNotification")) {
				showNewContentNotification();
				return;
	    	} else return;
			loadNextImage();
		}
	}

	/**
	 * Stores the decoded bitmap for the current stage, then moves exactly one stage forward. A
	 * bitmap is decoded only when the request URL contains "image", but the stage advances either
	 * way, so the chain always continues.
	 */
	public void HTTPImageRequestCallback(String data, String requestUrl, String requestId) {
		if (stage.equals("articleImage")) {
			if (requestUrl.contains("image")) {
				articleImage = CommonLibrary.decodeBitmap(data);
			}
			stage = "promoImage";
		} else if (stage.equals("promoImage")) {
			if (requestUrl.contains("image")) {
				promoBitmap = CommonLibrary.decodeBitmap(data);
	    	}
			stage = "articleImageIcon";
		} else if (stage.equals("articleImageIcon")) {
			if (requestUrl.contains("image")) {
				articleIconBitmap = CommonLibrary.decodeBitmap(data);
	    	}
			stage = "promoImageIcon";
		} else if (stage.equals("promoImageIcon")) {
			if (requestUrl.contains("image")) {
				promoIconBitmap = CommonLibrary.decodeBitmap(data);
	    	}
			stage = "checkForNotification";
		} else return;
		loadNextImage();
	}	

}
