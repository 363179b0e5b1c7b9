package com.cydedex.ridoapp.View;

import java.util.List;

public interface RideGiverselectionview extends view {

    String getmakeid();

    String getmodelid();

    String getVehicleRegistrationno();

    String getVehiclecolor();

    String getothermakeandmodel();

    /**
     * Takes display names and their ids as two separate lists rather than one list of pairs.
     */
    void Add_all_make(List<String> allmake, List<String> make_id);
    void Add_all_model(List<String> allmodel, List<String> model_id);

     void setErrortext(String Message, int id);

    void dismissProgressdialog();

    void showProgressdialog();

    void navigateToRideUploadselection();
}
