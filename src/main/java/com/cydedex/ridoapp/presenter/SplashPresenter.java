/*
 * Declares the single action run when the splash screen is created.
 */
package com.cydedex.ridoapp.presenter;

public interface SplashPresenter {

    void onCreateSplash();
}
