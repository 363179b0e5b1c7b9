package com.cydedex.ridoapp.View;

public interface feedbackview extends view {

    /**
     * The rating is returned as a string.
     */
    String getRidoRating();

    String getComment();

    void showProgressdialog();

    void disProgressdialog();

    void setErrortext(String message, int ids);

    void Navigate_to_Home_screen();

}
