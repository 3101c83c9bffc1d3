/*
 * Gson TypeToken subclass carrying the HashMap<String, String> type, so JSON can be parsed into a
 * string map.
 */
package com.welvibex.b52.userclient.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

final class ReplenishmentParamsTypeToken extends TypeToken<HashMap<String, String>> {
	final ReplenishmentListOneActivity activity;

    ReplenishmentParamsTypeToken(ReplenishmentListOneActivity activity) {
    	this.activity = activity;
    }	
}
