package com.dalneno.android.contentsdk.model;

/**
 * A news channel. Two channels are equal when their ids are. userFlag 1 puts it among the user's
 * channels; maskFlag 1 marks it as new to the user.
 */
public class Channel {

	private final long id;
	private String name;
	private final int userFlag;
	private int maskFlag;
	private int countryId;

	public Channel(long id, String name, int userFlag) {
		this.id = id;
		this.name = name;
		this.userFlag = userFlag;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getUserFlag() {
		return userFlag;
	}

	public int getMaskFlag() {
		return maskFlag;
	}

	public void setMaskFlag(int maskFlag) {
		this.maskFlag = maskFlag;
	}

	public int getCountryId() {
		return countryId;
	}

	public void setCountryId(int countryId) {
		this.countryId = countryId;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Channel && ((Channel) o).id == id;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(id);
	}
}
