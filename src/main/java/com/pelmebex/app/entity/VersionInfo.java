/*
 * Maps the server's version-check reply, carrying the latest version code, release notes, download
 * address and the update and forced-update flags.
 */
package com.pelmebex.app.entity;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;

/**
 * 版本更新信息
 */
public class VersionInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	// 最新版本号
	@SerializedName("Code")
	private String Code;

	// 更新说明
	@SerializedName("Description")
	private String Description;

	// 下载地址
	@SerializedName("DownloadPath")
	private String DownloadPath;

	// 是否有更新
	@SerializedName("IsUpdate")
	private boolean IsUpdate;

	// 是否强制更新
	@SerializedName("IsForcedUpdate")
	private boolean IsForcedUpdate;

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	/**
	 * The download path, IsUpdate and IsForcedUpdate have getters but no setters here, so they
	 * come only from the mapped JSON.
	 */
	public String getDownloadPath() {
		return DownloadPath;
	}

	/**
	 * A primitive boolean: false when the field is missing.
	 */
	public boolean getIsUpdate() {
		return IsUpdate;
	}

	public boolean getIsForcedUpdate() {
		return IsForcedUpdate;
	}
}
