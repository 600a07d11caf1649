/*
 * Public-field holder that MenuBuilder fills directly, without setters.
 */
package com.fenvevia.aeri.caranywhere.model;

/**
 * 一个状态项：名称、说明、取值(0/1)
 */
public class StatusItem {
	public String title;
	public String subtitle;
	public int type;
}
