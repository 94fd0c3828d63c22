/*
 * Retrofit POST to /login: sends a LoginRequest body and parses a LoginModel reply.
 */
package com.example.christhu.model.Api.Login;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginService {

    @POST("/login")
    Call<LoginModel> login(@Body LoginRequest loginRequest);
}
