/*
 * Declares a Retrofit GET call to /getbloodrequests that sends a posted_by query without further
 * encoding and returns a list of blood requests.
 */
package com.example.christhu.model.Api.Getfilter;

import com.example.christhu.model.Api.Get.BloodRequests;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FilterService {
    @GET("/getbloodrequests")
    Call<List<BloodRequests>> filter(@Query(value = "posted_by", encoded = true) String posted_by);
}
