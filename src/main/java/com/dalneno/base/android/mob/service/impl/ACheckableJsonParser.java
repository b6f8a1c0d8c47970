package com.dalneno.base.android.mob.service.impl;

import com.dalneno.base.android.mob.model.PageInfo;
import com.dalneno.base.android.mob.service.ActionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ACheckableJsonParser {

	private PageInfo pageInfo = new PageInfo();

	/**
	 * If the text is not a JSON array, this returns an empty or partial list. Parse errors are
	 * only printed, never thrown.
	 */
	public static List<Map<String, String>> getList(String strjson) {
		List<Map<String, String>> lst = new ArrayList();
		try {
			JSONArray jsonArray = new JSONArray(strjson);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				lst.add(jsonToMap(jsonObject.toString()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lst;
	}

	/**
	 * Keys from every object in the array go into one map, so a later object's value replaces an
	 * earlier one with the same key.
	 */
	public static HashMap<String, String> jsonToHashMap(String data) {
		HashMap<String, String> map = new HashMap();
		try {
			JSONArray jsonArray = new JSONArray(data);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject jsonObject = (JSONObject) jsonArray.get(i);
				Iterator<?> it = jsonObject.keys();
				while (it.hasNext()) {
					String key = it.next().toString();

					map.put(key, jsonObject.getString(key));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	public static Map<String, String> jsonToMap(String data) {
		Map<String, String> outMap = new HashMap();
		try {
			JSONObject jsonObject = new JSONObject(data);
			for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext();) {
				String key = iterator.next();
				// Values must be JSON strings. Any other type throws ClassCastException, which
				// this catch does not handle, so it escapes the method.
				outMap.put(key, (String) jsonObject.get(key));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return outMap;
	}

	public PageInfo getPageInfo() {
		return this.pageInfo;
	}

	protected abstract void parserContent(JSONObject json) throws JSONException;

	public void parserJson(byte[] data) {
		parserJson(data, "utf-8");
	}

	@SneakyThrows
	public void parserJson(byte[] data, String charsetName) {
		try {
			JSONObject json = new JSONObject(new String(data, charsetName));

			// A missing or non-integer code ends up as ActionException code 5, the same as
			// unreadable bytes.
			int code = json.getInt("code");

			// Only code 200 reaches parserContent, and it gets the whole envelope, not just
			// result. Any other code throws ActionException carrying the server's code and msg.
			if (code == 200) {
				JSONObject result = json.optJSONObject("result");
				if (result != null) {
					parserPageInfo(result);
				}

				parserContent(json);
			} else {
				String msg = json.optString("msg");

				ActionException aEx = new ActionException();
				aEx.setExCode(code);
				aEx.setExMessage(msg);
				throw aEx;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if ((e instanceof ActionException)) {
				throw ((ActionException) e);
			}
			throw new ActionException(5, "数据解析异常");
		}
	}

	protected void parserPageInfo(JSONObject result) {
		// A result without atLastPage is treated as the last page.
		boolean atLastPage = result.optBoolean("atLastPage", true);

		this.pageInfo.setLastPage(atLastPage);
	}
}
