/*
 * Takes a from/to range and, when it is valid, caches it as the pending highlighted verses, then
 * closes. Unlike the Kitab form, it writes no per-verse keys and sends nothing to a server.
 */
package com.bririren.christianpocketguide;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class FilterFormNotes extends Activity {
	private CommonLibrary library = new CommonLibrary();
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_form_notes);
				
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
		final EditText notesText = (EditText) findViewById(R.id.notesText);
		
		LinearLayout ll_applyFilter = (LinearLayout) findViewById(R.id.ll_applyFilter);
	    
	    ll_applyFilter.setOnClickListener(new OnClickListener()
	    {
	        @Override
	        public void onClick(View v) 
	        {
	        	// Blank or non-numeric input is reported, and the listener returns. Zero and
	        	// negative numbers are accepted here.
	        	int fromValue, toValue;
	        	try
	        	{
	        		fromValue = Integer.parseInt(fromText.getText().toString().trim());
	        		toValue = Integer.parseInt(toText.getText().toString().trim());
	        	}
	        	catch (NumberFormatException e)
	        	{
	        		Toast.makeText(getApplicationContext(), "From dan To harus berupa angka, silakan coba lagi", Toast.LENGTH_LONG).show();
	        		return;
	        	}
	        	// from equal to to is allowed and selects one verse.
	        	if (fromValue > toValue)
	        	{
	        		Toast toast = Toast.makeText(getApplicationContext(), "From tidak boleh lebih besar dari To, silakan coba lagi", Toast.LENGTH_LONG);
	    			toast.show();
	        	}
	        	else
	        	{	        					        									        																			
	        		library.openCacheDatabase(getApplicationContext());
	        												        				
	        		int fromAyat = fromValue;
	        		int toAyat = toValue;
	        				
	        		String IdHighlighted = "";
	        				
	        		// The numbers are joined with commas, so from 7 to 9 gives "7,8,9".
	        		int i = fromAyat;
	        		while (i <= toAyat)
	        		{		        					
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
	        				
			        // These are the same cache keys the Kitab form writes before posting a
			        // highlight; versez holds the start verse as typed.
			        library.saveCache("TempVerseHighlighted", IdHighlighted, "0");		 				        						        					        				
			        library.saveCache("flghighlighted", "1", "0");				
			        library.saveCache("versez", fromText.getText().toString().trim(), "0");
			        library.saveCache("buttonON", "1", "0");
			        library.closeCacheDatabase();		    
			        		
			        finish();
	        	}
	        }
	    });	    
		
    }
}
