/*
 * A synchronous client for a management backend: it implements ApiService and sends each call
 * through whatever RestTemplate the restTemplate field holds at call time, set up by the
 * constructor with a fixed converter list and a cookie interceptor. Each endpoint method builds a
 * fresh entity whose only header is Accept: application/json. It appends its path to rootUrl, then
 * either fills {name} placeholders from a map or sends a form or object body, and returns the
 * decoded RestBean. A NestedRuntimeException goes to the registered RestErrorHandler, after which
 * the method returns null; with no handler it propagates. rootUrl and restTemplate are read at
 * call time, so changing them affects only later requests.
 */
package com.welvibex.b52.userclient.rest;

import android.content.Context;

import com.welvibex.b52.userclient.model.AdGoodsInfo;
import com.welvibex.b52.userclient.model.AdLucreInfo;
import com.welvibex.b52.userclient.model.IncomeInfo;
import com.welvibex.b52.userclient.model.Machine;
import com.welvibex.b52.userclient.model.MachineDetailsInfo;
import com.welvibex.b52.userclient.model.MachineIncomeInfo;
import com.welvibex.b52.userclient.model.MachineLayer;
import com.welvibex.b52.userclient.model.MachineListInfo;
import com.welvibex.b52.userclient.model.MachineSpace;
import com.welvibex.b52.userclient.model.Message;
import com.welvibex.b52.userclient.model.PeriodIncomInfo;
import com.welvibex.b52.userclient.model.Replenishment;
import com.welvibex.b52.userclient.model.UpDateInfo;
import com.welvibex.b52.userclient.model.Upload;
import com.welvibex.b52.userclient.model.UserInfo;
import com.welvibex.b52.userclient.rest.com.welvibex.b52.userclient.rest.RestBean_AdGoodsInfo;
import com.welvibex.b52.userclient.rest.com.welvibex.b52.userclient.rest.RestBean_AdLucreInfo;
import com.welvibex.b52.userclient.rest.com.welvibex.b52.userclient.rest.RestBean_IncomeInfo;
import com.welvibex.b52.userclient.rest.com.welvibex.b52.userclient.rest.RestBean_List_Machine;
import com.welvibex.b52.userclient.rest.com.welvibex.b52.userclient.rest.RestBean_List_MachineLayer;
import com.welvibex.b52.userclient.rest.com.welvibex.b52.userclient.rest.RestBean_List_MachineListInfo;
import com.welvibex.b52.userclient.rest.com.welvibex.b52.userclient.rest.RestBean_List_MachineSpace;
import com.welvibex.b52.userclient.rest.com.welvibex.b52.userclient.rest.RestBean_List_Message;
import com.welvibex.b52.userclient.rest.com.welvibex.b52.userclient.rest.RestBean_MachineDetailsInfo;
import com.welvibex.b52.userclient.rest.com.welvibex.b52.userclient.rest.RestBean_MachineIncomeInfo;
import com.welvibex.b52.userclient.rest.com.welvibex.b52.userclient.rest.RestBean_PeriodIncomInfo;
import com.welvibex.b52.userclient.rest.com.welvibex.b52.userclient.rest.RestBean_UpDateInfo;
import com.welvibex.b52.userclient.rest.com.welvibex.b52.userclient.rest.RestBean_Upload;
import com.welvibex.b52.userclient.rest.com.welvibex.b52.userclient.rest.RestBean_UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpAuthentication;
import org.springframework.http.HttpBasicAuthentication;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.converter.ByteArrayHttpMessageConverter;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.http.converter.xml.SourceHttpMessageConverter;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

public final class ManageRestClient implements ApiService {

	/**
	 * Starts with the converter list and interceptor from the constructor; each endpoint reads
	 * this field at call time, not a copy taken earlier.
	 */
	private RestTemplate restTemplate;

	/**
	 * Holds whichever of basic, bearer or caller-supplied authentication was set last; it is null
	 * until one of those setters runs.
	 */
	private HttpAuthentication authentication;

	/**
	 * Map behind getCookie and setCookie; a second setCookie with the same name overwrites the
	 * first value.
	 */
	private HashMap<String, String> cookies;

	/**
	 * Map behind getHeader and setHeader; the endpoint methods declare a local variable with this
	 * same name, which shadows the field inside them.
	 */
	private HashMap<String, String> headers;

