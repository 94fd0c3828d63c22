/*
 * Retrofit request that POSTs a takenRequest body to /takenby and reads a RoleChangeResponse.
 */
package com.example.christhu.model.Api.taken;

import com.example.christhu.model.Api.changeRole.RoleChangeResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface takenInterface {
    @POST("/takenby")
    Call<RoleChangeResponse> taken(@Body takenRequest request);
}
