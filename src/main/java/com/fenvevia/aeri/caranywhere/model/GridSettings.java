/*
 * One booking entry made of three ints. fill builds it from a list child element named
 * GridSettings in queryBookingInfo replies and parses each field with Integer.parseInt.
 */
package com.fenvevia.aeri.caranywhere.model;

/**
 * 一条预约：rows 时间(秒)，count 空调温度 0-17，columns 预约编号
 */
public class GridSettings {
	private int rows;
	private int count;
	private int columns;

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getColumns() {
		return columns;
	}

	public void setColumns(int columns) {
		this.columns = columns;
	}
}
