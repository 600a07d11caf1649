/*
 * Adds version-style accessors on top of MenuItem without fields of its own: each pair reads or
 * writes one inherited field, so the code sits in count, the URL in detail, the note in time and
 * the name in title, and MenuItem code reading those fields sees these values.
 */
package com.fenvevia.aeri.caranywhere.model;

/**
 * 公告(BulletinInfo)：ID、Content、PublishTime、Title，列表中作为 MenuItem 显示
 */
public class VersionInfo extends MenuItem {

	public int getVersionCode() {
		return count;
	}

	public void setVersionCode(int versionCode) {
		this.count = versionCode;
	}

	public String getDownloadUrl() {
		return detail;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.detail = downloadUrl;
	}

	public String getReleaseNote() {
		return time;
	}

	public void setReleaseNote(String releaseNote) {
		this.time = releaseNote;
	}

	public String getVersionName() {
		return title;
	}

	public void setVersionName(String versionName) {
		this.title = versionName;
	}
}
