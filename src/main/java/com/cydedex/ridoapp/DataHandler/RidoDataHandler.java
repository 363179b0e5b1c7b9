/*
 * Manages a local SQLite database with three tables: user registrations, route categories (number,
 * distance, duration) and route waypoint coordinates. Every column except the autoincrement ids is
 * TEXT. Write methods open the database, insert or update, and usually close it again. Read
 * methods run a query, copy the rows into one of four list fields, and return that field. Each
 * call clears its list first, so a later call of the same method refills the very object returned
 * earlier. Readers catch and log any exception and return whatever was collected, possibly an
 * empty list. Categories and waypoints are linked only by equal route number text.
 */
package com.cydedex.ridoapp.DataHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.cydedex.ridoapp.Utils.Latlngs;
import com.cydedex.ridoapp.Utils.Registerdata;
import com.cydedex.ridoapp.Utils.Route;

import java.util.ArrayList;

public class RidoDataHandler  extends SQLiteOpenHelper
{
	/**
	 * Raising this number makes onUpgrade drop and recreate all three tables, which discards every
	 * stored row.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "RIDODB";

	private static final String TABLE_REGISTRATION="Rido_Reg_table";
	private static final String TABLE_ROUTE_CATEGORY="Route_category";
	private static final String TABLE_ROUTE_LATLNGS="Route_latlng_table";

	private static final String REG_ID="reg_id";
	private static final String REG_NAME="reg_name";
	private static final String REG_EMAIL="reg_email";
	private static final String REG_MOBILENO="reg_mobileno";
	private static final String REG_GENDER="reg_gender";
	private static final String REG_ONLINEID="reg_onlineid";
	private static final String REG_MODEOFREG="reg_modeofreg";
	private static final String REG_PROFILEIMAGE="reg_profileimage";

	private static final String KEY_CATEGORY_ROUTE_ID="category_route_id";
	private static final String KEY_CATEGORY_ROUTE_NO="category_route_no";
	private static final String KEY_DISTANCE="category_route_distance";
	private static final String KEY_DURATION="category_route_duration";


	private static final String KEY_ROUTE_ID="route_id";
	private static final String KEY_ROUTE_NO="route_no";
	private static final String KEY_ROUTE_WAYPOINT_LATTITUDE="route_waypoint_latitude";
	private static final String KEY_ROUTE_WAYPOINT_LONGITUDE="route_waypoint_longitude";


	Context context;
	/**
	 * These lists are reused across calls instead of being created per query; callers that keep a
	 * returned list see it change on the next matching read.
	 */
	private final ArrayList<Route> route_list = new ArrayList<>();
	private final ArrayList<Latlngs> waypoint_list = new ArrayList<>();
	private final ArrayList<Registerdata> Registered_list = new ArrayList<>();
	private final ArrayList<Registerdata> onlineid_list = new ArrayList<>();


