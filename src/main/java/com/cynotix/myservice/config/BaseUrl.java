package com.cynotix.myservice.config;

/**
 * Static holder only; decode URL to a String before using it as a base address.
 */
public class BaseUrl {
    // Base URL of the API, as ASCII bytes
    public static final byte[] URL = {104, 116, 116, 112, 58, 47, 47, 97, 112, 105, 46, 101, 120, 97, 109, 112, 108, 101, 47};
}
