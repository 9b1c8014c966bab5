/*
 * Wrapper holding one list of TrainingTime entries; the list stays null until set.
 */
package com.zaltevik.coach.modle.response;

import java.util.List;

public class TrainingTimeBase {
	private List<TrainingTime> list;

	public List<TrainingTime> getList() {
		return list;
	}

	public void setList(List<TrainingTime> list) {
		this.list = list;
	}
}
