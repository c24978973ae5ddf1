/*
 * Serializable profile summary: name, photo, sex code and two attention counts.
 */
package com.dalnorix.modules.user.center.domain;

import java.io.Serializable;

public class UserCenterInfo implements Serializable {
	

	public String user_name;
	public String user_photo;
	public int user_sex;
	public int attentionNum;
	public int owneratentionNum;
	
}
