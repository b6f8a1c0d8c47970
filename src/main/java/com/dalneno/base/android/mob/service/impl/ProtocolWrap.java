package com.dalneno.base.android.mob.service.impl;

import java.util.HashMap;
import java.util.Map;

/**
 * Describes one HTTP request. Timeouts of -1 mean none was set, while retry and post compression
 * start enabled.
 */
public class ProtocolWrap {
	private Map<String, String> urlParams;
	private String urlPath;
	private Map<String, String> headerValues;
	private byte[] postData;
	private int connectTimeout = -1;
	private int soTimeout = -1;
	private boolean reTry = true;
	private boolean canCompressPost = true;
	private String host;

	public int getConnectTimeout() {
		return connectTimeout;
	}

	/**
	 * Created on first use so callers can add headers without a null check. The stored map is
	 * returned, so changes persist.
	 */
	public Map<String, String> getHeaderValues() {
		if (this.headerValues == null) {
			this.headerValues = new HashMap();
		}
		return this.headerValues;
	}

	public String getHost() {
		return this.host;
	}

	public byte[] getPostData() {
		return this.postData;
	}

	public int getSoTimeout() {
		return soTimeout;
	}

	/**
	 * Null until setUrlParams is called.
	 */
	public Map<String, String> getUrlParams() {
		return urlParams;
	}

	public String getUrlPath() {
		return urlPath;
	}

	public boolean isCanCompressPost() {
		return canCompressPost;
	}

	public boolean isReTry() {
		return reTry;
	}

	public void setCanCompressPost(boolean canCompressPost) {
		this.canCompressPost = canCompressPost;
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public void setHeaderValues(Map<String, String> headerValues) {
		this.headerValues = headerValues;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setPostData(byte[] postData) {
		this.postData = postData;
	}

	public void setReTry(boolean reTry) {
		this.reTry = reTry;
	}

	public void setSoTimeout(int soTimeout) {
		this.soTimeout = soTimeout;
	}

	public void setUrlParams(Map<String, String> urlParams) {
		this.urlParams = urlParams;
	}

	public void setUrlPath(String urlPath) {
		this.urlPath = urlPath;
	}
}
