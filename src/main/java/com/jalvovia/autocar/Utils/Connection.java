package com.jalvovia.autocar.Utils;

/**
 * Base_url ends with a slash, and callers append endpoint names directly.
 */
public class Connection {

    //Main Url's
    public static String Base_url = "https://carrental.example/api/v1/";

    // The setting "autocar.base_url" points the app at another server, such as the stub on this
    // machine.
    static {
        Base_url = System.getProperty("autocar.base_url", Base_url);
    }
}
