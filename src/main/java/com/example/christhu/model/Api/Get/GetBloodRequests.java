/*
 * Retrofit interface for GET /getbloodrequests. It returns either every request or those filtered
 * by a posted_by or donated_by query value, with Gson parsing the JSON array into BloodRequests.
 */
package com.example.christhu.model.Api.Get;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GetBloodRequests {

    @GET("/getbloodrequests")
    Call<List<BloodRequests>> getBloodRequsts();

    @GET("/getbloodrequests")
    Call<List<BloodRequests>> getPostedMyBloodRequsts(@Query("posted_by") String postedBy);

    @GET("/getbloodrequests")
    Call<List<BloodRequests>> getMyDonatedBloodRequsts(@Query("donated_by") String donatedBy);
}
