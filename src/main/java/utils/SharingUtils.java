/*
 * Builds the JSON text that is shared with a phone, keeping the honours in array order as a JSON
 * array of booleans.
 */
package utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharingUtils {
	/**
	 * 分享给手机的JSON：玩家名、排名、分数和8个勋章的获得情况
	 */
	public static String writeJson(String name, int rank, int score, boolean[] honours) {
		try {
			JSONArray flags = new JSONArray();
			// A null honours array throws NullPointerException here, not IllegalArgumentException.
			for (boolean honour : honours) {
				flags.put(honour);
			}
			return new JSONObject().put("name", name).put("rank", rank)
					.put("score", score).put("honours", flags).toString();
		} catch (JSONException e) {
			// JSONException is checked, so it is rethrown unchecked and callers need no try block.
			throw new IllegalArgumentException(e);
		}
	}
}
