/*
 * Serializable record of one topic: id, title, answer text, answer count and creation time.
 */
package com.dalnorix.modules.user.center.domain;

import java.io.Serializable;

public class UserTopicDetail implements Serializable {

	public int id;
	public String tile;
	public String answerContent;
	public int answerNum;
	public long create_time;
	
}
