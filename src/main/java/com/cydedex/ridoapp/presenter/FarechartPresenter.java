/*
 * Declares a single action that fetches fare chart details.
 */
package com.cydedex.ridoapp.presenter;

public interface FarechartPresenter {

    void Ongettingfarechartdetails();
}
