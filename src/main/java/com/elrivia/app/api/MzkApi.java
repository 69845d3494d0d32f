/*
 * Declares the Retrofit endpoints for login and account actions, trademark and patent search,
 * messages, questions, uploads and monitoring, each mapped to a relative path under prefixes such
 * as mzkquery/, query/, common/ and monitor/. A Retrofit instance builds the implementation from
 * these annotations, and the relative paths resolve against the base URL that instance was built
 * with. Every method but oneClickLogin returns an RxJava 3 Observable of the shared Response
 * wrapper, so that instance needs an RxJava 3 call adapter registered. Request bodies go out as
 * prebuilt RequestBody objects, so each caller chooses the content type and encoding.
 */
package com.elrivia.app.api;

import com.elrivia.app.bean.AskAnswers;
import com.elrivia.app.bean.BannerInfo;
import com.elrivia.app.bean.BrandDetail;
import com.elrivia.app.bean.BrandSearchResult;
import com.elrivia.app.bean.Classification;
import com.elrivia.app.bean.DataResult;
import com.elrivia.app.bean.ESBrandSearchResult;
import com.elrivia.app.bean.IntClassDetail;
import com.elrivia.app.bean.IntClassResult;
import com.elrivia.app.bean.LoginUserResponse;
import com.elrivia.app.bean.MessageBean;
import com.elrivia.app.bean.MonitorBrandResult;
import com.elrivia.app.bean.MonitorManage;
import com.elrivia.app.bean.MonitorPatentResult;
import com.elrivia.app.bean.OnLoginBean;
import com.elrivia.app.bean.PatentDetail;
import com.elrivia.app.bean.PatentField;
import com.elrivia.app.bean.PatentSearchResult;
import com.elrivia.app.bean.TechnicalDisclosure;
import com.elrivia.app.bean.UserMsgConfig;
import com.raldevan.base.app.net.Response;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Methods typed with a raw Response declare no payload type, so callers get only what the bare
 * wrapper exposes and must read any returned data from it themselves.
 */
public interface MzkApi {


    @GET("mzkquery/trademark/listTradeMarkClassResps")
    Observable<Response<List<Classification>>>listTradeMarkClassResps(@QueryMap  Map<String, String> param);

    /**
     * Returns the same List<Classification> shape as listTradeMarkClassResps but from a separate
     * path outside the trademark/ segment.
     */
    @GET("mzkquery/getTmClassification")
    Observable<Response<List<Classification>>>getSearchIntClassDetail(@QueryMap Map<String, String> params);

    @POST("mzkquery/trademark/searchAppNameCn")
    Observable<Response<DataResult>> searchAppNameCn(@Body RequestBody params);

    /**
     * This returns a Call that does nothing until execute() or enqueue() is invoked. Its result is
     * OnLoginBean itself rather than a Response wrapper. A Call runs only once, so a retry needs
     * clone().
     */
    @POST("mzkquery/appMy/oneClickLogin")
    Call<OnLoginBean> oneClickLogin(@Body RequestBody token);

    /**
     * phoneLogin, accountLogin, refreshToken, wechatLogin and bindPhone all decode into
     * LoginUserResponse, so one handler can take the result of any of them.
     */
    @POST("mzkquery/appMy/phoneLoginOrRegister")
    Observable<Response<LoginUserResponse>> phoneLogin(@Body RequestBody params);

    @POST("mzkquery/appMy/accountLogin")
    Observable<Response<LoginUserResponse>> accountLogin(@Body RequestBody params);

    @POST("mzkquery/appMy/refreshToken")
    Observable<Response<LoginUserResponse>> refreshToken(@Body RequestBody params);

    @POST("mzkquery/appMy/authLogin")
    Observable<Response<LoginUserResponse>> wechatLogin(@Body RequestBody params);

    /**
     * This is a GET with the parameters in the query string, and its result carries no declared
     * payload type.
     */
    @GET("mzkquery/appMy/getSmsVerificationCode")
    Observable<Response> sendMessage(@QueryMap Map<String, String> params);

    @POST("mzkquery/appMy/setOrUpdatePassword")
    Observable<Response> setOrUpdatePassword(@Body RequestBody params);

