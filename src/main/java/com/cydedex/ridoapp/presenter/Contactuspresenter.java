/*
 * Declares the contact-us actions of loading ride history and submitting a query, both implemented
 * by ContactUsImpl.
 */
package com.cydedex.ridoapp.presenter;

public interface Contactuspresenter {

    public void Addhistorydatas();
    public void OnclickSubmitQuery();

}
