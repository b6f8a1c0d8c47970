/*
 * A news source's id and name, fixed at construction; the two source parsers build these.
 */
package com.dalneno.android.contentsdk.model;

public class NewsSource {

	private final long id;
	private final String name;

	public NewsSource(long id, String name) {
		this.id = id;
		this.name = name;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
