/*
 * Gson model of a role-change reply; UserAdapter stores the new role only when status is true.
 */
package com.example.christhu.model.Api.changeRole;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RoleChangeResponse implements Serializable {

    @SerializedName("status")
    @Expose
    public boolean status;
}
