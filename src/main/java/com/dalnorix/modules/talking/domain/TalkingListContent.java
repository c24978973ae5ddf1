/*
 * Gson-mapped page of list rows: the talking array, whose type matches what TalkingListAdapter2
 * takes, plus the size value sent with it.
 */
package com.dalnorix.modules.talking.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TalkingListContent implements Serializable{
    @SerializedName("talking")
    public ArrayList<TalkingListEntity> talking;
    @SerializedName("size")
    public int size;

}
