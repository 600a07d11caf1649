/*
 * A fixed set of car models, each with a Chinese display name, a second display name, a Latin code
 * and an integer category. Models can be looked up by their Chinese name.
 */
package com.fenvevia.aeri.caranywhere;

public enum CarModel {
	e6("e6先行者", "E6", "E6", 0), qin("秦", "秦", "Qin", 2), siRui("思锐", "思锐",
			"SiRui", 1), s7("S7", "S7", "S7", 1), tang("唐", "唐", "Tang", 2), suRui(
			"速锐", "速锐", "SuRui", 1), g5("G5", "G5", "G5", 1), g6("G6", "G6", "G6",
			1), s6("S6", "S6", "S6", 1), m6("M6", "M6", "M6", 1);

	private CarModel(String nameZh, String nameEn, String code, int category) {
		this.nameZh = nameZh;
		this.nameEn = nameEn;
		this.code = code;
		this.category = category;
	}

	private String nameZh;
	private String nameEn;
	private String code;
	private int category;

	/**
	 * Uses equals in declaration order, so the match is exact and case-sensitive. A null argument
	 * throws NullPointerException.
	 */
	public static CarModel fromName(String nameZh) {
		for (CarModel important : CarModel.values()) {
			if (nameZh.equals(important.getNameZh())) {
				return important;
			}
		}
		// unknown names fall back to siRui
		return siRui;
	}

	public String getNameZh() {
		return nameZh;
	}

	public String getNameEn() {
		return nameEn;
	}

	public String getCode() {
		return code;
	}

	public int getCategory() {
		return category;
	}
}
