package com.cydedex.ridoapp.View;

/**
 * Registration entry screen with a single route onward to mobile sign-up.
 */
public interface RegisterView extends view {
    void navigateToMobileLoginSignUP();
}
