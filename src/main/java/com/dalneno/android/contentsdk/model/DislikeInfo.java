package com.dalneno.android.contentsdk.model;

/**
 * Why the user dislikes a news item: the reason's type and id.
 */
public class DislikeInfo {

	private final int type;
	private final long id;

	public DislikeInfo(int type, long id) {
		this.type = type;
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public long getId() {
		return id;
	}
}