	/**
	 * Base address that each endpoint extends with its own path, for example rootUrl followed by
	 * /confined/v1/income.
	 */
	private String rootUrl;

	/**
	 * Optional. While it is null, request failures propagate to the caller instead of producing a
	 * null result.
	 */
	private RestErrorHandler errorHandler;

	/**
	 * The Android Context is used only to create the cookie interceptor.
	 */
	public ManageRestClient(Context context) {
		this.restTemplate = new RestTemplate();
		this.cookies = new HashMap<String, String>();
		this.headers = new HashMap<String, String>();
		this.rootUrl = "http://managemobile.b52.vendor.example/b52-manage-mobile";
		// Clearing first removes RestTemplate's default converters, so only the six below are
		// used, in this order. RestTemplate offers each body and response to converters in list
		// order and uses the first one that accepts the type and media type, so
		// ReplenishmentConverter gets the first chance every time.
		restTemplate.getMessageConverters().clear();
		restTemplate.getMessageConverters().add(new ReplenishmentConverter());
		restTemplate.getMessageConverters().add(new ByteArrayHttpMessageConverter());
		restTemplate.getMessageConverters().add(new SourceHttpMessageConverter());
		restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
		// Reads the application/json responses that every endpoint asks for into the RestBean
		// types, unless an earlier converter in the list has already claimed them.
		restTemplate.getMessageConverters().add(new GsonHttpMessageConverter());
		restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
		// Installing a new, empty ArrayList gives the add below a mutable list, and leaves the
		// cookie interceptor as the only one.
		restTemplate.setInterceptors(new ArrayList<ClientHttpRequestInterceptor>());
		// Every request made through this template, from any endpoint method, passes through this
		// interceptor.
		restTemplate.getInterceptors().add(SharedCookieInterceptor.create(context));
	}

	@Override
	public final RestTemplate getRestTemplate() {
		return restTemplate;
	}

	/**
	 * A replacement template does not inherit the constructor's converter list or cookie
	 * interceptor; it must be set up the same way to behave alike.
	 */
	@Override
	public final void setRestTemplate(RestTemplate restTemplate) {
		this.restTemplate = restTemplate;
	}

	@Override
	public final String getRootUrl() {
		return rootUrl;
	}

	/**
	 * Takes effect on the next request, because each endpoint joins rootUrl at call time without
	 * adding a separator; every path starts with a slash, so a trailing slash here would produce a
	 * double slash.
	 */
	@Override
	public final void setRootUrl(String rootUrl) {
		this.rootUrl = rootUrl;
	}

	/**
	 * setHttpBasicAuth, setBearerAuth and setAuthentication all write the same field, so the most
	 * recent call wins.
	 */
	@Override
	public final void setHttpBasicAuth(String username, String password) {
		this.authentication = new HttpBasicAuthentication(username, password);
	}

	/**
	 * The wrapper's header value is Bearer followed by the token; passing this client gives the
	 * wrapper a reference back to its owner.
	 */
	@Override
	public final void setBearerAuth(String token) {
		this.authentication = new BearerAuthentication(this, token);
	}

	@Override
	public final void setAuthentication(HttpAuthentication authentication) {
		this.authentication = authentication;
	}

	/**
	 * Returns null when no cookie of that name was stored through setCookie.
	 */
	@Override
	public final String getCookie(String name) {
		return this.cookies.get(name);
	}

	/**
	 * Returns null when no header of that name was stored through setHeader.
	 */
	@Override
	public final String getHeader(String name) {
		return this.headers.get(name);
	}

	@Override
	public final void setCookie(String name, String value) {
		this.cookies.put(name, value);
	}

	@Override
	public final void setHeader(String name, String value) {
		this.headers.put(name, value);
	}

	/**
	 * Once a handler is set, every endpoint reports a NestedRuntimeException to it and returns
	 * null instead of throwing, so callers must check for null results.
	 */
	@Override
	public final void setRestErrorHandler(RestErrorHandler errorHandler) {
		this.errorHandler = errorHandler;
	}

