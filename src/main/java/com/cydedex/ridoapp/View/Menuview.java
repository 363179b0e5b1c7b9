package com.cydedex.ridoapp.View;

/**
 * Side-menu contract: profile header text, navigation targets and error display.
 */
public interface Menuview extends view{

    void NavigatetoEditProfile();

    void NavigatePaytmSignUp();

    void setMenuprofile(String name, String mobileno);

    void Navigatetotermsandcondition();

    public void setErrortext(String message, int ids);

}
