/*
 * Retrofit POST to /updaterole that sends a RoleChangeRequest body and expects a
 * RoleChangeResponse.
 */
package com.example.christhu.model.Api.changeRole;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ChangeRoleService {

    @POST("/updaterole")
    Call<RoleChangeResponse> changeRole(@Body RoleChangeRequest roleChangeRequest);
}
