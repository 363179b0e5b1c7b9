// Stand-in for the Paytm payment SDK com.paytm.pgsdk (not the vendor's code): keeps the merchant's checksum URLs; they are never fetched here.
package com.paytm.pgsdk;

public class PaytmMerchant {
    private final String checksumGenerationUrl;
    private final String checksumValidationUrl;

    public PaytmMerchant(String checksumGenerationUrl, String checksumValidationUrl) {
        this.checksumGenerationUrl = checksumGenerationUrl;
        this.checksumValidationUrl = checksumValidationUrl;
    }
}
