/*
 * Holds one waypoint of a numbered route as a plain mutable record, with public fields plus
 * getter/setter pairs and coordinates kept as text rather than numbers.
 */
package com.cydedex.ridoapp.Utils;

public class Latlngs {
    public int _route_id;
    public String _route_no;
    /**
     * Coordinates are stored as strings, so callers parse them before using them as map positions;
     * nothing here checks their format.
     */
    public String _route_waypoint_latitude;
    public String _route_waypoint_longitude;

    public Latlngs(){

    }
    /**
     * Fills every field, for waypoints that already carry a stored id.
     */
    public Latlngs(int route_id,String route_no,String route_latitude,String route_longitude){
        this._route_id=route_id;
        this._route_no=route_no;
        this._route_waypoint_latitude=route_latitude;
        this._route_waypoint_longitude=route_longitude;
    }
    /**
     * Leaves _route_id at the int default of 0, for waypoints built before any id is assigned.
     */
    public Latlngs(String route_no,String route_latitude,String route_longitude){
        this._route_no=route_no;
        this._route_waypoint_latitude=route_latitude;
        this._route_waypoint_longitude=route_longitude;
    }

    /**
     * Returns 0 when the id was never set, so 0 cannot tell an unsaved waypoint from one whose id
     * is 0.
     */
    public int getrouteID(){
        return this._route_id;
    }
    public void setrouteID(int route_id){
        this._route_id=route_id;
    }
    public String getrouteNO(){
        return this._route_no;
    }
    public void setrouteNO(String Route_no){
        this._route_no=Route_no;
    }
    public String getRouteLatitude(){
        return this._route_waypoint_latitude;
    }
    public void setRouteLatitude(String route_latitude){
        this._route_waypoint_latitude=route_latitude;
    }
    public String getRouteLongitude(){
        return this._route_waypoint_longitude;
    }
    public void setRouteLongitude(String Route_Longitude){
        this._route_waypoint_longitude=Route_Longitude;
    }
}
