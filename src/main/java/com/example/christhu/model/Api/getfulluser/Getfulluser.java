/*
 * Retrofit GET to /getusers with no query, returning the list of user profiles.
 */
package com.example.christhu.model.Api.getfulluser;

import com.example.christhu.model.Api.Login.UserProfile;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface Getfulluser {

    @GET("/getusers")
    Call<List<UserProfile>> getallusermodel();
}
