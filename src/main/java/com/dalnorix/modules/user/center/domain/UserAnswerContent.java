/*
 * One page of answers: a rows count plus the UserAnswerDetail entries.
 */
package com.dalnorix.modules.user.center.domain;

import java.util.ArrayList;

public class UserAnswerContent {
	
	public int rows;
	public ArrayList<UserAnswerDetail> list;
	

}
