/*
 * Supplies the Authorization header value for token authentication by putting the Bearer scheme
 * before the stored token, so token abc gives Bearer abc.
 */
package com.welvibex.b52.userclient.rest;

import org.springframework.http.HttpAuthentication;

final class BearerAuthentication extends HttpAuthentication {

	final ManageRestClient owner;

	final String token;

	BearerAuthentication(ManageRestClient owner, String token) {
		this.owner = owner;
		this.token = token;
	}

	@Override
	public final String getHeaderValue() {
		return "Bearer " + this.token;
	}

}
