package com.cydedex.ridoapp.View;

public interface farechartview extends  view {

    /**
     * All four fare values arrive as preformatted text.
     */
    void Setfaretexts(String startingtravellingtxt, String afterkmtxt, String peakhourstxt, String waitingchargetxt);

}
