/*
 * Plain data holder with four independent String properties, each set and read through its own
 * getter and setter, with no checks, defaults or derived values; every field stays null until set.
 */
package com.fenvevia.aeri.caranywhere.model;

/**
 * 视频：brand 标题，year 时间，plate 缩略图地址，color 视频地址
 */
public class VehicleSpec {
	private String brand;
	private String year;
	private String plate;
	private String color;

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getPlate() {
		return plate;
	}

	public void setPlate(String plate) {
		this.plate = plate;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}
}
