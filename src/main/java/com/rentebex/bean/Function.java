/*
 * Holds one record of text fields and integer codes as a Serializable bean whose only logic is a
 * getter and setter per field. Nothing here validates or links fields, so each value is exactly
 * what the last setter stored.
 */
package com.rentebex.bean;

import java.io.Serializable;

public class Function implements Serializable {
	private String content;
	private String id;
	private String managers;
	private String name;
	private String picture;
	private String remark;
	private Integer status;
	private String summary;
	private Integer type;
	private String viewUrl;
	private Integer weightSort;
	private String preUserId;
	/**
	 * The one primitive numeric field, so it is never null and a new instance reads 0. By contrast
	 * status, type and weightSort start as null and need a null check before unboxing to int.
	 */
	private int serviceType = 0;

	public String getPreUserId() {
		return this.preUserId;
	}

	public void setPreUserId(String preUserId) {
		this.preUserId = preUserId;
	}

	public String getContent() {
		return this.content;
	}

	public String getId() {
		return this.id;
	}

	public String getManagers() {
		return this.managers;
	}

	public String getName() {
		return this.name;
	}

	public String getPicture() {
		return this.picture;
	}

	public String getRemark() {
		return this.remark;
	}

	/**
	 * Returns int rather than Integer, unlike the other numeric getters, so callers cannot tell an
	 * unset value from an explicit 0.
	 */
	public int getServiceType() {
		return this.serviceType;
	}

	public Integer getStatus() {
		return this.status;
	}

	public String getSummary() {
		return this.summary;
	}

	public Integer getType() {
		return this.type;
	}

	public String getViewUrl() {
		return this.viewUrl;
	}

	public Integer getWeightSort() {
		return this.weightSort;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setManagers(String managers) {
		this.managers = managers;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setViewUrl(String viewUrl) {
		this.viewUrl = viewUrl;
	}

	public void setWeightSort(Integer weightSort) {
		this.weightSort = weightSort;
	}
}