	@Override
	public final RestBean<MachineIncomeInfo> getMachineIncome(String machineNo) {
		try {
			HttpHeaders headers = new HttpHeaders();
			// The local headers variable shadows the field and carries only the Accept header; the
			// same pattern repeats in every endpoint below.
			headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			// An entity with headers but no body, which is all a GET needs to send.
			HttpEntity<?> requestEntity = new HttpEntity<Object>(headers);
			Map<String, String> uriVariables = new HashMap<String, String>();
			uriVariables.put("machineNo", machineNo);
			// RestTemplate fills {machineNo} from the map by name. A class literal cannot carry
			// type arguments, so the concrete RestBean_MachineIncomeInfo tells the converter the
			// full response type; it has to be a subtype of the declared return type for this
			// return to compile.
			return restTemplate.exchange(rootUrl.concat("/confined/v1/machineIncome?machineNo={machineNo}"), HttpMethod.GET, requestEntity, RestBean_MachineIncomeInfo.class, uriVariables).getBody();
		} catch (NestedRuntimeException re) {
			if (null != errorHandler) {
				errorHandler.onRestClientExceptionThrown(re);
			} else {
				// With no handler, the original exception is rethrown unchanged.
				throw re;
			}
		}
		// Reached only after the handler has been notified, so a null result means the request
		// failed.
		return null;
	}

	@Override
	public final RestBean logout() {
		try {
			HttpHeaders headers = new HttpHeaders();
			headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(headers);
			// The path has no placeholders, so no variable map is passed.
			return restTemplate.exchange(rootUrl.concat("/confined/v2/logout"), HttpMethod.GET, requestEntity, RestBean.class).getBody();
		} catch (NestedRuntimeException re) {
			if (null != errorHandler) {
				errorHandler.onRestClientExceptionThrown(re);
			} else {
				throw re;
			}
		}
		return null;
	}

	@Override
	public final RestBean<AdLucreInfo> getAdIncome(String adId, String machineNo) {
		try {
			HttpHeaders headers = new HttpHeaders();
			headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(headers);
			Map<String, String> uriVariables = new HashMap<String, String>();
			uriVariables.put("adId", adId);
			uriVariables.put("machineNo", machineNo);
			// Both placeholders are matched by name, so the order of the put calls does not
			// matter; adId 7 and machineNo M1 expand to adIncome?adId=7&machineNo=M1.
			return restTemplate.exchange(rootUrl.concat("/confined/v1/adIncome?adId={adId}&machineNo={machineNo}"), HttpMethod.GET, requestEntity, RestBean_AdLucreInfo.class, uriVariables).getBody();
		} catch (NestedRuntimeException re) {
			if (null != errorHandler) {
				errorHandler.onRestClientExceptionThrown(re);
			} else {
				throw re;
			}
		}
		return null;
	}

	@Override
	public final RestBean<AdGoodsInfo> getAdGoods(String adId) {
		try {
			HttpHeaders headers = new HttpHeaders();
			headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(headers);
			Map<String, String> uriVariables = new HashMap<String, String>();
			uriVariables.put("adId", adId);
			// A single placeholder; the response is read as RestBean_AdGoodsInfo.
			return restTemplate.exchange(rootUrl.concat("/confined/v1/adGoods?adId={adId}"), HttpMethod.GET, requestEntity, RestBean_AdGoodsInfo.class, uriVariables).getBody();
		} catch (NestedRuntimeException re) {
			if (null != errorHandler) {
				errorHandler.onRestClientExceptionThrown(re);
			} else {
				throw re;
			}
		}
		return null;
	}

	@Override
	public final RestBean<List<MachineSpace>> getMachineSpace(String machineNo, int x) {
		try {
			HttpHeaders headers = new HttpHeaders();
			headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(headers);
			// The map is typed Object because it mixes the String machine number with the int x,
			// which is boxed here and turned into text during expansion.
			Map<String, Object> uriVariables = new HashMap<String, Object>();
			uriVariables.put("x", x);
			uriVariables.put("machineNo", machineNo);
			// A v2 path; machineNo M1 and x 3 expand to machineSpace?machineNo=M1&x=3.
			return restTemplate.exchange(rootUrl.concat("/confined/v2/machineSpace?machineNo={machineNo}&x={x}"), HttpMethod.GET, requestEntity, RestBean_List_MachineSpace.class, uriVariables).getBody();
		} catch (NestedRuntimeException re) {
			if (null != errorHandler) {
				errorHandler.onRestClientExceptionThrown(re);
			} else {
				throw re;
			}
		}
		return null;
	}

