/*
 * Describes one route as a mutable record: an id, a route number, and its distance and duration
 * held as text. Constructors fill fewer fields from top to bottom, leaving the rest null or 0.
 */
package com.cydedex.ridoapp.Utils;

public class Route {
    public int _route_id;
    public String _route_no;
    /**
     * Distance and duration are free-form strings; nothing here parses them or checks their units.
     */
    public String _route_distance;
    public String _route_duration;

    public Route(){

    }
    public Route(int route_id,String route_no,String route_distance,String route_duration){
        this._route_id=route_id;
        this._route_no=route_no;
        this._route_distance=route_distance;
        this._route_duration=route_duration;
    }
    /**
     * Leaves _route_id at 0 for routes not yet given an id.
     */
    public Route(String route_no,String route_distance,String route_duration){
        this._route_no=route_no;
        this._route_distance=route_distance;
        this._route_duration=route_duration;
    }
    /**
     * Sets only the duration; the route number and distance stay null and the id stays 0.
     */
    public Route(String route_duration){
        this._route_duration=route_duration;
    }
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
    public String getRouteDistance(){
        return this._route_distance;
    }
    public void setRouteDistance(String route_distance){
        this._route_distance=route_distance;
    }
    public String getRouteduration(){
        return this._route_duration;
    }
    public void setRouteDuration(String Route_duration){
        this._route_duration=Route_duration;
    }
}
