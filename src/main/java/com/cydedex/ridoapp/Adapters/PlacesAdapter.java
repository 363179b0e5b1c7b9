/*
 * Shows one text row per place map, using its "description" value. Tapping a row stores the
 * displayed text as the destination address in the shared preferences file. It then starts the
 * main screen and finishes the host. The context is cast to Activity for that last step, so it
 * must be one.
 */
package com.cydedex.ridoapp.Adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydedex.ridoapp.Activities.MainscreeActivity;
import com.cydedex.ridoapp.R;

import java.util.HashMap;
import java.util.List;

public class PlacesAdapter extends BaseAdapter
{

	Context context;
	List<HashMap<String, String>> data;
	/**
	 * Overwritten on every getView call; clicks read the row's TextView, not this field.
	 */
	HashMap<String, String> resultp = new HashMap<String, String>();
	LayoutInflater inflater;
	SharedPreferences	sharedPreferences;
	public static final String MyPREFERENCES = "MyRidoPreferrencefiles";
	
	public PlacesAdapter(Context context,List<HashMap<String, String>> arraylist)
	{
		this.context = context;

		data = arraylist;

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

	/**
	 * The lint warning is suppressed because each call inflates a new row instead of reusing
	 * convertView.
	 */
	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
				// The text is taken from the row's own TextView, so the stored address is exactly
				// what the user saw.
				String placename = place.getText().toString();
				sharedPreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
	        	SharedPreferences.Editor editor=sharedPreferences.edit();
	        	editor.putString("Rido_destination_address", placename);
	        	// commit finishes the write before MainscreeActivity is started, so that screen
	        	// sees the new destination.
	        	editor.commit();
				
				Intent addresspassing= new Intent(context, MainscreeActivity.class);
				context.startActivity(addresspassing);
				((Activity) context).finish();
			}
		});
		
		return itemView;
	
	}

}
