/*
 * Wraps a single MyCoach under details; null until set.
 */
package com.zaltevik.coach.modle.response;

public class CoachDetails {
	private MyCoach details;

	public MyCoach getDetails() {
		return details;
	}

	public void setDetails(MyCoach details) {
		this.details = details;
	}
}
