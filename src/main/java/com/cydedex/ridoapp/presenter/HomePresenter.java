/*
 * Declares the two home-screen choices, giving a ride or taking one.
 */
package com.cydedex.ridoapp.presenter;

public interface HomePresenter {

    void OnClickGiveaRide();

    void OnClickTakeaRide();
}
