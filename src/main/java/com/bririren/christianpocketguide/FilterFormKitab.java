/*
 * Runs a verse-range form in one of two modes picked by the "flgform" extra. For "warnai", "copy"
 * or "share", the user gives a from/to verse range. The form then either marks those verses as
 * highlighted in the cache and posts the range to the server, copies the verse text to the
 * clipboard, or opens a share chooser. For "search", it hides the range boxes and shows a keyword
 * box and two testament checkboxes that open the search list. onCreate copies testament, book,
 * chapter and verse from the launching intent into fields that the copy, share and highlight code
 * reuse later. HTTPRequestCallback handles a "status|message" reply, sets the result and closes
 * the form.
 */
package com.bririren.christianpocketguide;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;

public class FilterFormKitab extends Activity {
	/**
	 * Helper used here for the Bible and cache databases, string splitting, display size and
	 * server base URLs.
	 */
	private CommonLibrary library = new CommonLibrary();

	/**
	 * Replaced with a new dispatcher on each submitHighlight call.
	 */
	private PostURLHTTPDispatcher dispatcher;
    
	/**
	 * Sent as the imageOrientation post field; nothing in this class changes it from "0".
	 */
	String imageOrientation = "0";
	/**
	 * Set from the range boxes just before a highlight, copy or share. submitHighlight sends them
	 * as fromText and toText.
	 */
	String fromVerse = "0";
	String toVerse = "0";
	/**
	 * Stops a second highlight post while one is pending. It is set before submitHighlight and
	 * cleared only in HTTPRequestCallback.
	 */
	boolean highlightInProgress = false;
		
    /**
     * Filled from intent extras in onCreate. Copy and share parse book, chapter and verse with
     * Integer.parseInt, so a missing or non-numeric extra throws there and the click handler's
     * catch shows "gagal <flgform>".
     */
    String testament = "0";
    String book = "0";
    String chapter = "0";
    String verse = "0";	
    
    /**
     * Depth passed on to the next screen; openSearchResults sends it plus one.
     */
    int intentLevel = 0;
    
    /**
     * Comma-separated breadcrumb list from the intent; openSearchResults appends two entries to
     * it.
     */
    String backGroup = "";
		
	CheckBox oldTestamentBox;
	CheckBox newTestamentBox;
	
	/**
	 * Set in onCreate to "1" when it is "1" and to "2" otherwise.
	 */
	String searchMode = "1";
	/**
	 * Each flag is "1" when its checkbox is ticked and "0" otherwise. openSearchResults joins
	 * them, so "10" means only the old testament is ticked.
	 */
	String oldTestamentFlag = "1";
	String newTestamentFlag = "1";
	
	/**
	 * Base64-decodes a text reply and splits it on "|". Element 1 is shown as a toast, and element
	 * 0 is a status. Whatever the status, the activity finishes and the highlight guard is
	 * cleared.
	 */
	public void HTTPRequestCallback(String result, String contentType, String flag)
	{		
		if (contentType.contains("text")) 
		{
			result = new String(Base64.decode(result, Base64.DEFAULT));			
			String[] results = library.splitString(result, "|");
			String fullText = results[1];
			
			Toast toast = Toast.makeText(getApplicationContext(), fullText.trim(), Toast.LENGTH_LONG);
			toast.show();
			
			// setResult runs before finish so the caller receives RESULT_OK. Without an "OK"
			// status the caller gets the default cancelled result.
			if (results[0].trim().startsWith("OK"))
	    	{
				Intent intent = new Intent();
		        setResult(Activity.RESULT_OK, intent);	        
	    	}
					
			finish();
			highlightInProgress = false;
		}
		else if (contentType == "_ERROR_")
		{
			highlightInProgress = false;
			finish();
		}		
	}
	
