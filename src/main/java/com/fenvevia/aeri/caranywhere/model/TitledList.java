/*
 * Reply bean for getVideoInfo. code is parsed as an int and title taken as text, while fill builds
 * entries from child elements named after a model class such as VehicleSpec.
 */
package com.fenvevia.aeri.caranywhere.model;

import java.util.List;

public class TitledList {
	private int code;
	private String title;
	private List<VehicleSpec> entries;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<VehicleSpec> getEntries() {
		return entries;
	}

	public void setEntries(List<VehicleSpec> entries) {
		this.entries = entries;
	}
}
