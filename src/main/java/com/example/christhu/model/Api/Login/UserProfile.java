/*
 * Maps one user's name, phone number, blood group and role to JSON keys through Gson. Role is the
 * only field that can change after construction, through setRole.
 */
package com.example.christhu.model.Api.Login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A user's profile: sent to /adduserprofile, listed by /getusers and kept in the session.
 */
public class UserProfile {

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("phone_number")
    private String phoneNumber;
    /**
     * The key is "bloodgroup" with no underscore, unlike "blood_group" in BloodRequests; each key
     * must match what its endpoint sends.
     */
    @Expose
    @SerializedName("bloodgroup")
    private String bloodgroup;
    @Expose
    @SerializedName("role")
    private String role;

    /**
     * Role comes last; LoginFragment passes ROLES.DONAR for every new sign-up.
     */
    public UserProfile(String name, String phoneNumber, String bloodgroup, String role) {
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.bloodgroup = bloodgroup;
        this.role = role;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getBloodgroup() {
        return bloodgroup;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