	//for copy ayat
	public void copyVerses(String bAyat, String eAyat)
	{
		// Builds clipboard text for verses bAyat..eAyat. A header "Alkitab - <field 5> <field 7>
		// (b-e)" comes from the first row, then one "<field 8> : <field 9>" paragraph per row.
		String text = "";
		String text2 = "";
		
		// The click handler has already checked that both bounds are positive and from is not
		// greater than to.
		int beginAyat = Integer.parseInt(bAyat);
		int endAyat = Integer.parseInt(eAyat);
		
		library.openBibleDatabase(getApplicationContext());
		// The reply holds rows joined by "{,,,}" inside its first "{;;;}" segment, and each row's
		// columns are joined by "{|||}". Only data[0] is used.
		String results = library.getVerseRange(Integer.parseInt(book), Integer.parseInt(chapter), Integer.parseInt(verse), beginAyat, endAyat);
		String[] data = library.splitString(results, "{;;;}");
		String[] verseResults = library.splitString(data[0], "{,,,}");
        // The database closes before the loop because every row is already held in the split
        // strings.
        library.closeBibleDatabase();
                
        for (int i=0; i < verseResults.length; i++)
        {
        	String[] fields = library.splitString(verseResults[i], "{|||}");

        	if (i == 0) 
        	{
        		text = "Alkitab - " + fields[5] + " " + fields[7] + " (" + bAyat + "-" + eAyat + ")";
        	}
        	
        	text2 += fields[8] + " : " + fields[9] + "\n\n";    			        		
        }
        
        // For verses 3-4 the clip is the header, a blank line, then two "field 8 : field 9"
        // paragraphs, each followed by a blank line, and a final newline.
        text2 = text + "\n\n" + text2 + "\n";
        
        Toast toast = Toast.makeText(getApplicationContext(), "Copied to clipboard", Toast.LENGTH_LONG);
		toast.show();
        
        ClipboardManager clipboard = (ClipboardManager) getApplicationContext().getSystemService(getApplicationContext().CLIPBOARD_SERVICE); 
    	ClipData clip = ClipData.newPlainText("Copy Ayat", text2);
    	clipboard.setPrimaryClip(clip);
	
    	// The form closes as soon as the text is on the clipboard.
    	finish();
	}
	
	// for submit highlight ayat alkitab
	public void submitHighlight()
	{
		// Reads the passage context back from the cache. The click handler writes versez and
		// buttonON just before this call, while the other keys must already be cached, since each
		// value is trimmed directly.
		library.openCacheDatabase(getApplicationContext());
		String testamentz = library.getCacheValue("testamentz").value.trim();
		String testamentidz = library.getCacheValue("testamentidz").value.trim();
		String bookidz = library.getCacheValue("bookidz").value.trim();
		String bookz = library.getCacheValue("bookz").value.trim();
		String bookzShort = library.getCacheValue("bookzShortz").value.trim();
		String chapterz = library.getCacheValue("chapterz").value.trim();
		String versez = library.getCacheValue("versez").value.trim();
		String buttonON = library.getCacheValue("buttonON").value.trim();
		library.closeCacheDatabase();
		
		String fromText = fromVerse;
		String toText = toVerse;
		String ntypeCol = "1";
		
		String postData = "";
		
		// The body is "field=<name>=<URL-encoded value>" pairs joined by "<^>", for example
		// "field=chapterz=3<^>field=versez=5".
		postData += "field=testamentz=" + URLEncoder.encode(testamentz);
		postData += "<^>field=testamentidz=" + URLEncoder.encode(testamentidz);
		postData += "<^>field=bookidz=" + URLEncoder.encode(bookidz);
		postData += "<^>field=bookz=" + URLEncoder.encode(bookz);
		postData += "<^>field=bookzShortz=" + URLEncoder.encode(bookzShort);
		postData += "<^>field=chapterz=" + URLEncoder.encode(chapterz);
		postData += "<^>field=versez=" + URLEncoder.encode(versez);		
		
		postData += "<^>field=fromText=" + URLEncoder.encode(fromText);
		postData += "<^>field=toText=" + URLEncoder.encode(toText);
		postData += "<^>field=ntypeCol=" + URLEncoder.encode(ntypeCol);
		postData += "<^>field=submit_upload=0";
		// imageOrientation is appended without URL encoding.
		postData += "<^>field=imageOrientation=" + imageOrientation;	
						 
		dispatcher = new PostURLHTTPDispatcher();
		
		// Screen size goes along as extra data in the form "/<width>x<height>", e.g. "/1080x1920".
		String deviceDimensions = "/" + library.getDisplayWidth(this) + "x" + library.getDisplayHeight(this);
		
		String url = library.cpgUrl + "bbappsa/?addhighlighted=";
		
		// highlightInProgress stays true from here until HTTPRequestCallback runs.
		dispatcher.sendWithExtraData(this, getApplicationContext(), url, postData, true, deviceDimensions);

	}
	
