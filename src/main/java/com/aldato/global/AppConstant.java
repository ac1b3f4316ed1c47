/*
 * Holds two string key constants grouped in a nested PrefKeys interface.
 */
package com.aldato.global;

public class AppConstant {

    public interface PrefKeys {
        String PREF_TAG = "MOVIE_VIDEO";
        String AD_SHOW_COUNTER = "ad_show_counter";
    }


}