    @POST("mzkquery/appMy/bindPhone")
    Observable<Response<LoginUserResponse>> bindPhone(@Body RequestBody params);

    @GET("mzkquery/patentInfo/getPatentField")
    Observable<Response<List<PatentField>>> getPatentField(@QueryMap Map<String, String> params);

    /**
     * getPatentList and getRelevantPatentList take the same kind of body and both return
     * PatentSearchResult; only the path separates them.
     */
    @POST("mzkquery/patentInfo/getPatentList/app")
    Observable<Response<PatentSearchResult>>getPatentList(@Body RequestBody params);

    @POST("mzkquery/patentInfo/getRelevantPatentList")
    Observable<Response<PatentSearchResult>> getRelevantPatentList(@Body RequestBody params);

    /**
     * The values are Object, and Retrofit turns each into a string through the converter's string
     * conversion, by default toString(), so an Integer 123 is sent as 123.
     */
    @GET("mzkquery/patentInfo/getPatentByRegNum")
    Observable<Response<PatentDetail>> getPatentByRegNum(@QueryMap  Map<String,Object> params);

    /**
     * This takes no parameters, so the request has no query string.
     */
    @GET("query/banner/top")
    Observable<Response<List<BannerInfo>>> getBannerTop();

    @GET("query/trademark/intClass")
    Observable<Response<IntClassResult>> intClass(@QueryMap  Map<String,String> params);

    @GET("query/trademark")
    Observable<Response<BrandSearchResult>> queryTrademark(@QueryMap  Map<String,String> params);

    @GET("query/trademark/trademarkDetailV2")
    Observable<Response<BrandDetail>> trademarkDetailV2(@QueryMap Map<String, String> params);

    /**
     * circaSearch and circaSearchAgg use the same request style and the same BrandSearchResult
     * result and differ only in path.
     */
    @POST("mzkquery/tmCircaSearch/circaSearch")
    Observable<Response<BrandSearchResult>>circaSearch(@Body RequestBody params);

    @POST("mzkquery/tmCircaSearch/circaSearchAgg")
    Observable<Response<BrandSearchResult>>circaSearchAgg(@Body RequestBody params);

    /**
     * The int replaces {intClass} in the path, so 25 requests query/trademark/intClass/25.
     */
    @GET("query/trademark/intClass/{intClass}")
    Observable<Response<IntClassDetail>> getIntClassDetail(@Path("intClass") int intClass);

    @POST("mzkquery/tmCircaSearch/circaSearchCheck")
    Observable<Response>circaSearchCheck(@Body RequestBody params);

    @Multipart
    @POST("common/uploadFile")
    Observable<Response> uploadFile(@PartMap() Map<String, RequestBody> params);

    @POST("mzkquery/appCommon/applyImmediately")
    Observable<Response> applyImmediately(@Body RequestBody params);

    @POST("mzkquery/appCommon/contactUs")
    Observable<Response> contactUs(@Body RequestBody params);

    /**
     * The count comes back inside the untyped Response, so callers read it from the raw wrapper.
     */
    @GET("mzkquery/appMy/unReadMessageTotal")
    Observable<Response> unReadMessageTotal(@QueryMap Map<String,String> params);

    @GET("mzkquery/appMy/getMessageList")
    Observable<Response<List<MessageBean>>> getMessageList(@QueryMap Map<String,String> params);

    @GET("mzkquery/appMy/getMessageDetail")
    Observable<Response<MessageBean>> getMessageDetail(@QueryMap Map<String,String> params);

    //消息推送
    @GET("mzkquery/appMy/getUserMsgConf")
    Observable<Response<UserMsgConfig>> getUserMsgConfig(@QueryMap Map<String,String> params);

    //修改配置信息
    @POST("mzkquery/appMy/updateMsgConf")
    Observable<Response> updateMsgConf(@Body RequestBody params);

    //退出
    @POST("mzkquery/appMy/logOut")
    Observable<Response> cancelAccount(@Body RequestBody params);