	@Override
	public final RestBean<List<Message>> getMessageList(int page) {
		try {
			HttpHeaders headers = new HttpHeaders();
			headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(headers);
			Map<String, Integer> uriVariables = new HashMap<String, Integer>();
			// The page size is fixed at 15, so page 2 becomes messageList?page=2&pageSize=15.
			uriVariables.put("pageSize", 15);
			uriVariables.put("page", page);
			return restTemplate.exchange(rootUrl.concat("/confined/v1/messageList?page={page}&pageSize={pageSize}"), HttpMethod.GET, requestEntity, RestBean_List_Message.class, uriVariables).getBody();
		} catch (NestedRuntimeException re) {
			if (null != errorHandler) {
				errorHandler.onRestClientExceptionThrown(re);
			} else {
				throw re;
			}
		}
		return null;
	}

	@Override
	public final RestBean<IncomeInfo> getIncome() {
		try {
			HttpHeaders headers = new HttpHeaders();
			headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(headers);
			return restTemplate.exchange(rootUrl.concat("/confined/v1/income"), HttpMethod.GET, requestEntity, RestBean_IncomeInfo.class).getBody();
		} catch (NestedRuntimeException re) {
			if (null != errorHandler) {
				errorHandler.onRestClientExceptionThrown(re);
			} else {
				throw re;
			}
		}
		return null;
	}

	@Override
	public final RestBean<PeriodIncomInfo> getPeriodIncome(String startTime, String endTime, int page) {
		try {
			HttpHeaders headers = new HttpHeaders();
			headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(headers);
			// An Object map, because it holds the two time strings alongside the integer page and
			// page size; the time strings are sent exactly as the caller passes them.
			Map<String, Object> uriVariables = new HashMap<String, Object>();
			uriVariables.put("pageSize", 15);
			uriVariables.put("startTime", startTime);
			uriVariables.put("endTime", endTime);
			uriVariables.put("page", page);
			// Four placeholders filled by name, with pageSize fixed at 15 as in the other paged
			// calls except getMachineList.
			return restTemplate.exchange(rootUrl.concat("/confined/v1/periodIncom?startTime={startTime}&endTime={endTime}&page={page}&pageSize={pageSize}"), HttpMethod.GET, requestEntity, RestBean_PeriodIncomInfo.class, uriVariables).getBody();
		} catch (NestedRuntimeException re) {
			if (null != errorHandler) {
				errorHandler.onRestClientExceptionThrown(re);
			} else {
				throw re;
			}
		}
		return null;
	}

	@Override
	public final RestBean<MachineDetailsInfo> getMachineIncomeDetails(String machineNo) {
		try {
			HttpHeaders headers = new HttpHeaders();
			headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(headers);
			Map<String, String> uriVariables = new HashMap<String, String>();
			uriVariables.put("machineNo", machineNo);
			// Same single-placeholder GET as getMachineIncome, but on the machineIncomeDetails
			// path and decoded as RestBean_MachineDetailsInfo.
			return restTemplate.exchange(rootUrl.concat("/confined/v1/machineIncomeDetails?machineNo={machineNo}"), HttpMethod.GET, requestEntity, RestBean_MachineDetailsInfo.class, uriVariables).getBody();
		} catch (NestedRuntimeException re) {
			if (null != errorHandler) {
				errorHandler.onRestClientExceptionThrown(re);
			} else {
				throw re;
			}
		}
		return null;
	}

	@Override
	public final RestBean<UpDateInfo> checkAppUpdate() {
		try {
			HttpHeaders headers = new HttpHeaders();
			headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(headers);
			// Uses the /open path prefix, as signIn, forgetPassword and requestCaptcha do; the
			// other endpoints use /confined.
			return restTemplate.exchange(rootUrl.concat("/open/v1/appUpdate"), HttpMethod.GET, requestEntity, RestBean_UpDateInfo.class).getBody();
		} catch (NestedRuntimeException re) {
			if (null != errorHandler) {
				errorHandler.onRestClientExceptionThrown(re);
			} else {
				throw re;
			}
		}
		return null;
	}

	@Override
	public final RestBean<List<MachineListInfo>> getMyMachineList(int page) {
		try {
			HttpHeaders headers = new HttpHeaders();
			headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(headers);
			Map<String, Integer> uriVariables = new HashMap<String, Integer>();
			// Fixed page size of 15, matching getMessageList; page 1 requests
			// myMachineList?page=1&pageSize=15.
			uriVariables.put("pageSize", 15);
			uriVariables.put("page", page);
			return restTemplate.exchange(rootUrl.concat("/confined/v1/myMachineList?page={page}&pageSize={pageSize}"), HttpMethod.GET, requestEntity, RestBean_List_MachineListInfo.class, uriVariables).getBody();
		} catch (NestedRuntimeException re) {
			if (null != errorHandler) {
				errorHandler.onRestClientExceptionThrown(re);
			} else {
				throw re;
			}
		}
		return null;
	}

