package com.example.christhu.model.Api.post;

import com.example.christhu.model.Api.Get.BloodRequests;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PostInterface {
    /**
     * Retrofit POST to postbloodrequests that sends a BloodRequests body and parses the reply as a
     * BloodRequests.
     */
    @POST("postbloodrequests")
    Call<BloodRequests> postBloodRequest(@Body BloodRequests bloodRequest);

}
