package com.jalvovia.autocar.Utils;

/**
 * Base_url ends with a slash, and callers append endpoint names directly.
 */
public class Connection {

    //Main Url's
    public static String Base_url = "https://carrental.example/api/v1/";
}
