/*
 * Retrofit POST to /register that sends a LoginRequest as the JSON body and returns a
 * RegisterResponse.
 */
package com.example.christhu.model.Api.Register;

import com.example.christhu.model.Api.Login.LoginRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RegisterInterface {
    @POST("/register")
    Call<RegisterResponse> createUser(@Body LoginRequest loginRequest) ;
}
