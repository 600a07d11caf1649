/*
 * Booking-query reply bean that fill populates. items comes through fill's list branch, code and
 * index are parsed ints, and message is raw text. Fields absent from the reply keep their
 * defaults, including code 0, so a reply with no code element reads like success.
 */
package com.fenvevia.aeri.caranywhere.model;

import java.util.ArrayList;

/**
 * 预约查询结果：code 0 成功，items 预约列表，message 错误代码，index 剩余次数
 */
public class TreeNode {
	private int code;
	private ArrayList<GridSettings> items;
	private String message;
	private int index;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public ArrayList<GridSettings> getItems() {
		return items;
	}

	public void setItems(ArrayList<GridSettings> items) {
		this.items = items;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
