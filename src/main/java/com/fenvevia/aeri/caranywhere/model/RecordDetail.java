/*
 * Login reply bean filled by fill. entries is built from child elements named after a model class
 * such as ScreenConfig, and stays null when the reply has no entries element. status, code and
 * count are parsed as ints, so non-numeric text fails the whole parse and object returns null.
 */
package com.fenvevia.aeri.caranywhere.model;

import java.util.ArrayList;

/**
 * 登录结果：status 0 成功，code 用户代码，count 消息通知，entries 车辆列表，name 错误代码
 */
public class RecordDetail {
	private int status;
	private int code;
	private int count;
	private ArrayList<ScreenConfig> entries;
	private String name;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public ArrayList<ScreenConfig> getEntries() {
		return entries;
	}

	public void setEntries(ArrayList<ScreenConfig> entries) {
		this.entries = entries;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
