/*
 * Uploads user profiles through one shared instance. getInstance creates it on first use, and its
 * constructor builds a Retrofit client with Gson conversion and a UserDetailsInterface proxy.
 * createUser posts the profile asynchronously and hands the UserProfile reply, or the failure, to
 * the callback.
 */
package com.example.christhu.model.Api.User_Details;

import com.example.christhu.model.Api.Login.UserProfile;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UserDetailsApi {


    private static UserDetailsInterface service;

    private static UserDetailsApi apiManager;

    private UserDetailsApi() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("userdetails.base.url", "https://api.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        service = retrofit.create(UserDetailsInterface.class);
    }

    public static UserDetailsApi getInstance() {
        if (apiManager == null) {
            apiManager = new UserDetailsApi();

        }
        return apiManager;
    }

    public void createUser(UserProfile userProfile, Callback<UserProfile> callback) {
        Call<UserProfile> call = service.createUser(userProfile);
        call.enqueue(callback);
    }
}
