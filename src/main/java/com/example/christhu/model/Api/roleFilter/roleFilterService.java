/*
 * Retrofit request that fetches the user profiles for a role, sending the role as query parameter
 * rolevalue.
 */
package com.example.christhu.model.Api.roleFilter;

import com.example.christhu.model.Api.Login.UserProfile;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface roleFilterService {

    /**
     * encoded = true makes Retrofit insert the role string into the URL without percent-encoding
     * it.
     */
    @GET("/getusers")
    Call<List<UserProfile>> filter(@Query(value = "rolevalue",encoded = true) String role);
}
