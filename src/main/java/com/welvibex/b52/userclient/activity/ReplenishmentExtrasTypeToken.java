package com.welvibex.b52.userclient.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Another Gson token for HashMap<String, String>, the same type as StringMapTypeToken2.
 */
final class StringMapTypeTokenCopy extends TypeToken<HashMap<String, String>> {
	final ReplenishmentListOneActivity activity;

    StringMapTypeTokenCopy(ReplenishmentListOneActivity replenishmentlistoneactivity) {
    	activity = replenishmentlistoneactivity;
    }	
}