	public RidoDataHandler(Context context)
	{
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
    	// Readers fetch columns by position, so this order is relied on: 0 reg_id, 1 name, 2
    	// email, 3 mobile number, 4 gender, 5 online id, 6 mode of registration, 7 profile image.
    	String CREATE_RIDO_REGISTRATION_TABLE="CREATE TABLE "+TABLE_REGISTRATION + "(" + REG_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," 
                + REG_NAME + " TEXT," + REG_EMAIL + " TEXT," + REG_MOBILENO + " TEXT,"+REG_GENDER +" TEXT,"+REG_ONLINEID+" TEXT,"
    			+REG_MODEOFREG+" TEXT,"+REG_PROFILEIMAGE+" TEXT)";

        String CREATE_ROUTE_CATEGORY_TABLE="CREATE TABLE "+TABLE_ROUTE_CATEGORY + "(" + KEY_CATEGORY_ROUTE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"+
        		KEY_CATEGORY_ROUTE_NO + " TEXT,"+ KEY_DISTANCE + " TEXT,"+KEY_DURATION+" TEXT)";

        // Positions used by Getting_Route_waypoints: 0 route_id, 1 route number, 2 latitude, 3
        // longitude.
        String CREATE_ROUTE_LATLNG_TABLE="CREATE TABLE "+TABLE_ROUTE_LATLNGS + "(" + KEY_ROUTE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
		+KEY_ROUTE_NO + " TEXT,"+ KEY_ROUTE_WAYPOINT_LATTITUDE + " TEXT,"+KEY_ROUTE_WAYPOINT_LONGITUDE+" TEXT)";
        
        // SQLiteOpenHelper runs onCreate only when the database file does not exist yet, so
        // changes to these statements only reach existing installs through onUpgrade.
        db.execSQL(CREATE_RIDO_REGISTRATION_TABLE);
        db.execSQL(CREATE_ROUTE_CATEGORY_TABLE);
        db.execSQL(CREATE_ROUTE_LATLNG_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_REGISTRATION);
        // The version numbers are not consulted; any upgrade drops all three tables and rebuilds
        // them.
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_ROUTE_CATEGORY);
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_ROUTE_LATLNGS);
        // Create tables again
        onCreate(db);
    }
    
    // code to add a new registration
    public void Add_Reg_datas(Registerdata mRegisterdata)
    {
    	SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		
		
		// reg_id is left out so AUTOINCREMENT assigns it.
		values.put(REG_NAME, mRegisterdata.getRegName());
		values.put(REG_EMAIL, mRegisterdata.getRegEmail());
		values.put(REG_MOBILENO,mRegisterdata.getRegMobileno());
		values.put(REG_GENDER,mRegisterdata.getRegGender());	
		values.put(REG_ONLINEID,mRegisterdata.getRegOnlineid());
		values.put(REG_MODEOFREG,mRegisterdata.getRegModeofReg());
		values.put(REG_PROFILEIMAGE,mRegisterdata.getRegProfileimage());
		
		// Inserting Row
		db.insert(TABLE_REGISTRATION, null, values);
		db.close(); // Closing database connection
	}
    
    // code to update the online id of an existing registration
  	public void Update_onlineid(Registerdata mRegisterdata,String email,String modeofreg)
  	{
  		Log.e("Email---->",email);
  		
  		SQLiteDatabase db = this.getWritableDatabase();
  		ContentValues values = new ContentValues();
  		// Only the online id column changes. Rows must match both email and mode of registration,
  		// so the same email under another mode is left alone. If nothing matches, zero rows
  		// change.
  		values.put(REG_ONLINEID, mRegisterdata.getRegOnlineid());
  		Log.e("Dataonlineid---->",mRegisterdata.getRegOnlineid());
  		// updating row
  		db.update(TABLE_REGISTRATION, values, REG_EMAIL+"=? and "+REG_MODEOFREG+"=?",
  				new String[]{String.valueOf(email), String.valueOf(modeofreg)});
  		db.close();
  	}
  	// Counting the registrations with the given email
  	public int Get_Email_Rido_count(String email)
  	{
      	int count = 0;
      	try
  		{
      		// Counts rows with this email across every mode of registration; the result is 0 when
      		// nothing matches or the query throws.
      		String countQuery ="Select "+REG_EMAIL +" from "+TABLE_REGISTRATION+ " where "+REG_EMAIL+ "=?";
      		SQLiteDatabase db = this.getReadableDatabase();
              Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(email)});
              if (cursor != null && cursor.getCount() > 0)
              {
                  count = cursor.getCount();
              }
  		    cursor.close();
  		}
  		catch (Exception e)
  		{
  			Log.e("count",""+e);
  		}
  		return count;
      }
  	
  	public void Update_Register_fb(Registerdata mRegisterdata, String email, String modeofreg)
  	{
  		SQLiteDatabase db = this.getWritableDatabase();
  		ContentValues values = new ContentValues();
  		
  		// Email and mobile number are not rewritten. Mode of registration is both written and used
  		// in the WHERE clause, so a new mode value moves the row out of this key.
  		values.put(REG_NAME, mRegisterdata.getRegName());
  		values.put(REG_GENDER,mRegisterdata.getRegGender());	
  		values.put(REG_ONLINEID,mRegisterdata.getRegOnlineid());
  		values.put(REG_MODEOFREG,mRegisterdata.getRegModeofReg());
  		values.put(REG_PROFILEIMAGE,mRegisterdata.getRegProfileimage());
  		
  		// updating row
  		db.update(TABLE_REGISTRATION, values, REG_EMAIL+"=? and "+REG_MODEOFREG+"=?",
  				new String[]{String.valueOf(email), String.valueOf(modeofreg)});
  	}
  	
  	// code to get the registrations with mode of registration 2
  	public ArrayList<Registerdata> Get_Register_data()
  	{
  		try
    	{

    		Registered_list.clear();
    		// The literal 2 has no affinity, so SQLite converts it to the text '2' before
    		// comparing with the TEXT column; a stored "2" therefore matches.
    		String selectQuery = "Select * from "+TABLE_REGISTRATION+" where "+ REG_MODEOFREG +" = 2";
    		SQLiteDatabase db = this.getWritableDatabase();
    		Cursor cursor = db.rawQuery(selectQuery, null);
    		// looping through all rows and adding to list
    		if (cursor.moveToFirst())
    		{
    			do
    			{
    				Registerdata mRegisterdata = new Registerdata();
    				// Only name, email, gender and profile image are copied; mobile number, online
    				// id and mode keep whatever Registerdata defaults to.
    				mRegisterdata.setRegName(cursor.getString(1));
    				mRegisterdata.setRegEmail(cursor.getString(2));
    				mRegisterdata.setRegGender(cursor.getString(4));
    				mRegisterdata.setRegProfileimage(cursor.getString(7));
    				// Adding data to list
    				Registered_list.add(mRegisterdata);
    			}
    			while (cursor.moveToNext());
    		}
    		cursor.close();
    		db.close(); 
    	}
    	catch (Exception e)
    	{
    		Log.e("all_contact",""+e);
    	}
  		return Registered_list;
  	}
	
	// code to get the registrations with the given email
	  	public ArrayList<Registerdata> Get_onlineid_data(String email)
	  	{
	  		try
	    	{
	    		onlineid_list.clear();
	    		// The email is bound as a parameter, so any text, quotes included, is matched
	    		// literally.
	    		String selectQuery = "Select * from "+TABLE_REGISTRATION+" where "+ REG_EMAIL +"=?";
	    		SQLiteDatabase db = this.getWritableDatabase();
	    		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(email)});
	    		// looping through all rows and adding to list
	    		if (cursor.moveToFirst())
	    		{
	    			do
	    			{
	    				Registerdata mRegisterdata = new Registerdata();
	    				// Indexes 1 to 7 follow the column order in CREATE_RIDO_REGISTRATION_TABLE
	    				// and copy every column except reg_id.
	    				mRegisterdata.setRegName(cursor.getString(1));
	    				mRegisterdata.setRegEmail(cursor.getString(2));
	    				mRegisterdata.setRegMobileno(cursor.getString(3));
	    				mRegisterdata.setRegGender(cursor.getString(4));
	    				mRegisterdata.setRegonlineid(cursor.getString(5));
	    				mRegisterdata.setRegModeofReg(cursor.getString(6));
	    				mRegisterdata.setRegProfileimage(cursor.getString(7));
	    				// Adding data to list
	    				onlineid_list.add(mRegisterdata);
	    			}
	    			while (cursor.moveToNext());
	    		}
	    		cursor.close();
	    		db.close(); 
	    	}
	    	catch (Exception e)
	    	{
	    		Log.e("all_contact",""+e);
	    	}
	  		return onlineid_list;
	  	}
	  	
	  	
	  	// code to add a new route category
	      public void Add_Route_Category_types(Route route)
	      {
	      	SQLiteDatabase db = this.getWritableDatabase();
	  		ContentValues values = new ContentValues();
	  		
	  		// Route values go into TEXT columns, so later lookups compare them as strings.
	  		values.put(KEY_CATEGORY_ROUTE_NO, route.getrouteNO());
	  		values.put(KEY_DISTANCE, route.getRouteDistance());
	  		values.put(KEY_DURATION,route.getRouteduration());
	  				
	  		// Inserting Row
	  		db.insert(TABLE_ROUTE_CATEGORY, null, values);
	  		db.close(); 		
	      }
	      
		  public void Add_Route_waypoint_Latlngs(Latlngs latlng)
		  {
			SQLiteDatabase db = this.getWritableDatabase();
	      	ContentValues values = new ContentValues();
	      	
	      	// Route number is the only link between a waypoint and its category row; several
	      	// waypoints can share one number.
	      	values.put(KEY_ROUTE_NO, latlng.getrouteNO());
	      	values.put(KEY_ROUTE_WAYPOINT_LATTITUDE, latlng.getRouteLatitude());
	      	values.put(KEY_ROUTE_WAYPOINT_LONGITUDE,latlng.getRouteLongitude());
	      				
	      	// Inserting Row
	      	db.insert(TABLE_ROUTE_LATLNGS, null, values);
	      	db.close();
		  }
		  
		// code to update the duration of an existing route category
		  	public void Update_Route_category_type(Route route,int routeno)
		  	{
		  		SQLiteDatabase db = this.getWritableDatabase();
		  		ContentValues values = new ContentValues();
		  		values.put(KEY_DURATION, route.getRouteduration());
		  				  		
		  		// updating row
		  		db.update(TABLE_ROUTE_CATEGORY, values, KEY_CATEGORY_ROUTE_NO+"="+routeno,null);
		  		db.close();
		  	} 
		  	
		// code to get the distance and duration of a route
		  	public ArrayList<Route> Getting_Route_distance_duration(String routeno)
		  	{
		  		try
		  		{
		    		route_list.clear();
		    		// Only distance and duration are selected, so the returned Route objects carry
		    		// no route number.
		    		String selectQuery = "SELECT "+KEY_DISTANCE+","+KEY_DURATION+" FROM "+TABLE_ROUTE_CATEGORY+" WHERE "+KEY_CATEGORY_ROUTE_NO+" = ? " ;
		    		
		    		SQLiteDatabase db = this.getWritableDatabase();
		    		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(routeno)});
		    		// looping through all rows and adding to list
		    		if (cursor.moveToFirst())
		    		{
		    			do
		    			{
		    				Route route = new Route();
		    				// Indexes 0 and 1 follow this SELECT's column list, not the table's
		    				// column order.
		    				route.setRouteDistance(cursor.getString(0));
		    				route.setRouteDuration(cursor.getString(1));
		    				
		    				// Adding data to list
		    				route_list.add(route);
		    			}
		    			while (cursor.moveToNext());
		    		}
		    		cursor.close();
		    		db.close(); 
		    	}
		    	catch (Exception e)
		    	{
		    		Log.e("all_contact",""+e);
		    	}
		  		return route_list;
		  	}
		  	
		  	
		// code to get waypoints
		  	public ArrayList<Latlngs> Getting_Route_waypoints()
		  	{
		  		try
		  		{
		    		waypoint_list.clear();
		    		// Returns waypoints of every route in one list with no ORDER BY; callers must
		    		// group them by route number themselves.
		    		String selectQuery = "SELECT * FROM "+TABLE_ROUTE_LATLNGS+" " ;
		    		
		    		SQLiteDatabase db = this.getWritableDatabase();
		    		Cursor cursor = db.rawQuery(selectQuery, null);
		    		// looping through all rows and adding to list
		    		if (cursor.moveToFirst())
		    		{
		    			do
		    			{
		    				Latlngs waylatlngs = new Latlngs();
		    				waylatlngs.setrouteNO(cursor.getString(1));
		    				waylatlngs.setRouteLatitude(cursor.getString(2));
		    				waylatlngs.setRouteLongitude(cursor.getString(3));
		    				
		    				// Adding data to list
		    				waypoint_list.add(waylatlngs);
		    			}
		    			while (cursor.moveToNext());
		    		}
		    		cursor.close();
		    		db.close(); 
		    	}
		    	catch (Exception e)
		    	{
		    		Log.e("all_contact",""+e);
		    	}
		  		return waypoint_list;
		  	}
		  	
		  	public void deletecategorytable() 
			{
				SQLiteDatabase db = this.getWritableDatabase();
				
				// DELETE empties the rows but keeps the table, and AUTOINCREMENT does not reuse
				// ids that were already issued.
				db.execSQL("delete from "+TABLE_ROUTE_CATEGORY);
				db.close();
			}
			
		  	public void deletelatlngtable()
			{
				SQLiteDatabase db = this.getWritableDatabase();
				
				// The waypoint table is emptied the same way, leaving its structure and id
				// sequence in place.
				db.execSQL("delete from "+TABLE_ROUTE_LATLNGS);
				db.close();
			}
		  	

}
