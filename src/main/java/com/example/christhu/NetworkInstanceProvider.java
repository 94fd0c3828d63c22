/*
 * Builds the Retrofit client through which the app's request interfaces are created, with Gson
 * turning JSON bodies into objects. getProviderInstance makes one shared provider lazily, but it
 * calls init on every call. So each caller gets a newly built OkHttpClient and Retrofit on the
 * same instance. Each call also stores the session singleton.
 */
package com.example.christhu;

import com.example.christhu.utils.SessionMaintainence;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkInstanceProvider {


    private static String type;
    private static NetworkInstanceProvider instance;


    private static SessionMaintainence session;


    /**
     * Read once when the class loads. To point at another host, set the api.base.url system
     * property before the class is first used.
     */
    private static final String BASE_URL = System.getProperty("api.base.url", "https://api-host.example");

    private Retrofit retrofit1;
    private Retrofit retrofit;

    private NetworkInstanceProvider() {
    }

    public static NetworkInstanceProvider getProviderInstance() {
        if (instance == null) {
            instance = new NetworkInstanceProvider();
        }
        instance.init();
        session = SessionMaintainence.getInstance();
        return instance;
    }

    private void init() {

        // Allows one minute to connect and up to ten minutes of silence while reading, so a
        // stalled reply is waited on for a long time before onFailure runs.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(10, TimeUnit.MINUTES)
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

    }

    public Retrofit getNetworkInstance() {
        return retrofit;
    }

}
