/*
 * Shows one text row per place map, using its "description" value. A tap hands the displayed text
 * and the stored search item number back to the hosting RideTakerAddressSearch. Unlike
 * PlacesAdapter, it neither saves preferences nor navigates. The context must be that activity,
 * because the click handler casts it.
 */
package com.cydedex.ridoapp.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydedex.ridoapp.Activities.RideTakerAddressSearch;
import com.cydedex.ridoapp.R;

import java.util.HashMap;
import java.util.List;

public class RideTakerPlacesAdapter extends BaseAdapter 
{
	Context context;
	List<HashMap<String, String>> data;
	HashMap<String, String> resultp = new HashMap<String, String>();
	LayoutInflater inflater;
	SharedPreferences	sharedPreferences;
	public static final String MyPREFERENCES = "MyRidoPreferrencefiles";
	/**
	 * Fixed at construction and passed unchanged with every tap; the adapter does not interpret
	 * it.
	 */
	int searchdataitem;

	public RideTakerPlacesAdapter(Context context,List<HashMap<String, String>> placelist,int searchitem)
	{
		this.context = context;
		data = placelist;
		searchdataitem = searchitem;

	}
	@Override
	public int getCount()
	{
		return data.size();
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and convertView is ignored, so each click listener
		// keeps its own row's TextView.
		View itemView = inflater.inflate(R.layout.list_item, parent, false);
		
		// Get the position
		resultp = data.get(position);
		final TextView place = (TextView)itemView.findViewById(R.id.Placename);	
		place.setText(resultp.get("description"));
			
		// Capture ListView item click
		itemView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// The host receives the exact displayed text together with searchdataitem and
				// decides what to do with it.
				String placename = place.getText().toString();
				((RideTakerAddressSearch) context).Rido_address_setText(placename, searchdataitem);  
			}
		});
		return itemView;
	}
}
