/*
 * One page of topics: a rows count plus the UserTopicDetail entries.
 */
package com.dalnorix.modules.user.center.domain;

import java.util.ArrayList;

public class UserTopicContent {
	
	public int rows;
	public ArrayList<UserTopicDetail> list;

}
