/*
 * Declares the app's HTTP API for the AndroidAnnotations REST client, which builds the
 * implementation from these annotations on Spring's RestTemplate. Each GET fills its {name}
 * placeholders from the method arguments of the same name. Each POST that takes an argument sends
 * it as the request body. Every response is read into a RestBean, typed where the method says so.
 * Requests pass through CookieInterceptor, and the inherited interfaces let callers set the root
 * URL, headers and a RestErrorHandler such as UnauthorizedErrorHandler.
 */
package com.welvibex.b52.userclient.rest;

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

import java.util.List;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.api.rest.RestClientErrorHandling;
import org.androidannotations.api.rest.RestClientHeaders;
import org.androidannotations.api.rest.RestClientRootUrl;
import org.androidannotations.api.rest.RestClientSupport;
import org.springframework.http.converter.ByteArrayHttpMessageConverter;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.http.converter.xml.SourceHttpMessageConverter;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Converters are tried in this order for each body. ReplenishmentConverter comes first, so it
 * writes a Replenishment; because it never reads, JSON responses fall to GsonHttpMessageConverter.
 */
@Rest(converters = {ReplenishmentConverter.class, ByteArrayHttpMessageConverter.class, SourceHttpMessageConverter.class, FormHttpMessageConverter.class, GsonHttpMessageConverter.class, StringHttpMessageConverter.class}, interceptors = {CookieInterceptor.class}, rootUrl = "https://managemobile.example/b52-manage-mobile")
public interface ApiService extends RestClientErrorHandling, RestClientHeaders, RestClientRootUrl, RestClientSupport {

    @Accept("application/json")
    @Get("/confined/v1/adGoods?adId={adId}")
    RestBean<AdGoodsInfo> getAdGoods(String adId);

    @Accept("application/json")
    @Get("/confined/v1/adIncome?adId={adId}&machineNo={machineNo}")
    RestBean<AdLucreInfo> getAdIncome(String adId, String machineNo);

    @Accept("application/json")
    @Get("/confined/v1/income")
    RestBean<IncomeInfo> getIncome();

    @Accept("application/json")
    @Get("/confined/v1/machineIncome?machineNo={machineNo}")
    RestBean<MachineIncomeInfo> getMachineIncome(String machineNo);

    @Accept("application/json")
    @Get("/confined/v1/machineIncomeDetails?machineNo={machineNo}")
    RestBean<MachineDetailsInfo> getMachineIncomeDetails(String machineNo);

    // Unlike the paged calls below, the page size here comes from the caller.
    @Accept("application/json")
    @Get("/confined/v1/machineList?page={page}&pageSize={pageSize}")
    RestBean<List<Machine>> getMachineList(int page, int pageSize);

    @Accept("application/json")
    @Get("/confined/v2/machineSpace?machineNo={machineNo}&x={x}")
    RestBean<List<MachineSpace>> getMachineSpace(String machineNo, int x);

    @Accept("application/json")
    @Get("/confined/v2/machineLayer?machineNo={machineNo}")
    RestBean<List<MachineLayer>> getMachineLayer(String machineNo);

    // pageSize is fixed at 15 in the path, so the caller chooses only the page; getMyMachineList
    // and getPeriodIncome do the same.
    @Accept("application/json")
    @Get("/confined/v1/messageList?page={page}&pageSize=15")
    RestBean<List<Message>> getMessageList(int page);

    @Accept("application/json")
    @Get("/confined/v1/myMachineList?page={page}&pageSize=15")
    RestBean<List<MachineListInfo>> getMyMachineList(int page);

    // startTime and endTime go into the query as given; this side checks no date format.
    @Accept("application/json")
    @Get("/confined/v1/periodIncom?startTime={startTime}&endTime={endTime}&page={page}&pageSize=15")
    RestBean<PeriodIncomInfo> getPeriodIncome(String startTime, String endTime, int page);

    @Accept("application/json")
    @Get("/open/v1/appUpdate")
    RestBean<UpDateInfo> checkAppUpdate();

    // Raw RestBean: no payload type is declared, so any body content is left untyped.
    @Accept("application/json")
    @Get("/confined/v2/logout")
    RestBean logout();

    // FormHttpMessageConverter writes a MultiValueMap body as a form; the caller supplies the keys
    // the server needs.
    @Accept("application/json")
    @Post("/confined/v1/changePasswd")
    RestBean changePassword(MultiValueMap params);

    @Accept("application/json")
    @Post("/confined/v1/sendUnlockRequest")
    RestBean sendUnlockRequest(LinkedMultiValueMap params);

    @Accept("application/json")
    @Post("/confined/v1/unlock")
    RestBean unlock(LinkedMultiValueMap params);

    @Accept("application/json")
    @Post("/open/v1/captcha")
    RestBean requestCaptcha(MultiValueMap params);

    @Accept("application/json")
    @Post("/open/v1/forgetPasswd")
    RestBean forgetPassword(MultiValueMap params);

    @Accept("application/json")
    @Post("/confined/v1/feedback")
    RestBean sendFeedback(MultiValueMap params);

    // FormHttpMessageConverter writes the map as multipart when any value is not a String, which
    // lets a file part be sent.
    @Accept("application/json")
    @Post("/confined/v1/fileUpload")
    RestBean<Upload> uploadFile(LinkedMultiValueMap params);

    // The body goes through ReplenishmentConverter, the first converter whose canWrite accepts a
    // Replenishment, rather than through Gson.
    @Accept("application/json")
    @Post("/confined/v1/replenishment")
    RestBean replenish(Replenishment replenishment);

    @Accept("application/json")
    @Post("/open/v1/signin")
    RestBean<UserInfo> signIn(MultiValueMap params);

    // Takes no arguments and sends no body; it returns a UserInfo in the same shape as signIn.
    @Accept("application/json")
    @Post("/confined/v2/refresh")
    RestBean<UserInfo> refresh();


}
