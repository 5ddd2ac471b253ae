/*
 * Supplies one row per name entry: a centred white label, tinted by markers found in the name,
 * followed by a watched icon when that entry's flag is set. name, watched and MainActivity.ids are
 * all read at the same position, so the latter two need at least name.length entries.
 */
package com.pelmetra;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class List_E_Adapter extends BaseAdapter {
	
	String n1;
	String[] name;
	boolean[] watched;
	private Context context;
	
	public List_E_Adapter(String[] na, boolean[] w, Context c) {
		context = c;
		name = na;
		watched = w;
	}

	public int getCount() {
		return name.length ;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout l = new LinearLayout(context);
		l.setPadding(1, 2, 1, 2);
		l.setOrientation(LinearLayout.HORIZONTAL);
		l.setGravity(Gravity.CENTER);
		TextView t1=new TextView(context);
		t1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, 1.0f));
		t1.setText(name[position]);
		t1.setTypeface(MainActivity.tf2);
		t1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        t1.setTextColor(Color.parseColor("#FFFFFF"));
        // Both backgrounds are semi-transparent; the stronger one marks rows whose
        // MainActivity.ids entry starts with the given prefix.
        if(MainActivity.ids[position].startsWith("samoooexample"))l.setBackgroundColor(Color.parseColor("#88cc0099"));
        else  l.setBackgroundColor(Color.parseColor("#33CCCCCC"));
        // Markers are checked in order and the first one found wins; every occurrence of it is
        // removed and the text turns blue, orange or green. The hex prefix is tried only when no
        // marker is present.
        if ( name [ position ]. contains ( "سيرفر1" ))  {
        	   t1 . setTextColor ( Color . parseColor ( "#3399ff" )); 
        	   t1 . setText (name [ position ]. replace ( "سيرفر1" , "" )); 
        	  }  else  if ( name [ position ]. contains ( "سيرفر2" ))  { 
        	   t1 . setTextColor ( Color . parseColor ( "#ff9933" )); 
        	   t1 . setText (name [ position ]. replace ( "سيرفر2" , "" )); 
        	  }  else  if ( name [ position ]. contains ( "سيرفر3" ))  { 
        	   t1 . setTextColor ( Color . parseColor ( "#66ff33" )); 
        	   t1 . setText (name [ position ]. replace ( "سيرفر3" , "" )); 
        	  } 
        else if(name[position].matches("(?s)#\\p{XDigit}{6}.*")){
        	// A leading #RRGGBB sets the text colour
        	t1.setTextColor(Color.parseColor(name[position].substring(0,7)));
        	// E.g. "#FF0000Part 2" gets red text and shows "Part 2"; (?s) lets the rest of the
        	// name span several lines.
        	t1.setText(name[position].substring(7));
        	
        }
        t1.setGravity(Gravity.CENTER);
		l.addView(t1);
		// The icon follows the label, which takes the free width through its weight.
		if(watched[position]){
			ImageView V = new ImageView(context);
			V.setImageResource(R.drawable.watched);
			V.setPadding(0, 0, 5, 0);
			l.addView(V);
		}
		return l;
	}

}
