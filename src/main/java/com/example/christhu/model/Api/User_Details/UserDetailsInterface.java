/*
 * Retrofit POST to /adduserprofile that sends a UserProfile as the JSON body and parses the reply
 * as a UserProfile.
 */
package com.example.christhu.model.Api.User_Details;

import com.example.christhu.model.Api.Login.UserProfile;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserDetailsInterface {

    @POST("/adduserprofile")
    Call<UserProfile> createUser(@Body UserProfile userProfile);
}
