/*
 * Declares the app's custom C2D_MESSAGE permission name as a string constant.
 */
package com.cydedex.ridoapp;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.cydedex.ridoapp.permission.C2D_MESSAGE";
    }
}