	/**
	 * Finishes this form and starts KitabSearchList for the keyword, passing the search URL twice,
	 * intentLevel + 1, and sTestament as the two flags joined, e.g. "01" when only the new
	 * testament is ticked. The parameters shadow the fields of the same name; the search handler
	 * passes those fields.
	 */
	public void openSearchResults(String keyword, String oldTestamentFlag, String newTestamentFlag) 
	{  
		finish();
		Intent intent = new Intent(this.getBaseContext().getApplicationContext(), KitabSearchList.class);      
		
		intent.putExtra("overrideURL", library.cpgUrl + "bbappsa/?viewsearchlist=");
		intent.putExtra("requestURL", library.cpgUrl + "bbappsa/?viewsearchlist=");					
		intent.putExtra("intentLevel", intentLevel + 1);
		intent.putExtra("keyword", keyword);
		intent.putExtra("sTestament", oldTestamentFlag + newTestamentFlag);
		// Two pipe-separated breadcrumb entries are appended, and the second one shows the
		// keyword.
		intent.putExtra("backGroup", backGroup + ",Search|1|./?viewsearchlist=|.|.|res/st_renungan_harian.png,Search result : '" + keyword + "'|35|./?viewsearchlist=|.|.|res/st_renungan_harian.png");

		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);        
   			
