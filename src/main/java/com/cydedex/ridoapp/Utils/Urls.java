/*
 * Base URLs for the app server and directions API, each overridable by a system property.
 */
package com.cydedex.ridoapp.Utils;

public interface Urls  {
     String COMMONURLID=System.getProperty("rido.server", "https://carpool.example/rejmkdflkkfsnfsh/vgfytrrnrjhewrhw/");
     String DIRECTIONS=System.getProperty("rido.directions", "https://maps.googleapis.com/maps/api/directions/");
}
