package com.cydedex.ridoapp.Notifications;

/**
 * Keys read from incoming push-message extras. MESSAGE_KEY must match the field name the server
 * sends.
 */
public interface Config {

    // Google project id
    public static final String GOOGLE_PROJECT_ID = "YOUR_GOOGLE_PROJECT_ID";

    // Message key from Push Notification json data
    public static final String MESSAGE_KEY = "m";

    // Message status key
    public static final String MESSAGE_STATUS = "msgstatus";
}