	@Override
	public final RestBean<List<Machine>> getMachineList(int page, int pageSize) {

		try {
			HttpHeaders headers = new HttpHeaders();
			headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(headers);
			Map<String, Integer> uriVariables = new HashMap<String, Integer>();
			uriVariables.put("pageSize", pageSize);
			uriVariables.put("page", page);
			return restTemplate.exchange(rootUrl.concat("/confined/v1/machineList?page={page}&pageSize={pageSize}"), HttpMethod.GET, requestEntity, RestBean_List_Machine.class, uriVariables).getBody();
		} catch (NestedRuntimeException re) {
			if (null != errorHandler) {
				errorHandler.onRestClientExceptionThrown(re);
			} else {
				throw re;
			}
		}
		return null;
	}

	@Override
	public final RestBean<List<MachineLayer>> getMachineLayer(String machineNo) {
		try {
			HttpHeaders headers = new HttpHeaders();
			headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(headers);
			Map<String, String> uriVariables = new HashMap<String, String>();
			uriVariables.put("machineNo", machineNo);
			// A v2 path, like getMachineSpace, logout and refresh; the response is a list wrapped
			// in RestBean_List_MachineLayer.
			return restTemplate.exchange(rootUrl.concat("/confined/v2/machineLayer?machineNo={machineNo}"), HttpMethod.GET, requestEntity, RestBean_List_MachineLayer.class, uriVariables).getBody();
		} catch (NestedRuntimeException re) {
			if (null != errorHandler) {
				errorHandler.onRestClientExceptionThrown(re);
			} else {
				throw re;
			}
		}
		return null;
	}

	@Override
	public final RestBean sendFeedback(MultiValueMap param) {

		try {
			HttpHeaders headers = new HttpHeaders();
			headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			// The form map becomes the request body. No Content-Type is set here, so the converter
			// picked from the constructor's list decides how the map is written.
			HttpEntity<?> requestEntity = new HttpEntity<Object>(param, headers);
			// A POST with no placeholders, so no variable map is needed.
			return restTemplate.exchange(rootUrl.concat("/confined/v1/feedback"), HttpMethod.POST, requestEntity, RestBean.class).getBody();
		} catch (NestedRuntimeException re) {
			if (null != errorHandler) {
				errorHandler.onRestClientExceptionThrown(re);
			} else {
				throw re;
			}
		}
		return null;
	}

	@Override
	public final RestBean changePassword(MultiValueMap param) {
		try {
			HttpHeaders headers = new HttpHeaders();
			headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			// Same form-body POST as sendFeedback, sent to the changePasswd path.
			HttpEntity<?> requestEntity = new HttpEntity<Object>(param, headers);
			return restTemplate.exchange(rootUrl.concat("/confined/v1/changePasswd"), HttpMethod.POST, requestEntity, RestBean.class).getBody();
		} catch (NestedRuntimeException re) {
			if (null != errorHandler) {
				errorHandler.onRestClientExceptionThrown(re);
			} else {
				throw re;
			}
		}
		return null;

	}

	@Override
	public final RestBean<Upload> uploadFile(LinkedMultiValueMap param) {

		try {
			HttpHeaders headers = new HttpHeaders();
			headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			// If FormHttpMessageConverter is the one that writes this map, it uses multipart when
			// any value is not a String and url-encoded form data otherwise, so file parts in the
			// map make the request multipart.
			HttpEntity<?> requestEntity = new HttpEntity<Object>(param, headers);
			// Decoded as RestBean_Upload, so the typed Upload payload reaches the caller.
			return restTemplate.exchange(rootUrl.concat("/confined/v1/fileUpload"), HttpMethod.POST, requestEntity, RestBean_Upload.class).getBody();
		} catch (NestedRuntimeException re) {
			if (null != errorHandler) {
				errorHandler.onRestClientExceptionThrown(re);
			} else {
				throw re;
			}
		}
		return null;

	}

