package com.cydedex.ridoapp.View;

/**
 * Licence upload for a ride taker; unlike the giver version it also reports a document type.
 */
public interface RidetakerUploadView extends  view{


    void showProgressdialog();

    void dismissProgressdialog();

    String getDocumenttype();

    String getLicence_frontImage();

    String getLicence_backImage();
    String getLicence_frontfilename();

    String getLicence_backfilename();

    void navigateToTermsandconditons();
    void setErrortext(String Message, int id);


}
