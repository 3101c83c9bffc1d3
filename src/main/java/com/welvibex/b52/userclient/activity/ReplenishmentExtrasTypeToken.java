package com.welvibex.b52.userclient.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Another Gson token for HashMap<String, String>, the same type as ReplenishmentParamsTypeToken.
 */
final class ReplenishmentExtrasTypeToken extends TypeToken<HashMap<String, String>> {
	final ReplenishmentListOneActivity activity;

    ReplenishmentExtrasTypeToken(ReplenishmentListOneActivity activity) {
    	this.activity = activity;
    }	
}
