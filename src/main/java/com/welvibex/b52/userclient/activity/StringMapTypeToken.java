/*
 * A Gson TypeToken for HashMap<String, String>, which lets Gson read a JSON object into a map of
 * strings.
 */
package com.welvibex.b52.userclient.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

final class StringMapTypeToken
        extends TypeToken<HashMap<String, String>> {

    final CaptureActivity activity;

    StringMapTypeToken(CaptureActivity activity) {
        super();
        this.activity = activity;
    }
}
