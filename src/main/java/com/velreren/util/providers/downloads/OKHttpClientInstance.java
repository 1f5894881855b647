/*
 * Lazily creates one shared holder, and callers reuse its single OkHttp client through
 * getInstance().client().
 */
package com.velreren.util.providers.downloads;

import okhttp3.OkHttpClient;

public class OKHttpClientInstance {

    private static OKHttpClientInstance sInstance = null;

    private OkHttpClient mOkHttpClient = new OkHttpClient();

    /**
     * Synchronized so that concurrent first calls cannot each create a separate holder and client.
     */
    public static synchronized OKHttpClientInstance getInstance() {
        if (sInstance == null) {
            sInstance = new OKHttpClientInstance();
        }
        return sInstance;
    }

    private OKHttpClientInstance() {
    }

    public OkHttpClient client() {
        return this.mOkHttpClient;
    }
}
