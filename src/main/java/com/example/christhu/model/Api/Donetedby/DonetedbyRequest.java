/*
 * Retrofit interface that posts a DonetedRequest as JSON to /donatedby and parses the reply as a
 * RoleChangeResponse.
 */
package com.example.christhu.model.Api.Donetedby;

import com.example.christhu.model.Api.changeRole.RoleChangeResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DonetedbyRequest {

    @POST("/donatedby")
    Call<RoleChangeResponse> donatedBy(@Body DonetedRequest donetedRequest);
}
