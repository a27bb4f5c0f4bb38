/*
 * Creates the Retrofit implementation of APIRequests on the first getInstance call and returns
 * that cached object afterwards. Its HTTP client, base URL and Gson converter stay fixed from then
 * on.
 */
package com.lorrator.dishaclasses.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {

    private static APIRequests apiRequests;
    /**
     * Read once when the class loads, so changing the system property afterwards has no effect.
     * Retrofit rejects a base URL that does not end in "/".
     */
    private static final String BASE_URL = System.getProperty("dishaclasses.apiBaseUrl", "https://app.backend.example/app/courses/");

    /**
     *
     * @return singleton instance
     */
    public static APIRequests getInstance() {
        if(apiRequests == null){

            OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            apiRequests = retrofit.create(APIRequests.class);
        }

        return apiRequests;
    }
}
