// Stand-in for the Paytm payment SDK com.paytm.pgsdk (not the vendor's code): the order's request parameters (ORDER_ID, TXN_AMOUNT ...).
package com.paytm.pgsdk;

import java.util.Map;

public class PaytmOrder {
    private final Map<String, String> params;

    public PaytmOrder(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
