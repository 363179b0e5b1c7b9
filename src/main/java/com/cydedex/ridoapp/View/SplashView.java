package com.cydedex.ridoapp.View;

/**
 * Splash screen with a single route onward to registration.
 */
public interface SplashView extends view {

    void navigateToRegister();

}
