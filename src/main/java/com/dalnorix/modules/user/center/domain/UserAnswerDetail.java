/*
 * Serializable record of one answer: ids, title, HTML body, like value, time, comment count and
 * author name.
 */
package com.dalnorix.modules.user.center.domain;

import java.io.Serializable;

public class UserAnswerDetail implements Serializable {
	

	public int answerId;
	public int topicId;
	public String talkingTypeName;
	public String tile;
	public String context;
	public int islike;
	public long time;
	public int commentsNum;
	public String usersname;
}
