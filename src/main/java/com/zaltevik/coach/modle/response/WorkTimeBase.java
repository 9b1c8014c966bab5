/*
 * Wrapper holding one list of time strings in timearr; null until set.
 */
package com.zaltevik.coach.modle.response;

import java.util.List;

public class WorkTimeBase {
	private List<String> timearr;

	public List<String> getTimearr() {
		return timearr;
	}

	public void setTimearr(List<String> timearr) {
		this.timearr = timearr;
	}
}
