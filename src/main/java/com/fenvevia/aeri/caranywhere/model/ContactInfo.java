/*
 * Mutable holder of a contact's priority, name, email and phone, with a getter and setter per
 * field. Nothing validates the values, and fields stay null or 0 until they are set.
 */
package com.fenvevia.aeri.caranywhere.model;

public class ContactInfo {
	private int priority;
	private String name;
	private String email;
	private String phone;

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
