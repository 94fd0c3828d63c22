/*
 * Carries one blood request between the app and the server as JSON through Gson. Each field is
 * bound to its snake_case key by @SerializedName, so a Java field can be renamed freely, but
 * changing an annotation value breaks the match with the server. All sixteen values, ages and unit
 * counts included, are Strings. They are set by the constructor, or by Gson when it parses a
 * reply, and the class has no setters.
 */
package com.example.christhu.model.Api.Get;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One blood request, as posted to and listed by the API.
 */
public class BloodRequests {

    @Expose
    @SerializedName("patient_name")
    private String patientName;
    @Expose
    @SerializedName("gender")
    private String gender;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("age")
    private String age;
    @Expose
    @SerializedName("blood_group")
    private String bloodGroup;
    /**
     * The unit count is held as text, such as "2", so any arithmetic on it needs a parse first.
     */
    @Expose
    @SerializedName("req_units")
    private String reqUnits;
    @Expose
    @SerializedName("hospital")
    private String hospital;
    @Expose
    @SerializedName("attender_name")
    private String attenderName;
    @Expose
    @SerializedName("attender_number")
    private String attenderNumber;
    @Expose
    @SerializedName("date_time_limit")
    private String dateTimeLimit;
    @Expose
    @SerializedName("address")
    private String address;
    /**
     * This field and the next three keep the server's snake_case spelling in Java, which is why
     * their getters are getTaken_by, getDonated_by and getBlood_type.
     */
    @Expose
    @SerializedName("taken_by")
    private String taken_by;
    @Expose
    @SerializedName("donated_by")
    private String donated_by;
    @Expose
    @SerializedName("posted_by")
    private String posted_by;
    @Expose
    @SerializedName("blood_type")
    private String blood_type;
    @Expose
    @SerializedName("surgery")
    private String surgery;

    /**
     * All sixteen arguments are Strings taken by position, so two swapped arguments still compile.
     * Keep the order of the field list, which callers follow.
     */
    public BloodRequests(String patientName, String gender, String id, String age, String bloodGroup, String reqUnits, String hospital, String attenderName, String attenderNumber, String dateTimeLimit, String address, String taken_by, String donated_by, String posted_by, String blood_type, String surgery) {
        this.patientName = patientName;
        this.gender = gender;
        this.id = id;
        this.age = age;
        this.bloodGroup = bloodGroup;
        this.reqUnits = reqUnits;
        this.hospital = hospital;
        this.attenderName = attenderName;
        this.attenderNumber = attenderNumber;
        this.dateTimeLimit = dateTimeLimit;
        this.address = address;
        this.taken_by = taken_by;
        this.donated_by = donated_by;
        this.posted_by = posted_by;
        this.blood_type = blood_type;
        this.surgery = surgery;
    }

    public String getId() {
        return id;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public String getReqUnits() {
        return reqUnits;
    }

    public String getHospital() {
        return hospital;
    }

    public String getAttenderName() {
        return attenderName;
    }

    public String getAttenderNumber() {
        return attenderNumber;
    }

    public String getDateTimeLimit() {
        return dateTimeLimit;
    }

    public String getTaken_by() {
        return taken_by;
    }

    public String getDonated_by() {
        return donated_by;
    }

    public String getBlood_type() {
        return blood_type;
    }
}
