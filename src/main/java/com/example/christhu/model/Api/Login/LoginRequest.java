/*
 * Holds a phone number and password, set only through the constructor, which Gson writes as the
 * JSON keys phone_number and password.
 */
package com.example.christhu.model.Api.Login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /login and POST /register.
 */
public class LoginRequest {

    @Expose
    @SerializedName("phone_number")
    private String phoneNumber;
    @Expose
    @SerializedName("password")
    private String password;

    public LoginRequest(String phoneNumber, String password) {
        this.phoneNumber = phoneNumber;
        this.password = password;
    }
}
