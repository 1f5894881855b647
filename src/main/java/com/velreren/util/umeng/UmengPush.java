/*
 * Groups static push entry points for setup, the token, aliases, tags and weighted tags. Every
 * method body is empty, so no call changes any state.
 */
package com.velreren.util.umeng;

import android.app.Application;

public class UmengPush {

    public static void init(Application application) {

    }

    public static void onStart() {

    }

    public static String getToken() {
        // Always returns an empty string, whether or not init or onStart has been called.
        return "";
    }

    public static void setAlias(String userId, String aliasType) {

    }

    public static void addAlias(String userId, String aliasType) {

    }

    public static void deleteAlias(String userId, String aliasType) {

    }

    public static void getTags() {

    }

    public static void addTags(String tags) {

    }

    public static void deleteTags(String tags) {

    }

    public static void getWeightedTags() {

    }

    public static void addWeightedTags(String tags) {

    }

    public static void deleteWeightedTags(String tags) {

    }
}
