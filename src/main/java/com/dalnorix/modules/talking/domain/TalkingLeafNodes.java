/*
 * Gson-mapped talking type with id, name, parent, description and picture; TalkingTabsAdapter
 * shows one tab per instance, labelled with its name.
 */
package com.dalnorix.modules.talking.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TalkingLeafNodes implements Serializable{

    @SerializedName("talking_type_id")
    public int talkingTypeId;
    @SerializedName("talking_type_name")
    public String talkingTypeName;
    /**
     * The parent is an int, so a missing key leaves it at 0.
     */
    @SerializedName("talking_type_parent")
    public int talkingTypeParent;
    @SerializedName("talking_type_description")
    public String talkingTypeDescription;
    @SerializedName("talking_type_picture")
    public String talkingTypePicture;
}
