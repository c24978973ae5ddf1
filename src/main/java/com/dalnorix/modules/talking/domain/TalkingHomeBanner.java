/*
 * Gson-mapped home banner with an id, a target URL string and a picture string, each under its own
 * JSON key.
 */
package com.dalnorix.modules.talking.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TalkingHomeBanner implements Serializable{
    @SerializedName("banner_id")
    public int bannerId;
    @SerializedName("banner_url")
    public String bannerUrl;
    @SerializedName("banner_picture")
    public String bannerPicture;
}
