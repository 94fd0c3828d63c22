package com.example.christhu.model.Api.Register;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST /register: status is false when the phone number is taken.
 */
public class RegisterResponse {

    @SerializedName("status")
    @Expose
    public boolean status;
}
