/*
 * Builds a settings screen that shows a breadcrumb header and version text, and lets the user test
 * notifications and store alert preferences. Every setting is kept in the helper's cache database
 * under string keys, and each access opens the cache, reads or writes, then closes it. Four
 * spinners share one selection handler. Each spinner's tag holds its raw "label|value" list, so
 * the handler can find the chosen value and save it under a key picked by the spinner's id. When a
 * logout response arrives, the stored user keys are blanked and the screen is refreshed through
 * onResume.
 */
package com.bririren.christianpocketguide;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

/**
 * Acts as its own click listener and as the selection listener for all four spinners;
 * onItemSelected tells the spinners apart by view id.
 */
public class SettingScreen extends ActivityTemplate implements View.OnClickListener, AdapterView.OnItemSelectedListener {
	/**
	 * Obtained in onCreate; cookie syncing is started in onResume and stopped in onPause.
	 */
	private CookieManager cookieManager;
	/**
	 * Set back to false when a logout response is handled.
	 */
	boolean loggedIn = false;
	/**
	 * Shared helper for cache access, string splitting, dp conversion and vibration.
	 */
	private CommonLibrary library = new CommonLibrary();
	
	
	/**
	 * Hidden once a logout response has been handled.
	 */
	FrameLayout indiUploadLayout;
	/**
	 * Comma-split entries of backGroupBase, indexed by navLevel to choose a header entry.
	 */
	String[] categories;
	Calendar calendar;
	TextView versionText;
	/**
	 * Reused as scratch text: first a header entry, then the accumulated breadcrumb markup, then a
	 * fixed caption.
	 */
	String headerText ="";
	/**
	 * The "|" fields of one breadcrumb entry; field 0 is the label shown on its button.
	 */
	String[] menuParts;
	private Button notifyTestButton;
	private Button alertTestButton;
	private Button alertTestVibrateButton;
	
	
	@Override
	public void HTTPRequestCallback(String content, String url_file, String requestURL){
		if(requestURL.contains("?logout=")){
			loggedIn=false;
			// Each user key is overwritten with an empty value; a later open/close pair then sets
			// the navigation level.
			library.openCacheDatabase(getApplicationContext());
			library.saveCache("islogin", "", "0");
			library.saveCache("userid", "", "0");
			library.saveCache("namauser","", "0");
			library.saveCache("membersince","", "0");
			library.saveCache("email","", "0");
			library.saveCache("phonenumber","", "0");
			library.saveCache("datebirth","", "0");
			library.saveCache("monthbirth","", "0");
			library.saveCache("yearbirth","", "0");
			library.saveCache("thumbads","", "0");
			library.saveCache("statprofz","", "0");
			library.saveCache("dcoin","", "0");
			library.closeCacheDatabase();
			library.openCacheDatabase(getApplicationContext());
			// Level "1" is the same value the home crumb writes, so navigation is sent back to the
			// first level.
			library.saveCache("finishUntilLevel","1","0");
			library.closeCacheDatabase();
			// onResume is called directly so cookie sync restarts and the drawer list redraws with
			// the cleared values.
			this.onResume();
			drawerAdapter.notifyDataSetChanged();
			
			new String(Base64.decode(content, Base64.DEFAULT));
			
			// The dialog cannot be cancelled, so only its OK button closes it, and that button
			// refreshes the screen again.
			new AlertDialog.Builder(this)
	        .setTitle(R.string.app_name)
	        .setMessage("Berhasil Logout")
	        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            	SettingScreen.this.onResume();
	            }
	        })
	        .setCancelable(false)
	        .create().show(); 
			
			
			// show() does not block, so the layout is hidden while the dialog is still on screen.
			indiUploadLayout.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	public void onClick(View arg0) {
		try {
			finish();
		}catch(Exception e){
			Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
    public void onConfigurationChanged( Configuration newConfig )
    {
        // The new configuration is passed to the drawer toggle after the base class has handled
        // it.
        super.onConfigurationChanged( newConfig );
        drawerToggle.g(newConfig);
    }
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {    
		try{
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so the inflated layout uses it.
		setTheme(android.R.style.Theme_Holo_Light_DarkActionBar);
		setContentView(R.layout.setting);
		
		// Defaults for the two times and two alert types; the cached values read further down
		// replace them.
		String eveningTime = "22:00";
		String morningTime = "06:00";
		String alertNotif = "a1"; 
		String alertNotif2 = "a1";
		
		
		try{
			String url = library.cpgUrl+"bbappsa/?forgotpassword=|"+library.cpgUrl+"bbappsa/?viewlogin=";
		    library.splitString(url, "|");
		    library.splitString(url, "|");
		    Intent intent = this.getIntent();
			intent.getStringExtra("overrideURL");
			intent.getStringExtra("requestURL");
			// Defaults to level 1 when the launching intent has no "intentLevel" extra.
			navLevel = intent.getIntExtra("intentLevel", 1);
			
			backGroupBase = getIntent().getStringExtra("backGroup");
			
			// A missing "backGroup" extra becomes an empty string so later string operations do
			// not meet null.
			if(backGroupBase==null){
				backGroupBase = "";
			}
			
			// Leaves a comma-led string with a single breadcrumb entry of six "|" fields, field 0
			// being the label.
			backGroupBase = ","+"Pengaturan|1|bbappsa/?aboutz=|.|ic_1_17.png|res/st_about_cpg.png";
			
			
			}catch(Exception e){ 
				
			}
		
		// The drawer must exist before onResume or the logout handler call
		// drawerAdapter.notifyDataSetChanged.
		setupDrawer(savedInstanceState);
		
		calendar = Calendar.getInstance();
		calendar.get(Calendar.YEAR);
		calendar.get(Calendar.MONTH);
		calendar.get(Calendar.DAY_OF_MONTH);
		
		
		// CookieSyncManager.getInstance in onPause and onResume throws IllegalStateException
		// unless createInstance ran first.
		CookieSyncManager.createInstance(SettingScreen.this);
    	cookieManager = CookieManager.getInstance();
    	cookieManager.setAcceptCookie(true);
    	
    	
    	indiUploadLayout = (FrameLayout)findViewById(R.id.indi_upload);
    	
    	categories = library.splitString(backGroupBase, ",");
		// With the default navLevel of 1, the index is -1, so the catch falls back to the first
		// entry.
		try {
			headerText = categories[navLevel-2];
		}catch(Exception e){
			headerText = categories[0];
		}
		
		headerText = "Pengaturan|1|bbappsa/?aboutz=|.|ic_1_17.png|res/st_about_cpg.png";
		menuParts = library.splitString(headerText, "|");
		
		LinearLayout scrollLayout = (LinearLayout)findViewById(R.id.scrollLayout);
		LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
		
			final LinearLayout headView = (LinearLayout)findViewById(R.id.layoutHeader);
			LayoutInflater li = LayoutInflater.from(getApplicationContext());
			headerText = "";
			
			// Each entry becomes one inflated header button, and headerText collects the crumb
			// labels.
			final String[] backGroup = library.splitString(backGroupBase, ",");
			
			for(int i=0; i<backGroup.length; i++){
				
				menuParts = library.splitString(backGroup[i], "|");
				// A final copy of the loop index is needed so each click listener captures its own
				// position.
				final int counterButton = i; 
				final View button = li.inflate(R.layout.headerbutton2, null);
				// Every crumb except the last is followed by " > ", and the last crumb is bolded;
				// for entries A and B this gives "A > <b>B</b>".
				headerText = headerText+(i<backGroup.length-1 ? menuParts[0]+" > " : "<b>"+menuParts[0]+"</b>");
				TextView homeView = (TextView)button.findViewById(R.id.textHome);
				homeView.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						// Tapping the home text stores level "1" and refreshes through onResume.
						library.openCacheDatabase(getApplicationContext());
						library.saveCache("finishUntilLevel","1","0");
						library.closeCacheDatabase();
						SettingScreen.this.onResume();
					}
					
				});
				homeView.setTextColor(Color.parseColor("#166665"));
				TextView textView = (TextView)button.findViewById(R.id.textviewH);
				textView.setText(menuParts[0]);
				textView.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						library.openCacheDatabase(getApplicationContext());
						// Stores the level of the tapped crumb. With navLevel 3 and three crumbs,
						// index 0 gives 3-(3-1-0)=1 and index 2 gives 3.
						library.saveCache("finishUntilLevel",String.valueOf(navLevel-(backGroup.length-1-counterButton)),"0");
						library.closeCacheDatabase();
						SettingScreen.this.onResume();
						
					}
					
				});
				textView.setTextColor(Color.parseColor("#166665"));
				if(i>backGroup.length-1){
					ImageView arrow = (ImageView)button.findViewById(R.id.triangleIndi);
					arrow.setVisibility(View.INVISIBLE);
				}
				// Only the first crumb shows the home text.
				if(i>0){
					homeView.setVisibility(View.GONE);
				}
				headView.addView(button);
				// After the last crumb, a 10dp spacer is added so the final crumb is not flush
				// with the edge when scrolled.
				if(i==backGroup.length-1){
					Space space = new Space(getApplicationContext());
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(library.dpToPx(getApplicationContext(),10) , ViewGroup.LayoutParams.WRAP_CONTENT);
					
					space.setLayoutParams(params);
					headView.addView(space);
				}
			}
			
			// Scroll to the right
			final HorizontalScrollView headerScroll = (HorizontalScrollView) findViewById(R.id.scrollHeader);
			// The scroll is delayed 500 ms so that it runs after layout has given the header its
			// width; scrolling to getRight() reaches the end.
			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {            
			    public void run() {
			    	headerScroll.smoothScrollTo(headerScroll.getRight(), 0);                    
			    } 
			}, 500L);
		
		
		
			headerText = "<small>Kategori Produk :</small>";
			// Hides the custom button row on this screen.
			LinearLayout buttonLayout = (LinearLayout)findViewById(R.id.customButton00);
			buttonLayout.setVisibility(View.GONE);
			
			versionText = (TextView)findViewById(R.id.text3);
			// Version text ends with the current calendar year, so the shown range advances on its
			// own.
			versionText.setText("V"+library.version+" (c) 2010-"+String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
			
			
			//button testing notification
			notifyTestButton = (Button)findViewById(R.id.button_pengaturan_1);
			// Previews the alert using the stored flags: it plays the default notification
			// ringtone if sound is "1" and vibrates if vibration is "1"; any exception is
			// swallowed.
			notifyTestButton.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					try{
					library.openCacheDatabase(getApplicationContext());
		    		if (library.getCacheValue("notificationSoundOn").value.equals("1")){
		    			Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		    			Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
		    			r.play();
		    		}
		    		if (library.getCacheValue("notificationVibrateOn").value.equals("1")){
		    			library.vibrate3(getApplicationContext());
		    		}
		    		library.closeCacheDatabase();
					}catch(Exception e){
						
					}
	    		}
			});
			
			//alert test
			alertTestButton = (Button)findViewById(R.id.button_pengaturan_2);
			// Sends a broadcast with this action and ALERTTEST set to 0; the next button differs
			// only by sending 1.
			alertTestButton.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					try{
						Intent intent = new Intent();
		    			intent.setAction("com.bririren.christianpocketguide.AlarmReceiverTdoa");
		    			intent.putExtra("ALERTTEST", 0);
	    				sendBroadcast(intent);
					}catch(Exception e){
						
					}
	    		}
			});
			
			alertTestVibrateButton = (Button)findViewById(R.id.button_pengaturan_3);
			alertTestVibrateButton.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					try{
						Intent intent = new Intent();
		    			intent.setAction("com.bririren.christianpocketguide.AlarmReceiverTdoa");
		    			intent.putExtra("ALERTTEST", 1);
	    				sendBroadcast(intent);
					}catch(Exception e){
						
					}
	    		}
			});
			
			
			
			//Switch
			notifySoundSwitch = (Switch) findViewById(R.id.notifySound);
			notifyVibrateSwitch = (Switch) findViewById(R.id.notifyVibrate);
			
			library.openCacheDatabase(getApplicationContext());
    		// Any stored value other than "0" or "1", including a never-set key, becomes "1", so
    		// sound and vibration default to on.
    		if (!library.getCacheValue("notificationSoundOn").value.equals("0") && !library.getCacheValue("notificationSoundOn").value.equals("1") ){
    			library.saveCache("notificationSoundOn", "1", "0");
    		}
    		if (!library.getCacheValue("notificationVibrateOn").value.equals("0") && !library.getCacheValue("notificationVibrateOn").value.equals("1")){
    			library.saveCache("notificationVibrateOn", "1", "0");
    		}	
    		
    		// Switch states are set before their listeners are attached, so loading them does not
    		// write back to the cache.
    		notifySoundSwitch.setChecked((library.getCacheValue("notificationSoundOn").value.equals("1") ? true : false));
    		notifyVibrateSwitch.setChecked((library.getCacheValue("notificationVibrateOn").value.equals("1") ? true : false));
    		library.closeCacheDatabase();
    		
    		
    		// Each toggle writes "1" or "0" at once, which the test button and the normalization
    		// above both read.
    		notifySoundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    			@Override
    			public void onCheckedChanged(CompoundButton buttonView,
    					boolean isChecked) {
    				
    				library.openCacheDatabase(getApplicationContext());
    				if(isChecked){
    					library.saveCache("notificationSoundOn", "1", "0");
    				}else{
    					library.saveCache("notificationSoundOn", "0", "0");
    				}
    				library.closeCacheDatabase();
    			}
    		});
    		
    		
    		
    		notifyVibrateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    			@Override
    			public void onCheckedChanged(CompoundButton buttonView,
    					boolean isChecked) {
    				
    				library.openCacheDatabase(getApplicationContext());
    				if(isChecked){
    					library.saveCache("notificationVibrateOn", "1", "0");
    				}else{
    					library.saveCache("notificationVibrateOn", "0", "0");
    				}
    				library.closeCacheDatabase();
    			}
    		});
			
			
			//Spinner
			try{
				// Reads the two stored times and two alert types; a failure anywhere leaves the
				// defaults set at the top of onCreate.
				library.openCacheDatabase(getApplicationContext());
				
	    		String curTimeDoa = library.getCacheValue("DoaTime").value;
	    		
	    		// A stored time without ":" is treated as unset and replaced by the default time.
	    		if(!curTimeDoa.trim().contains(":")){
	    			curTimeDoa = "06:00";
	    		}
	    		
	    		String curTimeDoa2 = library.getCacheValue("DoaTime2").value;
	    		
	    		if(!curTimeDoa2.trim().contains(":")){
	    			curTimeDoa2 = "22:00";
	    		}
	    		
	    		String curAlertDoa = library.getCacheValue("AlertNotif").value;
	    		
	    		// An alert value containing "NULL" is replaced by "a1".
	    		if(curAlertDoa.trim().contains("NULL")){
	    			curAlertDoa = "a1";
	    		}
	    		
	    		String curAlertDoa2 = library.getCacheValue("AlertNotif2").value;
	    		
	    		if(curAlertDoa2.trim().contains("NULL")){
	    			curAlertDoa2 = "a1";
	    		}
				
				
	    		library.closeCacheDatabase();
	    		morningTime = curTimeDoa;
	    		eveningTime = curTimeDoa2;
	    		alertNotif = curAlertDoa;
	    		alertNotif2 = curAlertDoa2;
	    		
	    		
			}catch(Exception e){
				
			}
			
			// PAGI
			String array_spinner_WaktuPagi = "03:00 AM|03:00,03:30 AM|03:30,04:00 AM|04:00,04:30 AM|04:30,05:00 AM|05:00,05:30 AM|05:30,06:00 AM|06:00,06:30 AM|06:30,07:00 AM|07:00,07:30 AM|07:30,08:00 AM|08:00,08:30 AM|08:30,09:00 AM|09:00,09:30 AM|09:30,10:00 AM|10:00,10:30 AM|10:30,11:00 AM|11:00,11:30 AM|11:30";
			// Each entry is "label|value". The loop builds parallel comma lists of labels and
			// values and records the index whose value equals morningTime. For "06:00", the match
			// is index 6 ("06:00 AM|06:00"); with no match, mb stays 0 (the first entry).
			String[] stringSpinner_wktPagi = library.splitString(array_spinner_WaktuPagi, ",");
			String listWktPagi = "";
			String listHrPagi = "";
			int mb=0;
			for(int i=0; i<stringSpinner_wktPagi.length; i++){
				// Selecting Spinner Value
				String[] stringSpinner = library.splitString(stringSpinner_wktPagi[i], "|");
				if(i==0){
					listWktPagi=stringSpinner[0];
					listHrPagi=stringSpinner[1];
				}else{
					listWktPagi+=","+stringSpinner[0];
					listHrPagi+=","+stringSpinner[1];
				}
				if(morningTime.trim().toString().equals(stringSpinner[1])){
					mb=i;
			    }
			}
			
			
			// The raw "label|value" entries are kept whole so they can become the spinner's tag.
			final String[] spinnerItem_Time_Pagi = stringSpinner_wktPagi;
			String[] spinnerItem_Time_Pagi_Name = library.splitString(listWktPagi, ",");
			String[] spinnerItem_Time_Pagi_Value = library.splitString(listHrPagi, ",");
			Spinner spinnerTimer_Pagi = (Spinner) findViewById(R.id.pagi_spinner);
			 
	        // Creating adapter for spinner	       
	        SpinnerAdapter dataAdapter = new SpinnerAdapter(SettingScreen.this, R.id.pagi_spinner, spinnerItem_Time_Pagi, spinnerItem_Time_Pagi_Name, spinnerItem_Time_Pagi_Value);
	        
	        // attaching data adapter to spinner
	        spinnerTimer_Pagi.setOnItemSelectedListener(this);
	        // The listener is attached before setSelection, so the initial selection can reach
	        // onItemSelected and store the same value back.
	        spinnerTimer_Pagi.setAdapter(dataAdapter);
	        
	        spinnerTimer_Pagi.setSelection(mb);
	        
	        // onItemSelected reads this tag and splits the entry at the selected position to get
	        // the stored value.
	        spinnerTimer_Pagi.setTag(spinnerItem_Time_Pagi);
	        
	        // MALAM
	        array_spinner_WaktuPagi = "06:00 PM|18:00,06:30 PM|18:30,07:00 PM|19:00,07:30 PM|19:30,08:00 PM|20:00,08:30 PM|20:30,09:00 PM|21:00,09:30 PM|21:30,10:00 PM|22:00,10:30 PM|22:30,11:00 PM|23:00,11:30 PM|23:30";
	        // Evening list from 18:00 to 23:30 in half hours; the default "22:00" matches index 8.
	        stringSpinner_wktPagi = library.splitString(array_spinner_WaktuPagi, ",");
			listWktPagi = "";
			listHrPagi = "";
			mb=0;
			for(int i=0; i<stringSpinner_wktPagi.length; i++){
				// Selecting Spinner Value
				String[] stringSpinner = library.splitString(stringSpinner_wktPagi[i], "|");
				if(i==0){
					listWktPagi=stringSpinner[0];
					listHrPagi=stringSpinner[1];
				}else{
					listWktPagi+=","+stringSpinner[0];
					listHrPagi+=","+stringSpinner[1];
				}
				if(eveningTime.trim().toString().equals(stringSpinner[1])){
					mb=i;
			    }
			}
			
			final String[] spinnerItem_Time_Malam = stringSpinner_wktPagi;
			spinnerItem_Time_Pagi_Name = library.splitString(listWktPagi, ",");
			spinnerItem_Time_Pagi_Value = library.splitString(listHrPagi, ",");
			Spinner spinnerTimer_Malam = (Spinner) findViewById(R.id.malam_spinner);
			 
	        // Creating adapter for spinner
	        dataAdapter = new SpinnerAdapter(SettingScreen.this, R.id.malam_spinner, spinnerItem_Time_Malam, spinnerItem_Time_Pagi_Name, spinnerItem_Time_Pagi_Value);
	        
	        // attaching data adapter to spinner
	        spinnerTimer_Malam.setOnItemSelectedListener(this);
	        spinnerTimer_Malam.setAdapter(dataAdapter);
	        
	        spinnerTimer_Malam.setSelection(mb);
	        spinnerTimer_Malam.setTag(spinnerItem_Time_Malam);
	        
	        
	        // PAGI
			String array_spinner_TypeAlert = "Voice Guide|a1,Getar|a2,Voice Guide+Getar|a3,Non Aktif|d";
			// Alert type values are a1, a2, a3 and d; for example, a stored "d" selects index 3
			// and an unmatched value selects index 0.
			String[] stringTypeAlert = library.splitString(array_spinner_TypeAlert, ",");
			String listTypeAlertName = "";
			String listTypeAlertValue = "";
			mb=0;
			for(int i=0; i<stringTypeAlert.length; i++){
				// Selecting Spinner Value
				String[] stringSpinner = library.splitString(stringTypeAlert[i], "|");
				if(i==0){
					listTypeAlertName=stringSpinner[0];
					listTypeAlertValue=stringSpinner[1];
				}else{
					listTypeAlertName+=","+stringSpinner[0];
					listTypeAlertValue+=","+stringSpinner[1];
				}
				if(alertNotif.trim().toString().equals(stringSpinner[1])){
					mb=i;
			    }
			}
			
			
			final String[] spinnerItem_TypeAlert_Pagi = stringTypeAlert;
			String[] spinnerItem_TypeAlert_Pagi_Name = library.splitString(listTypeAlertName, ",");
			String[] spinnerItem_TypeAlert_Pagi_Value = library.splitString(listTypeAlertValue, ",");
			Spinner spinnerTimer_AlertType_Pagi = (Spinner) findViewById(R.id.typealert_pagi_spinner);
			 
	        // Creating adapter for spinner	       
	        dataAdapter = new SpinnerAdapter(SettingScreen.this, R.id.typealert_pagi_spinner, spinnerItem_TypeAlert_Pagi, spinnerItem_TypeAlert_Pagi_Name, spinnerItem_TypeAlert_Pagi_Value);
	        
	        // attaching data adapter to spinner
	        spinnerTimer_AlertType_Pagi.setOnItemSelectedListener(this);
	        spinnerTimer_AlertType_Pagi.setAdapter(dataAdapter);
	        
	        spinnerTimer_AlertType_Pagi.setSelection(mb);
	        
	        spinnerTimer_AlertType_Pagi.setTag(spinnerItem_TypeAlert_Pagi);
	        
	        // MALAM
	        array_spinner_TypeAlert = "Voice Guide|a1,Getar|a2,Voice Guide+Getar|a3,Non Aktif|d";
	        // The second alert spinner uses the same four choices, matched against alertNotif2.
	        stringTypeAlert = library.splitString(array_spinner_TypeAlert, ",");
	        listTypeAlertName = "";
	        listTypeAlertValue = "";
			mb=0;
			for(int i=0; i<stringTypeAlert.length; i++){
				// Selecting Spinner Value
				String[] stringSpinner = library.splitString(stringTypeAlert[i], "|");
				if(i==0){
					listTypeAlertName=stringSpinner[0];
					listTypeAlertValue=stringSpinner[1];
				}else{
					listTypeAlertName+=","+stringSpinner[0];
					listTypeAlertValue+=","+stringSpinner[1];
				}
				if(alertNotif2.trim().toString().equals(stringSpinner[1])){
					mb=i;
			    }
			}
			
			
			final String[] spinnerItem_TypeAlert_Malam = stringTypeAlert;
			spinnerItem_TypeAlert_Pagi_Name = library.splitString(listTypeAlertName, ",");
			spinnerItem_TypeAlert_Pagi_Value = library.splitString(listTypeAlertValue, ",");
			Spinner spinnerTimer_AlertType_Malam = (Spinner) findViewById(R.id.typealert_malam_spinner);
			 
	        // Creating adapter for spinner
	        dataAdapter = new SpinnerAdapter(SettingScreen.this, R.id.typealert_malam_spinner, spinnerItem_TypeAlert_Malam, spinnerItem_TypeAlert_Pagi_Name, spinnerItem_TypeAlert_Pagi_Value);
	        
	        // attaching data adapter to spinner
	        spinnerTimer_AlertType_Malam.setOnItemSelectedListener(this);
	        spinnerTimer_AlertType_Malam.setAdapter(dataAdapter);
	        
	        spinnerTimer_AlertType_Malam.setSelection(mb);
	        spinnerTimer_AlertType_Malam.setTag(spinnerItem_TypeAlert_Malam);
	        		        
	}catch(Exception e){
    	// Logs the exception message and the line number from the top stack frame; the screen
    	// stays as far as setup reached.
    	Log.e("HTTPCALLBACKERROR_2 setting screen",String.valueOf(e.getLocalizedMessage()));
    	Log.e("HTTPCALLBACKERROR_2 2221 "+" setting screen line",(" line : "+ e.getStackTrace()[0].getLineNumber()));
    }
	
}
	
	//SWITCH
	Switch notifySoundSwitch,notifyVibrateSwitch;
    
    /**
     * Shows the labels passed as objects. The value for a selection is taken from the spinner's
     * tag, not from this adapter.
     */
    private class SpinnerAdapter extends ArrayAdapter<String>{
    	 
        Context context;
        String[] items = new String[] {};
 
        public SpinnerAdapter(Context context , int textViewResourceId,   String[] code, String[] objects, String[] value) {
        	 
            super(context, textViewResourceId, objects);
            this.items = objects;
            this.context = context;
        }
     
        @Override
        public View getDropDownView(int position, View convertView,  ViewGroup parent) {
     
            View row = convertView;
            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
            }
     
            TextView tv = (TextView) row.findViewById(android.R.id.text1);
            tv.setText(items[position]);
            tv.setTextColor(Color.parseColor("#555555"));
            tv.setHeight(library.dpToPx(getApplicationContext(), 35));
            tv.setTextSize(16);
            tv.setTop(library.dpToPx(getApplicationContext(), 7));
            tv.setPadding(library.dpToPx(getApplicationContext(), 7), library.dpToPx(getApplicationContext(), 7), 0, library.dpToPx(getApplicationContext(), 7));
           
            return row;
        }
       
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
       
     
            View row = convertView;
            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
            }
     
            TextView tv = (TextView) row.findViewById(android.R.id.text1);
            tv.setText(items[position]);
            tv.setTextColor(Color.parseColor("#555555"));
            tv.setTextSize(16);
           
            return row;
        }
    }

	@Override
	public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3) {
		// The tag array and the adapter labels come from the same list in the same order, so
		// position indexes both. For example, position 6 on the first time spinner yields "06:00".
		String[] stringSpinner = (String[]) parent.getTag();
		
		// On selecting a spinner item
		String[] data = library.splitString(stringSpinner[position], "|");
		// The spinner id picks the cache key: DoaTime, DoaTime2, AlertNotif or AlertNotif2; any
		// other id writes nothing.
		if(parent.getId() == R.id.pagi_spinner){
			library.openCacheDatabase(getApplicationContext());
    		library.saveCache("DoaTime",data[1], "0");
    		library.closeCacheDatabase();
		}else if(parent.getId() == R.id.malam_spinner){
			library.openCacheDatabase(getApplicationContext());
    		library.saveCache("DoaTime2",data[1], "0");
    		library.closeCacheDatabase();
		}else if(parent.getId() == R.id.typealert_pagi_spinner){
			library.openCacheDatabase(getApplicationContext());
    		library.saveCache("AlertNotif",data[1], "0");
    		library.closeCacheDatabase();
		}else if(parent.getId() == R.id.typealert_malam_spinner){
			library.openCacheDatabase(getApplicationContext());
    		library.saveCache("AlertNotif2",data[1], "0");
    		library.closeCacheDatabase();
		}
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			boolean killapp = loggedIn;
			finish();
			return true;
		}
		return false;
	}
	
	@Override
	protected void onPause() {
		// Sync stops on pause and restarts in onResume, matching the startSync call there.
		CookieSyncManager.getInstance().stopSync();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		CookieSyncManager.getInstance().startSync();
		drawerAdapter.notifyDataSetChanged();
		super.onResume();
	}
	
	/**
	 * Sends every URL to an external ACTION_VIEW intent through the activity field, and returns
	 * true so the WebView does not load the page itself.
	 */
	private class wvClient extends WebViewClient {
		SettingScreen activity;
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
			return true;
      }
		
    }
	
}
