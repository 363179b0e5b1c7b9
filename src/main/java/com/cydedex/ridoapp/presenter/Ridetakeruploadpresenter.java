/*
 * Declares a single document upload action for ride taker uploads.
 */
package com.cydedex.ridoapp.presenter;

public interface Ridetakeruploadpresenter {

    public void Uploaddocuments();
}
