package com.example.christhu.model.Api.Login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST /login: status is true only for a stored phone number with that password.
 */
public class LoginModel {

    @SerializedName("status")
    @Expose
    public boolean status;
}
