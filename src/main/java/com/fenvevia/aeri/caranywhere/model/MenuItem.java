/*
 * The fields are package-private with getters only, so only code in the model package can set
 * them.
 */
package com.fenvevia.aeri.caranywhere.model;

/**
 * 列表中的一条公告：标题、内容、时间、编号
 */
public class MenuItem {
	String title;
	String detail;
	String time;
	int count;

	public String getTitle() {
		return title;
	}

	public String getDetail() {
		return detail;
	}

	public String getTime() {
		return time;
	}

	public int getCount() {
		return count;
	}
}