    @POST("mzkquery/appMy/updateAppMyInfo")
    Observable<Response>updateAppMyInfo(@Body RequestBody params);

    //查询问答列表
    @GET("mzkquery/appMy/getConsultRecordList")
    Observable<Response<List<AskAnswers>>> getConsultRecordList(@QueryMap Map<String,String> params);

    //提问
    @POST("mzkquery/appMy/askQuestions")
    Observable<Response> askQuestions(@Body RequestBody params);

    //上传头像
    @POST("mzkquery/appMy/uploadAvatar")
    Observable<Response> uploadAvatar(@Body RequestBody params);

    //技术公开
    @GET("mzkquery/technicalDisclosure/list")
    Observable<Response<List<TechnicalDisclosure>>> getTechnicalDisclosure(@QueryMap Map<String,String> params);

    @POST("mzkquery/technicalDisclosure/updateTimes")
    Observable<Response> updateTimes(@Body RequestBody params);

    //商标监控
    @GET("mzkquery/monitor/getMZKMonitorManageResp")
    Observable<Response<MonitorManage>> getMZKMonitorManageResp(@QueryMap Map<String,String> params);

    /**
     * The four trademark monitor queries each take a RequestBody and return MonitorBrandResult.
     * Only the path suffix (none, ByKind, ByWarning or ByApplyName) tells them apart, so the body
     * layout each one expects is set by the server.
     */
    @POST("mzkquery/monitor/getMZKMonitorTrademarkResp")
    Observable<Response<MonitorBrandResult>> getMZKMonitorTrademarkResp(@Body RequestBody params);

    @POST("mzkquery/monitor/getMZKMonitorTrademarkRespByKind")
    Observable<Response<MonitorBrandResult>> getMZKMonitorTrademarkRespByKind(@Body RequestBody params);

    @POST("mzkquery/monitor/getMZKMonitorTrademarkRespByWarning")
    Observable<Response<MonitorBrandResult>> getMZKMonitorTrademarkRespByWarning(@Body RequestBody params);

    @POST("mzkquery/monitor/getMZKMonitorTrademarkRespByApplyName")
    Observable<Response<MonitorBrandResult>> getMZKMonitorTrademarkRespByApplyName(@Body RequestBody params);


    /**
     * These four patent monitor queries follow the same pattern with MonitorPatentResult and the
     * same four path suffixes.
     */
    @POST("mzkquery/monitor/getMZKMonitorPatentResp")
    Observable<Response<MonitorPatentResult>> getMZKMonitorPatentResp(@Body RequestBody params);

    @POST("mzkquery/monitor/getMZKMonitorPatentRespByKind")
    Observable<Response<MonitorPatentResult>> getMZKMonitorPatentRespByKind(@Body RequestBody params);

    @POST("mzkquery/monitor/getMZKMonitorPatentRespByWarning")
    Observable<Response<MonitorPatentResult>> getMZKMonitorPatentRespByWarning(@Body RequestBody params);

    @POST("mzkquery/monitor/getMZKMonitorPatentRespByApplyName")
    Observable<Response<MonitorPatentResult>> getMZKMonitorPatentRespByApplyName(@Body RequestBody params);

    /**
     * addMonitor and cancelMonitor return an untyped Response, so success must be judged from the
     * wrapper itself.
     */
    @POST("mzkquery/monitor/insert")
    Observable<Response> addMonitor(@Body RequestBody params);

    @POST("mzkquery/monitor/cancelMonitor")
    Observable<Response> cancelMonitor(@Body RequestBody params);

    /**
     * These three paths sit under monitor/ instead of mzkquery/monitor/ and return
     * ESBrandSearchResult rather than MonitorBrandResult.
     */
    @POST("monitor/queryTkEsByRegNo")
    Observable<Response<ESBrandSearchResult>> queryTkEsByRegNo(@Body RequestBody params);

    @POST("monitor/queryTkEsByName")
    Observable<Response<ESBrandSearchResult>> queryTkEsByName(@Body RequestBody params);

    @POST("monitor/queryTkEsByTmName")
    Observable<Response<ESBrandSearchResult>> queryTkEsByTmName(@Body RequestBody params);
}
