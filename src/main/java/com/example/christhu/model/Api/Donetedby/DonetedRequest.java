/*
 * Request body for the donatedby endpoint. Gson writes the blood request's id and the donor value
 * under the keys "id" and "donator".
 */
package com.example.christhu.model.Api.Donetedby;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DonetedRequest {

    /**
     * Takes the id first and then the donator, the reverse of the field order below.
     */
    public DonetedRequest( String id, String donator) {
        this.id = id;
        this.donator = donator;
    }

    @Expose
    @SerializedName("donator")
    private String donator;
    @Expose
    @SerializedName("id")
    private String id;

    public String getDonator() {
        return donator;
    }

    public void setDonator(String donator) {
        this.donator = donator;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
