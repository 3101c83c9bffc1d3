/*
 * Captures the generic type HashMap<String, String> so Gson can rebuild such a map from JSON.
 */
package com.welvibex.b52.userclient.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

final class HashMapTypeToken extends TypeToken<HashMap<String, String>> {

	HashMapTypeToken(ReplenishmentListActivity activity) {
		this.activity = activity;
	}

	private final ReplenishmentListActivity activity;
}
