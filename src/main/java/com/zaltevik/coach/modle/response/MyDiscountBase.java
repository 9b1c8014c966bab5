/*
 * Wrapper holding one list of MyDiscount entries; the list stays null until set.
 */
package com.zaltevik.coach.modle.response;

import java.util.List;

public class MyDiscountBase {
	private List<MyDiscount> list;

	public List<MyDiscount> getList() {
		return list;
	}

	public void setList(List<MyDiscount> list) {
		this.list = list;
	}
}