		startActivityForResult(intent, 102);
	}
	
	//for share ayat
	public void shareVerses(String bAyat, String eAyat)
	{								
		// Does the same verse lookup as copyVerses, but sends the text through an ACTION_SEND
		// chooser and leaves the form open. The body is a "CPGpray : Alkitab - ..." header, one
		// "(field 8) field 9" paragraph per row and a link such as
		// "<cpgPrayUrl>share/03/<book>/<chapter>/2/5" for verses 2-5.
		int beginAyat = Integer.parseInt(bAyat);
		int endAyat = Integer.parseInt(eAyat);
		
		library.openBibleDatabase(getApplicationContext());
		String results = library.getVerseRange(Integer.parseInt(book), Integer.parseInt(chapter), Integer.parseInt(verse), beginAyat, endAyat);
		String[] data = library.splitString(results, "{;;;}");
		String[] verseResults = library.splitString(data[0], "{,,,}");
        library.closeBibleDatabase();
		
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
				
		String pageName = library.cpgPrayUrl + "share/03/" + book + "/" + chapter + "/" + beginAyat + "/" + endAyat;
		String text = "";
		String text2 = "";
		
        for (int i=0; i < verseResults.length; i++)
        {
        	String[] fields = library.splitString(verseResults[i], "{|||}");

        	if (i == 0) 
        	{
        		text = "CPGpray : Alkitab - " + fields[5] + " " + fields[7] + " (" + bAyat + " - " + eAyat + ")";
        	}
        	
        	text2 += "(" + fields[8] + ") " + fields[9] + "\n\n";    			        		
        }
		
        text = text + "\n\n" + text2 + "\n\n" + pageName;

		String shareBody = text;
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "CPGpray");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}
	
    /**
     * Reads the launch extras, then wires the single apply button according to flgform.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_form_kitab);
                
        Intent intent = getIntent();
		// "fromto" fills both range boxes, so the range starts as a single verse n..n.
		String versez = intent.getStringExtra("fromto");
		String flgHeader = intent.getStringExtra("flgheader");
		
		testament = intent.getStringExtra("testament");
		book = intent.getStringExtra("book");
		chapter = intent.getStringExtra("chapter");
		verse = intent.getStringExtra("verse");
					    	        	        	        	        			
    	// Defaults to 1. intentLevelz overrides it only when it is a non-blank number other than
    	// the text "null". A missing extra makes trim throw, and the empty catch keeps 1.
    	intentLevel = 1;
	    				
	    try
		{
    		if (!intent.getStringExtra("intentLevelz").trim().equals("") && !intent.getStringExtra("intentLevelz").trim().equals("null"))
			{
    			intentLevel = Integer.parseInt(intent.getStringExtra("intentLevelz").trim());
			}	    		
		}
		catch (Exception e)
		{
		}
	    
	    backGroup = intent.getStringExtra("backGroupz");
				
		String flgform = intent.getStringExtra("flgform");
                              
        LayoutInflater inflater  = LayoutInflater.from(getApplicationContext());
        final LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);	                          	
        
        TextView resetFilter = (TextView) findViewById(R.id.resetFilter);                
        resetFilter.setOnClickListener(new OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {

            }
        });
               
		final EditText fromText = (EditText) findViewById(R.id.fromText);
		final EditText toText = (EditText) findViewById(R.id.toText);
				
		final TextView header = (TextView) findViewById(R.id.TextView02);							
		
		// flgform must be present, because equals is called on it directly.
		boolean flgSearch = flgform.equals("search");
				
		header.setText(flgHeader);
		
		if (!flgSearch)
		{
			fromText.setText(versez);		
			toText.setText(versez);		
			
			final LinearLayout ll_applyFilter = (LinearLayout) findViewById(R.id.ll_applyFilter);
		    final TextView applyFilter = (TextView) findViewById(R.id.applyFilter);
		    ll_applyFilter.setOnClickListener(new OnClickListener()
		    {
		        @Override
		        public void onClick(View v) 
		        {
		        	try
		        	{
		        		// Both boxes must hold positive integers. Non-numbers throw into the catch
		        		// below, and zero or negative values are silently ignored.
		        		if ((Integer.parseInt(fromText.getText().toString().trim()) > 0) && (Integer.parseInt(toText.getText().toString().trim()) > 0))
		        		{				        			
		        			// from greater than to is refused with a toast; from equal to to
		        			// selects one verse.
		        			if (Integer.parseInt(fromText.getText().toString().trim()) > Integer.parseInt(toText.getText().toString().trim()))
		        			{
		        				Toast toast = Toast.makeText(getApplicationContext(), "nilai dari ayat tidak boleh lebih besar dari sampai ayat, silakan coba lagi", Toast.LENGTH_LONG);
		    					toast.show();
		        			}
		        			else
		        			{				        				
		        				if (flgform.equals("warnai"))
		        				{
		        					// A tap while a post is pending shows "harap tunggu..."
		        					// instead of posting again.
		        					if(highlightInProgress == false) 
		        					{
		        						highlightInProgress = true;
		        						
		        						library.openCacheDatabase(getApplicationContext());
		        												        				
				        				int fromAyat = Integer.parseInt(fromText.getText().toString());
				        				int toAyat = Integer.parseInt(toText.getText().toString());
				        				
				        				String IdHighlighted = "";
				        				
				        				// Each verse is cached as highlighted under
				        				// "bible-<testament>-<book>-<chapter>-<verse>". The
				        				// numbers are gathered into IdHighlighted, so from 3 to 5
				        				// gives "3,4,5".
				        				int i = fromAyat;
				        				while (i <= toAyat)
				        				{		        					
				        					String versezOut = "bible-" + testament + "-" + book + "-" + chapter + "-" + String.valueOf(i);		        				
				        					library.saveCache(versezOut, "1", "0");
				        					
				        					if (IdHighlighted.equals("")) 
				        					{
				        						IdHighlighted = "" + i;
				        					}
				        					else
				        					{
				        						IdHighlighted = IdHighlighted + "," + i;
				        					}		        					
				        					
					        				i++;
				        				}				        				
				        				
				        				fromVerse = fromText.getText().toString();
				        				toVerse = toText.getText().toString();
				        				
		        						// The pending range and start verse are cached, and the
		        						// cache is closed before submitHighlight opens it again to
		        						// read them.
		        						library.saveCache("TempVerseHighlighted", IdHighlighted, "0");		 				        						        					        				
		        						library.saveCache("flghighlighted", "1", "0");				
		        						library.saveCache("versez", fromText.getText().toString().trim(), "0");
		        						library.saveCache("buttonON", "1", "0");
		        						library.closeCacheDatabase();		        				        				
				        												
		        						submitHighlight();
		        						
		        					}
		        					else
		        					{
		        						Toast toast = Toast.makeText(getApplicationContext(), "harap tunggu...", Toast.LENGTH_LONG);
		        						toast.show();
		        					}	
		        					
		        				}
		        				else if (flgform.equals("copy"))
		        				{
		        					// Copy and share record the range, then hand the raw box text
		        					// to their method.
		        					fromVerse = fromText.getText().toString();
			        				toVerse = toText.getText().toString();
			        				
			        				copyVerses(fromVerse, toVerse);
		        				}
		        				else if (flgform.equals("share"))
		        				{
		        					fromVerse = fromText.getText().toString();
			        				toVerse = toText.getText().toString();
			        				
			        				shareVerses(fromVerse, toVerse);
		        				}
		        			}		        			
		        		}				        		
		        	}
		        	catch (Exception e)
		        	{
		        		// Any parse or lookup failure in the chosen action ends here as a "gagal
		        		// <flgform>" toast.
		        		String message = "gagal " + flgform;
		        		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
		        	}
		        }
		    });
		}
		else 
		{
			// Search mode hides the range boxes and their labels, and shows the checkboxes and
			// keyword box.
			fromText.setVisibility(View.GONE);
			toText.setVisibility(View.GONE);
			
			oldTestamentBox = (CheckBox) findViewById(R.id.oldtestament);            
			oldTestamentBox.setOnClickListener(new OnClickListener() 
			{
	            @Override
	            public void onClick(View v) 
	            {	            	
	            	// Each listener keeps its flag in step with its box, and the line after each
	            	// listener seeds the flag from the box's starting state.
	            	oldTestamentFlag = oldTestamentBox.isChecked()?"1":"0";
	            }
	        });	 
			oldTestamentFlag = oldTestamentBox.isChecked()?"1":"0";
	            
	         newTestamentBox = (CheckBox) findViewById(R.id.newtestament);            
	         newTestamentBox.setOnClickListener(new OnClickListener() 
	         {
	            @Override
	            public void onClick(View v) 
	            {	            	
	            	newTestamentFlag = newTestamentBox.isChecked()?"1":"0";	            
	            }
	         });	            
	         newTestamentFlag = newTestamentBox.isChecked()?"1":"0";
			
			LinearLayout llspace = (LinearLayout) findViewById(R.id.llspace);
			LinearLayout llpilihan = (LinearLayout) findViewById(R.id.llpilihan);
			llspace.setVisibility(View.VISIBLE);
			llpilihan.setVisibility(View.VISIBLE);
			
			final TextView TextView04 = (TextView) findViewById(R.id.TextView04);
			final TextView TextView05 = (TextView) findViewById(R.id.TextView05);
			TextView04.setVisibility(View.GONE);
			TextView05.setVisibility(View.GONE);
						
			TextView TextView04search = (TextView) findViewById(R.id.TextView04search);
			final EditText searchText = (EditText) findViewById(R.id.searchText);
			searchText.setVisibility(View.VISIBLE);
			searchText.setHint("kata yang dicari");
			TextView04search.setVisibility(View.VISIBLE);
			
			if (searchMode.trim().equals("1"))
			{
				searchMode = "1";
			}
			else
			{
				searchMode = "2";
			}
				        
			final LinearLayout ll_applyFilter = (LinearLayout) findViewById(R.id.ll_applyFilter);
		    final TextView applyFilter = (TextView) findViewById(R.id.applyFilter);
		    applyFilter.setText("Search");
		    ll_applyFilter.setOnClickListener(new OnClickListener()
		    {
		        @Override
		        public void onClick(View v) 
		        {
		        	try
		        	{
		        		// A blank or spaces-only keyword is refused. Otherwise the trimmed keyword
		        		// and current flags are passed on, and both flags may be "0", giving "00".
		        		if (searchText.getText().toString().trim().equals(""))
		        		{
		        			Toast toast = Toast.makeText(getApplicationContext(), "Maaf, silakan lengkapi kata yang dicari terlebih dahulu", Toast.LENGTH_LONG);
		        			toast.show();
		        		}
		        		else 
		        		{		        			
		        			openSearchResults(searchText.getText().toString().trim(), oldTestamentFlag, newTestamentFlag);
		        		}		        				        		
		        	}
		        	catch (Exception e)
		        	{
		        		String message = "gagal " + flgform;
		        		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
		        	}
		        }
		    });
		}		
    }    
    
}
