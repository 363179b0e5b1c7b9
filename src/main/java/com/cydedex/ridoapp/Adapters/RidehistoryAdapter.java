/*
 * Shows a read-only list of past rides. Each map fills three text views from its "rider_type",
 * "rider_date" and "rider_time" values. No click handling is attached.
 */
package com.cydedex.ridoapp.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydedex.ridoapp.R;

import java.util.ArrayList;
import java.util.HashMap;

public class RidehistoryAdapter extends BaseAdapter
{
	Context context;
	ArrayList<HashMap<String, String>> data;
	HashMap<String, String> resultp = new HashMap<>();
	LayoutInflater inflater;
	int historycall;
	
	public RidehistoryAdapter(Context context, ArrayList<HashMap<String, String>> arraylist,int historycalled)
	{
		this.context = context;
		data = arraylist;
		historycall = historycalled;
	}

	@Override
	public int getCount()
	{
		// The list is held by reference, so its size at the time of the call sets the row count.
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated per call; convertView is not reused.
		View itemView = inflater.inflate(R.layout.ridehistoryitems, parent, false);
		
		resultp = data.get(position);
		
		TextView Ride_history_adapter_ridertype  = (TextView)itemView.findViewById(R.id.Ride_history_adapter_ridertype);
		TextView Ride_history_adapter_date  = (TextView)itemView.findViewById(R.id.Ride_history_adapter_date);
		TextView Ride_history_adapter_time  = (TextView)itemView.findViewById(R.id.Ride_history_adapter_time);
		
		// The values are shown as stored; a missing key passes null to setText.
		Ride_history_adapter_ridertype.setText(resultp.get("rider_type"));
		Ride_history_adapter_date.setText(resultp.get("rider_date"));
		Ride_history_adapter_time.setText(resultp.get("rider_time"));
        
		return itemView;
	}
}
