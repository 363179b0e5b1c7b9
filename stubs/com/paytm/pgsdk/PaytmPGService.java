// Stand-in for the Paytm payment SDK com.paytm.pgsdk (not the vendor's code): no payment can be made here, so every transaction
// fails (onTransactionFailure on the main looper, with ORDERID and STATUS "TXN_FAILURE"). Only a test may put
// its own subclass in productionService.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.security.cert.X509Certificate;

public class PaytmPGService {
    public static PaytmPGService productionService = new PaytmPGService();

    protected PaytmOrder order;
    protected PaytmMerchant merchant;

    public static PaytmPGService getProductionService() {
        return productionService;
    }

    public void initialize(PaytmOrder order, PaytmMerchant merchant, X509Certificate certificate) {
        this.order = order;
        this.merchant = merchant;
    }

    public void startPaymentTransaction(Context context, boolean hideHeader,
            boolean sendAllChecksumResponseParametersToPGServer, final PaytmPaymentTransactionCallback callback) {
        final String message = "Payments cannot be made in this build";
        final Bundle response = new Bundle();
        response.putString("ORDERID", order.getParams().get("ORDER_ID"));
        response.putString("STATUS", "TXN_FAILURE");
        response.putString("RESPMSG", message);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onTransactionFailure(message, response);
            }
        });
    }
}