	@Override
	public final RestBean unlock(LinkedMultiValueMap param) {

		try {
			HttpHeaders headers = new HttpHeaders();
			headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(param, headers);
			// A form POST to the unlock path whose reply is read as the raw RestBean.
			return restTemplate.exchange(rootUrl.concat("/confined/v1/unlock"), HttpMethod.POST, requestEntity, RestBean.class).getBody();
		} catch (NestedRuntimeException re) {
			if (null != errorHandler) {
				errorHandler.onRestClientExceptionThrown(re);
			} else {
				throw re;
			}
		}
		return null;

	}

	@Override
	public final RestBean forgetPassword(MultiValueMap param) {
		try {
			HttpHeaders headers = new HttpHeaders();
			headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(param, headers);
			// An /open path that takes a form body, like signIn and requestCaptcha.
			return restTemplate.exchange(rootUrl.concat("/open/v1/forgetPasswd"), HttpMethod.POST, requestEntity, RestBean.class).getBody();
		} catch (NestedRuntimeException re) {
			if (null != errorHandler) {
				errorHandler.onRestClientExceptionThrown(re);
			} else {
				throw re;
			}
		}
		return null;
	}

	@Override
	public final RestBean<UserInfo> signIn(MultiValueMap param) {
		try {
			HttpHeaders headers = new HttpHeaders();
			headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(param, headers);
			// Decoded into RestBean_UserInfo, the same response type that refresh returns.
			return restTemplate.exchange(rootUrl.concat("/open/v1/signin"), HttpMethod.POST, requestEntity, RestBean_UserInfo.class).getBody();
		} catch (NestedRuntimeException re) {
			if (null != errorHandler) {
				errorHandler.onRestClientExceptionThrown(re);
			} else {
				throw re;
			}
		}
		return null;
	}

	@Override
	public final RestBean requestCaptcha(MultiValueMap param) {
		try {
			HttpHeaders headers = new HttpHeaders();
			headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(param, headers);
			// A form POST whose result is only the raw RestBean, with no typed payload.
			return restTemplate.exchange(rootUrl.concat("/open/v1/captcha"), HttpMethod.POST, requestEntity, RestBean.class).getBody();
		} catch (NestedRuntimeException re) {
			if (null != errorHandler) {
				errorHandler.onRestClientExceptionThrown(re);
			} else {
				throw re;
			}
		}
		return null;

	}

	@Override
	public final RestBean<UserInfo> refresh() {
		try {
			HttpHeaders headers = new HttpHeaders();
			headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			// A POST with no body: the entity holds only the Accept header.
			HttpEntity<?> requestEntity = new HttpEntity<Object>(headers);
			return restTemplate.exchange(rootUrl.concat("/confined/v2/refresh"), HttpMethod.POST, requestEntity, RestBean_UserInfo.class).getBody();
		} catch (NestedRuntimeException re) {
			if (null != errorHandler) {
				errorHandler.onRestClientExceptionThrown(re);
			} else {
				throw re;
			}
		}
		return null;
	}

	@Override
	public final RestBean replenish(Replenishment param) {

		try {
			HttpHeaders headers = new HttpHeaders();
			headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			// The body is a Replenishment object rather than a form map; ReplenishmentConverter
			// sits first in the converter list, so it is offered this body before any other
			// converter.
			HttpEntity<?> requestEntity = new HttpEntity<Object>(param, headers);
			return restTemplate.exchange(rootUrl.concat("/confined/v1/replenishment"), HttpMethod.POST, requestEntity, RestBean.class).getBody();
		} catch (NestedRuntimeException re) {
			if (null != errorHandler) {
				errorHandler.onRestClientExceptionThrown(re);
			} else {
				throw re;
			}
		}
		return null;

	}

	@Override
	public final RestBean sendUnlockRequest(LinkedMultiValueMap param) {

		try {
			HttpHeaders headers = new HttpHeaders();
			headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity<Object>(param, headers);
			// A form POST like unlock, but sent to the sendUnlockRequest path.
			return restTemplate.exchange(rootUrl.concat("/confined/v1/sendUnlockRequest"), HttpMethod.POST, requestEntity, RestBean.class).getBody();
		} catch (NestedRuntimeException re) {
			if (null != errorHandler) {
				errorHandler.onRestClientExceptionThrown(re);
			} else {
				throw re;
			}
		}
		// As in every endpoint, this null is returned only after the error handler has handled a
		// failure.
		return null;

	}

}
