/*
 * Wrapper holding one list of MyCoach entries; null until set.
 */
package com.zaltevik.coach.modle.response;

import java.util.List;

public class MyCoachBase {

	private List<MyCoach> list;

	public List<MyCoach> getList() {
		return list;
	}

	public void setList(List<MyCoach> list) {
		this.list = list;
	}
}
