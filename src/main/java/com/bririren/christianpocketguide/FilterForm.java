/*
 * Builds a filter screen at runtime from a text spec passed in the "filter" extra, with one titled
 * radio group or checkbox list per field. It pre-selects values from the "lastFilterSelected"
 * extra, and returns the user's choices as a query-like string. onCreate parses the spec with
 * CommonLibrary.splitString and inflates a layout per field type. It tags each view so that the
 * apply handler can later read back the field key and option values. The apply handler walks
 * filterContainer, rebuilds an "&key=value" string in the same format it read from
 * lastFilterSelected, sets RESULT_OK with extra "filterSelected" and finishes. Clear and reset
 * links uncheck inputs through setAllChecked.
 */
package com.bririren.christianpocketguide;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class FilterForm extends Activity {
	/**
	 * Spec layout: fields are separated by "{0*0}"; each field is
	 * "name{1*1}key{1*1}type{1*1}options". Options are separated by "{3*3}" and each is
	 * "value{2*2}label". Type "R" means radio and "C" means checkbox.
	 */
	private String filterSpec;
	private CommonLibrary helper = new CommonLibrary();
	LinearLayout filterContainer;
	private String lastSelected;
	/**
	 * Entries of the form "key=value" or "key=v1,v2", split on "&" from the previous result
	 * string.
	 */
	private String [] selectedFilters;
	/**
	 * Walks the view tree depth first. A RadioGroup is always cleared with clearCheck, whatever
	 * checked says, and is not descended into, while other ViewGroups are recursed.
	 */
	private void setAllChecked(ViewGroup layout, boolean checked)
	{
	  for (int i = 0; i < layout.getChildCount(); i++) 
	  {
	    View child = layout.getChildAt(i);
	    if (child instanceof RadioButton) 
	    {
	      ((RadioButton) child).setChecked(checked);
	    } 
	    else if (child instanceof RadioGroup) {
	      ((RadioGroup) child).clearCheck();
	    }	  
	    else if (child instanceof CheckBox) {
	      ((CheckBox) child).setChecked(checked);
	    }	  
	    else if (child instanceof ViewGroup) 
	    {
	      // Recursively attempt to reset the form entries inside other layouts.
	      setAllChecked((ViewGroup) child, checked);
	    }
	  }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filter_form);
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		filterContainer = (LinearLayout)findViewById(R.id.scrollLayout);
		Intent inParams = getIntent();
		String [] filterOptions, filterParts, fields;
		filterSpec = inParams.getStringExtra("filter");
		lastSelected = inParams.getStringExtra("lastFilterSelected");
		if(lastSelected != null) {
			selectedFilters = helper.splitString(lastSelected,"&");	
		}
		// A spec of five characters or fewer builds no fields, leaving only the reset and apply
		// controls.
		if(filterSpec.length() > 5) {
			fields = helper.splitString(filterSpec,"{0*0}");
			for(int i = 0; i < fields.length; i++) {
				filterParts = helper.splitString(fields[i],"{1*1}");
				String 	fieldName = filterParts[0],
						fieldKey = filterParts[1],
						fieldType = filterParts[2];
				filterOptions = helper.splitString(filterParts[3],"{3*3}");
				// Type letters are compared case-insensitively, and a field whose type is neither
				// R nor C is skipped.
				if(fieldType.toUpperCase().equals("R")) {
					final View filterBase = inflater.inflate(R.layout.filter_type_radio, null);
					final LinearLayout baseLayout = (LinearLayout)filterBase.findViewById(R.id.baseLayout);
					TextView tTitle = (TextView)filterBase.findViewById(R.id.tTitle);
					// The type letter is stored as the row tag, and the field key is stored as the
					// title's tag; the apply handler reads both back.
					filterBase.setTag(fieldType);
					tTitle.setText(fieldName);
					tTitle.setTag(fieldKey);
					String lastSelectedFilterValue = null;
					for(int fi = 0; selectedFilters != null && fi < selectedFilters.length; fi++) {
						// The last entry that starts with fieldKey and "=" wins.
						if(selectedFilters[fi].startsWith(fieldKey + "=")) {
							lastSelectedFilterValue = helper.splitString(selectedFilters[fi],"=")[1];
						}
					}

					TextView tClear = (TextView)filterBase.findViewById(R.id.tClear);
					tClear.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							setAllChecked((ViewGroup) filterBase,false);
						}
					});
					
					
					RadioGroup lGroup = (RadioGroup)filterBase.findViewById(R.id.layoutGroup);
					for(int f = 0; f < filterOptions.length; f++) {
						String [] filterValue = helper.splitString(filterOptions[f],"{2*2}");
						
						RadioButton inputField = new RadioButton(getApplicationContext());
						inputField.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						inputField.setButtonDrawable(Resources.getSystem().getIdentifier("btn_radio_holo_light", "drawable", "android"));
						inputField.setTextColor(Color.BLACK);
						inputField.setText(filterValue[1]);
						inputField.setTextScaleX((float) 0.88);
						// Each button's tag holds the option value, while the text shows the
						// label; only the value goes into the result.
						inputField.setTag(filterValue[0]);
						lGroup.addView(inputField);
						if(lastSelectedFilterValue != null && filterValue[0].equals(lastSelectedFilterValue)) {
							// This runs after addView because RadioGroup gives an id-less child a
							// generated id when it is added, and check needs that id.
							lGroup.check(inputField.getId());
						}
					}
					filterContainer.addView(baseLayout);					
				}
				if(fieldType.toUpperCase().equals("C")) {
					final View filterBase = inflater.inflate(R.layout.filter_type_checkbox, null);
					final LinearLayout baseLayout = (LinearLayout)filterBase.findViewById(R.id.baseLayout);
					TextView tTitle = (TextView)filterBase.findViewById(R.id.tTitle);
					filterBase.setTag(fieldType);					
					tTitle.setText(fieldName);					
					tTitle.setTag(fieldKey);
					final String [] recentSelections;
					String [] recentSelections2 = null;
					// As with radios, the last matching entry wins; its value part is a comma
					// list, such as "red,blue".
					for(int fi = 0; selectedFilters != null && fi < selectedFilters.length; fi++) {
						if(selectedFilters[fi].startsWith(fieldKey + "=")) {
							recentSelections2 = helper.splitString(selectedFilters[fi],"=");
						}
					}
					String recentSelected2 = null;
					if(recentSelections2 != null) {
						recentSelected2 = recentSelections2[1];
						recentSelections = helper.splitString(recentSelected2,",");
					}
					else {
						recentSelections = null;
					}
					TextView tClear = (TextView)filterBase.findViewById(R.id.tClear);
					tClear.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							setAllChecked((ViewGroup) filterBase,false);
						}
					});
					LinearLayout lGroup = (LinearLayout)filterBase.findViewById(R.id.layoutGroup);
					for(int f = 0; f < filterOptions.length; f++) {
						String [] filterValue = helper.splitString(filterOptions[f],"{2*2}");
						
						CheckBox inputField = new CheckBox(getApplicationContext());
						inputField.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						inputField.setButtonDrawable(Resources.getSystem().getIdentifier("btn_check_holo_light", "drawable", "android"));
						inputField.setTextColor(Color.BLACK);
						inputField.setText(filterValue[1]);
						inputField.setTextScaleX((float) 0.88);
						inputField.setTag(filterValue[0]);
						// Each option is checked if its value appears anywhere in the previous
						// comma list; values not offered by the spec are ignored.
						if(recentSelections != null) {
							for(int r = 0; r < recentSelections.length; r++) {
								if(filterValue[0].equals(recentSelections[r])) {
									inputField.setChecked(true);
								}									
							}
						}							
						lGroup.addView(inputField);
					}
					filterContainer.addView(baseLayout);					
				}
			}			
		}
		// Reset clears every input under baseForm, while each field's own tClear only clears that
		// field's views.
		TextView resetFilter = (TextView)findViewById(R.id.resetFilter);
		resetFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LinearLayout baseForm = (LinearLayout)findViewById(R.id.baseForm);
				setAllChecked(baseForm,false);
			}
		});
		final TextView applyFilter = (TextView)findViewById(R.id.applyFilter);
		applyFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RadioButton curButton;
				String fmt, filterValues = "";
				// Each child is assumed to be a row with tag R or C, as added in onCreate; the
				// order of the result follows the order of the rows.
				for(int i = 0; i < filterContainer.getChildCount(); i++) {
					LinearLayout curRow = (LinearLayout)filterContainer.getChildAt(i);
					LinearLayout baseLayout = (LinearLayout)curRow.findViewById(R.id.baseLayout);
					String tag = (String)curRow.getTag();
					if(tag.toUpperCase().equals("R")) {
						TextView tKey = (TextView)baseLayout.findViewById(R.id.tTitle);
						RadioGroup lGroup = (RadioGroup)baseLayout.findViewById(R.id.layoutGroup);
						curButton = (RadioButton)lGroup.findViewById(lGroup.getCheckedRadioButtonId());
						// A radio field with nothing selected adds nothing, so its key is left out
						// of the result.
						if(curButton != null) {
							fmt = "&%s=%s";
							filterValues += String.format(fmt,tKey.getTag(),curButton.getTag());							
						}
					}
					if(tag.toUpperCase().equals("C")) {
						TextView tKey = (TextView)baseLayout.findViewById(R.id.tTitle);
						LinearLayout lGroup = (LinearLayout)baseLayout.findViewById(R.id.layoutGroup);
						fmt = "&%s=";
						String chk = "";
						for(int c = 0; c < lGroup.getChildCount(); c++) {
							CheckBox curChk = (CheckBox)lGroup.getChildAt(c);
							if(curChk.isChecked()) {
								// Checked values are joined with commas in display order. For
								// example, red and blue checked under key color give
								// "&color=red,blue".
								chk += (chk.length() == 0 ? "" : ",") + curChk.getTag();
							}
						}
						if(chk.length() > 0) {
							filterValues += String.format(fmt,tKey.getTag()) + chk;							
						}
					}
				}
				// For example, size=L selected and color with red and blue checked give
				// "&size=L&color=red,blue". This is the same format onCreate parses from
				// lastFilterSelected, so it can be passed back in next time.
				Intent returnIntent = new Intent();
				returnIntent.putExtra("filterSelected",filterValues);
				setResult(RESULT_OK, returnIntent);
				finish();
			}
		});
	}
}
