package com.dalneno.base.android.mob.service.impl;

import com.dalneno.base.android.mob.model.PageInfo;
import com.dalneno.base.android.mob.service.ActionException;

import org.json.JSONObject;

public abstract class ACheckableJsonPacker<T> {

	private PageInfo pageInfo;

	public PageInfo getPageInfo() {
		return this.pageInfo;
	}

	protected abstract void packerContent(T param, JSONObject json);

	/**
	 * Every packed object starts with code 200. An ActionException from packerContent passes
	 * through unchanged; any other failure becomes ActionException code 5.
	 */
	public JSONObject packerJson(T param, PageInfo p) throws ActionException {
		try {
			this.pageInfo = p;
			JSONObject json = new JSONObject();

			json.put("code", 200);

			packerContent(param, json);

			return json;
		} catch (Exception e) {
			e.printStackTrace();
			if ((e instanceof ActionException)) {
				throw ((ActionException) e);
			}
			throw new ActionException(5, "数据打包异常");
		}
	}
}
