/*
 * Plain Serializable pair of a main picture string and a talking id.
 */
package com.dalnorix.modules.talking.domain;

import java.io.Serializable;

public class TalkingBanner implements Serializable{

    public String talking_main_picture;

   public int talking_id;

}
