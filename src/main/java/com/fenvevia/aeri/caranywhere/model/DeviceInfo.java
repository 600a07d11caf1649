/*
 * Recommended-app record used as a list item of PageGroup. The element names in a reply must match
 * the setter names, because fill maps a child element such as <name> to setName and passes its
 * text unchanged.
 */
package com.fenvevia.aeri.caranywhere.model;

/**
 * 推荐应用：name 名称，model 说明，version 图标地址，serial 链接
 */
public class DeviceInfo {
	private String name;
	private String model;
	private String version;
	private String serial;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}
}
