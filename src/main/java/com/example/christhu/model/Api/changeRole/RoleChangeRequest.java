/*
 * Built empty and filled through its two setters, then written by Gson under phone_number and
 * role. A setter left uncalled leaves its field null.
 */
package com.example.christhu.model.Api.changeRole;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /updaterole.
 */
public class RoleChangeRequest {

    @Expose
    @SerializedName("phone_number")
    private String phoneNumber;
    @Expose
    @SerializedName("role")
    private String role;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
