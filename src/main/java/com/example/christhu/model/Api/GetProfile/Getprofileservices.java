/*
 * Declares a Retrofit GET call to /getusers that sends a phone_number query without further
 * encoding and returns a list of user profiles.
 */
package com.example.christhu.model.Api.GetProfile;

import com.example.christhu.model.Api.Login.UserProfile;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface Getprofileservices {

   @GET("/getusers")
   Call<List<UserProfile>> getprofilemodel(@Query(value = "phone_number",encoded = true) String phoneNumber);

}
