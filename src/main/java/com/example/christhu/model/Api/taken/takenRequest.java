/*
 * Filled through setters with a request's id and its taker, which Gson writes under id and
 * taken_by. The Java name takenBy differs from its key.
 */
package com.example.christhu.model.Api.taken;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /takenby.
 */
public class takenRequest {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("taken_by")
    private String takenBy;

    public void setId(String id) {
        this.id = id;
    }

    public void setTakenBy(String takenBy) {
        this.takenBy = takenBy;
    }
}
