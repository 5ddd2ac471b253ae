/*
 * Search result adapter whose getView builds a new white row on every call, ignoring convertView,
 * holding one centred blue bold label.
 */
package com.pelmetra;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Each row shows the first "-" field of MainActivity.name_app at the index held in series.
 */
public class ListSearch extends BaseAdapter {
	int[] series;
	private Context context;
	
	
	public ListSearch(int seriesIndices[],Context a) {
		series = seriesIndices;
		context=a;
	}

	public int getCount() {
		return series.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Unlike the other adapters, this method has no catch, so an index past the end of name_app
	 * throws from getView instead of returning null.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		LinearLayout L =new LinearLayout(context);
		L.setGravity(Gravity.CENTER);
		L.setPadding(10, 10, 10, 10);
		L.setBackgroundColor(Color.parseColor("#FFFFFF"));
		TextView T1 = new TextView(context);
		T1.setText(MainActivity.name_app[series[position]].split("-")[0]);
		T1.setGravity(Gravity.CENTER);
		// Weight 1 lets the label fill the row's width, so centred gravity centres the text across
		// the whole row.
		T1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT, 1.0f));
		T1.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
		T1.setTypeface(MainActivity.tf2);
		// The Large appearance is applied after the 22sp size, so any size the appearance defines
		// overrides that value.
		T1.setTextAppearance(context,android.R.style.TextAppearance_Large);
		T1.setTypeface(null, Typeface.BOLD);
		T1.setBackgroundColor(Color.WHITE);
		T1.setTextColor(Color.parseColor("#0089e4"));
		L.addView(T1);	
		return L;
	}
	

	

}
