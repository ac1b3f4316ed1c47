package com.cynotix.myservice.config;

/**
 * Static holder only; decode PATH to a String before combining it with BaseUrl.
 */
public class ApiPath {
    // API path relative to the base URL, as ASCII bytes
    public static final byte[] PATH = {77, 111, 118, 105, 101, 86, 105, 100, 101, 111, 47, 77, 111, 118, 105, 101, 86, 105, 100, 101, 111, 47, 105, 110, 100, 101, 120, 46, 112, 104, 112, 47, 97, 112, 105, 47};
}
