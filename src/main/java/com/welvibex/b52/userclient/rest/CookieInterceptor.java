/*
 * Adds a Cookie header to every outgoing request and saves cookies from every response. Before
 * sending, it joins a fixed device marker, a SHA-256 hex signature of the body on POST only, each
 * pair in the private "cookie" preferences, and fixed vn and vc values. After the exchange, each
 * Set-Cookie pair is written back to those preferences, so the next request sends it.
 */
package com.welvibex.b52.userclient.rest;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvibex.b52.userclient.utils.Sha256Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

@EBean public class CookieInterceptor implements ClientHttpRequestInterceptor {

	@RootContext Context context;

	SharedPreferences prefs;

	/**
	 * prefs stays null until this runs after injection, so intercept depends on it having run
	 * first.
	 */
	@AfterInject void initPrefs() {
		prefs = context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
	}

	private String tag = getClass().getSimpleName();

	@Override public ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution) throws IOException {

		// The cast to String holds for the pairs this class writes, since it stores them only with
		// putString.
		@SuppressWarnings("unchecked") HashMap<String, ?> cookies = (HashMap<String, ?>) prefs.getAll();
		HttpHeaders headers = request.getHeaders();

		StringBuilder cookiesBuilder = new StringBuilder();

		cookiesBuilder.append("device=android;");

		if(request.getMethod() == HttpMethod.POST) {
			cookiesBuilder.append("signature=" + Sha256Utils.sha256Hex(body) + ";");
		}

		if (!cookies.isEmpty()) {
			Iterator<String> iterator = cookies.keySet().iterator();
			while (iterator.hasNext()) {
				String name = iterator.next();
				String value = (String) cookies.get(name);
				// Example: a stored sid=abc on a POST gives
				// "device=android;signature=<hex>;sid=abc;vn=1.1.11;vc=20;", with stored pairs in
				// map order.
				cookiesBuilder.append(String.format(name + "=%s;", value));
			}
		}

		cookiesBuilder.append("vn=1.1.11;");
		cookiesBuilder.append("vc=20;");

		headers.set("Cookie", cookiesBuilder.toString());

        ClientHttpResponse response = execution.execute(request, body);

        List<String> cookieList = response.getHeaders().get("Set-Cookie");
        if(cookieList != null) {
            for (String cookieStr : cookieList) {

                // The value ends at the first ';' or at the end, so "sid=xyz; Path=/" stores sid
                // as xyz and drops the attributes.
                int i = cookieStr.indexOf(';');
                if (i == -1) {
                    i = cookieStr.length();
                }

                String name = cookieStr.substring(0, cookieStr.indexOf("="));
                String value = cookieStr.substring(cookieStr.indexOf("=") + 1, i);

                prefs.edit().putString(name, value).apply();
            }
        }

		return response;
	}

}
