/*
 * Declares the app server's endpoints for Retrofit, which builds the implementation that ApiClient
 * hands out. Most methods POST a form to a path passed through @Url, so one method can target any
 * path constant below. Retrofit resolves that path against the base URL and encodes each @Field as
 * a form pair. Answers come back as RxJava Observables that Gson decodes into the bean types. A
 * few fixed-path methods take a ready field map, one sends a JSON body, and the upload and
 * download return plain Calls.
 */
package me.tutu.robot.api;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import me.tutu.robot.bean.AlipayInfoBean;
import me.tutu.robot.bean.ChainManagementBean;
import me.tutu.robot.bean.CodeConfigBean;
import me.tutu.robot.bean.CouponBean;
import me.tutu.robot.bean.DailyProduct;
import me.tutu.robot.bean.DetailData;
import me.tutu.robot.bean.FHomeAllData;
import me.tutu.robot.bean.FHomeCategory;
import me.tutu.robot.bean.FHomeRecommend;
import me.tutu.robot.bean.FTaotokenBean;
import me.tutu.robot.bean.SearchHotTag;
import me.tutu.robot.bean.SearchSuper;
import me.tutu.robot.bean.SmResult;
import me.tutu.robot.bean.SuperCategoryMain;
import me.tutu.robot.bean.TAccessInfo;
import me.tutu.robot.bean.TAccount;
import me.tutu.robot.bean.TActivityList;
import me.tutu.robot.bean.TActivityResult;
import me.tutu.robot.bean.TAdZoneList2;
import me.tutu.robot.bean.TBBannerImage;
import me.tutu.robot.bean.TEmptyStatus;
import me.tutu.robot.bean.THomeLive;
import me.tutu.robot.bean.TInviteList;
import me.tutu.robot.bean.TMyOrderList;
import me.tutu.robot.bean.TOrderList;
import me.tutu.robot.bean.TShareConfig;
import me.tutu.robot.bean.TShareInfo;
import me.tutu.robot.bean.TShareTemplates;
import me.tutu.robot.bean.TShortUrl;
import me.tutu.robot.bean.TSubOrderList;
import me.tutu.robot.bean.TTBAccessInfo;
import me.tutu.robot.bean.TTimelineList;
import me.tutu.robot.bean.TTkl2Url;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The app server's endpoints. Most take the endpoint's path (one of the constants below, relative to
 * ApiConfig.baseUrl) and the common fields plat, bundle_id, uuid, v, invite_code and custom_code.
 */
public interface ApiService {

    String bindCodeUrl = "code/check";
    /**
     * Either code path can be given to checkCodeConfig or checkCodeConfig2, since those calls take
     * the path as an argument rather than fixing it.
     */
    String bindCodeAltUrl = "code/config";
    String CHECK_PHONE = "account/check_phone";
    /**
     * Holds the same string as sendPhoneValidCodeUrl, so both names reach one endpoint; changing
     * one without the other would split callers between two paths.
     */
    String GET_PHONE_VALID_CODE = "account/send_sms";
    String sendPhoneValidCodeUrl = "account/send_sms";
    /**
     * Same string as phoneValidAltUrl, whereas phoneValidUrl ends in valid_sms2 and so names a
     * different endpoint despite the similar name.
     */
    String VALID_PHONE = "account/valid_sms";
    String phoneValidAltUrl = "account/valid_sms";
    String phoneValidUrl = "account/valid_sms2";
    String VALID_PHONE_PASSWORD = "account/valid_password";
    /**
     * BIND_PHONE_CODE and phoneBindCodeUrl hold one path, as do SET_PHONE_PASSWORD and
     * phoneAttachPwdUrl below.
     */
    String BIND_PHONE_CODE = "account/bind_code";
    String phoneBindCodeUrl = "account/bind_code";
    String SET_PHONE_PASSWORD = "account/set_password";
    String phoneAttachPwdUrl = "account/set_password";
    String GET_TT_ACCESS_INFO = "account/tt_access";
    String timelineUrl = "timeline/list";
    String couponUrlUrl = "goods/coupon_url";
    String inviteBindOrderUrl = "order/bind_no";
    String shareInfoUrl = "app/share_info";
    String accountListUrl = "chain/list";
    String accountInfoUrl = "chain/info";
    String createAccountUrl = "chain/create";
    String shortUrlUrl = "link/short";
    String couponListUrl = "goods/coupons";
    String tbPidsUrl = "tb/pids";
    String GET_CODE_CONFIG_SETTING = "share/config";
    String SHARE_CONTENT_TEMPLATE_LIST = "share/templates";
    /**
     * Extends GET_CODE_CONFIG_SETTING by one segment; each resolves under the base URL on its own,
     * so renaming the parent does not move this one.
     */
    String UPDATE_CODE_CONFIG_SETTING = "share/config/update";
    String tbk2UrlEndpoint = "link/tkl2url";
    String syncOrderUrl = "order/sync";
    String bindOrderNameUrl = "order/bind_name";
    String becomeAgentUrl = "invite/upgrade";
    String inviteParentRemarkUrl = "invite/remark";
    String homeAllUrl = "home/all";
    String homeRecommendUrl = "home/recommend";
    String categoryGoodsUrl = "goods/category";
    String columnGoodsUrl = "goods/column";
    String hotCategoryGoodsUrl = "goods/hot_category";
    String videoGoodsUrl = "goods/video";
    String todayGoodsUrl = "goods/today";
    String liveGoodsUrl = "goods/live";
    String activityListUrl = "activity/list";
    String activityResultUrl = "activity/result";
    String searchUrl = "search/goods";
    String searchSuperUrl = "search/super";
    String superCategoryUrl = "category/super";
    String itemImagesUrl = "goods/images";
    String similarGoodsUrl = "goods/similar";
    String inviteListUrl = "invite/list";
    String orderListUrl = "order/list";
    String jdOrderListUrl = "order/jd";
    String myOrderListUrl = "order/mine";
    String subOrderListUrl = "order/sub";
    String tbAccessInfoUrl = "tb/access_info";
    String alipayInfoUrl = "account/alipay";
    /**
     * A child of alipayInfoUrl; reading and saving the payout account differ only by this last
     * segment.
     */
    String alipayInfoSaveUrl = "account/alipay/save";

    /** Checks an invite code and returns the code config of its account. */
    @FormUrlEncoded
    @POST
    Observable<CodeConfigBean> checkCodeConfig(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode);

    /** Like checkCodeConfig; check is "1" for the check at start. */
    @FormUrlEncoded
    @POST
    Observable<CodeConfigBean> checkCodeConfig2(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode,
            @Field("check") String check);

    @FormUrlEncoded
    @POST
    Observable<TAccount> checkPhone(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode,
            @Field("phone") String phone);

    /** Sends an SMS code to the phone. */
    @FormUrlEncoded
    @POST
    Observable<TAccount> getPhoneValidCode(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode,
            @Field("phone") String phone);

    /** Checks an SMS code; login signs the phone in. */
    @FormUrlEncoded
    @POST
    Observable<TAccount> validPhone(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode,
            @Field("phone") String phone,
            @Field("sms_code") String code,
            @Field("login") boolean login);

    @FormUrlEncoded
    @POST
    Observable<TAccount> validPhone2(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode,
            @Field("phone") String phone,
            @Field("sms_code") String code,
            @Field("login") boolean login,
            @Field("register") boolean register);

    @FormUrlEncoded
    @POST
    Observable<TAccount> validPhonePassword(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode,
            @Field("phone") String phone,
            @Field("password") String password);

    /** Binds the invite code (sent as invite_code) to the phone. */
    @FormUrlEncoded
    @POST
    Observable<TAccount> bindPhoneCode(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode,
            @Field("phone") String phone,
            @Field("sms_code") String smsCode);

    /**
     * Carries the password together with an sms_code, so the caller must already hold an SMS code
     * when it sets the password.
     */
    @FormUrlEncoded
    @POST
    Observable<TAccount> setPhonePassword(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode,
            @Field("phone") String phone,
            @Field("password") String password,
            @Field("sms_code") String smsCode);

    /**
     * Like every Observable here, nothing is sent until subscription, and each new subscription
     * sends the request again. The adapter made by RxJava2CallAdapterFactory.create() runs the
     * call on the subscribing thread, so subscribeOn must choose a background one.
     */
    @FormUrlEncoded
    @POST
    Observable<TAccessInfo> getTTAccessInfo(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode);

    /**
     * Pages by size and id. The size goes as its decimal text, and a null id is dropped from the
     * form, so such a call sends only size besides the common fields.
     */
    @FormUrlEncoded
    @POST
    Observable<TTimelineList> getTimelineList(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode,
            @Field("size") int size,
            @Field("id") String id);

    /** Turns a share code, goods link or goods item into its rebate link and token. */
    @FormUrlEncoded
    @POST
    Observable<FTaotokenBean> transfer(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode,
            @Field("source") String source,
            @Field("action") String action,
            @Field("share_type") String shareType,
            @Field("coupon_id") String couponId,
            @Field("content") String content,
            @Field("s_cache") String sCache);

    /** The rebate link of a goods item with its coupon. */
    @FormUrlEncoded
    @POST
    Observable<FTaotokenBean> requestCouponUrl(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode,
            @Field("source") String source,
            @Field("action") String action,
            @Field("share_type") String shareType,
            @Field("item_id") String itemId,
            @Field("coupon_id") String couponId,
            @Field("coupon_url") String couponUrl,
            @Field("s_cache") String sCache);

    /**
     * Returns a raw Gson JsonObject instead of a bean, so the caller reads the answer's keys
     * itself; the path picks the action, since no other field varies.
     */
    @FormUrlEncoded
    @POST
    Observable<JsonObject> postAction(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode);

    /**
     * Answers with TEmptyStatus, whose status code 0 marks an error with its reason in msg; an
     * HTTP error instead ends the Observable with an error.
     */
    @FormUrlEncoded
    @POST
    Observable<TEmptyStatus> bindOrderNo(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode,
            @Field("order_no") String orderNo);

    /**
     * Takes no parameter of its own, so the answer depends only on the path and the six common
     * fields.
     */
    @FormUrlEncoded
    @POST
    Observable<TShareInfo> getAppShareInfo(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode);

    /**
     * Pages by number and filters by keyword; the list, the detail and the create call all decode
     * into the same ChainManagementBean type.
     */
    @FormUrlEncoded
    @POST
    Observable<ChainManagementBean> getChainList(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode,
            @Field("page") int page,
            @Field("keyword") String keyword);

    /**
     * Picks one chain by the child's invite code, sent beside the caller's own invite_code, so the
     * form carries two invite codes.
     */
    @FormUrlEncoded
    @POST
    Observable<ChainManagementBean> getChainDetail(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode,
            @Field("child_invite_code") String childInviteCode);

    /**
     * Sends the child's invite code with its WeChat id, name and remark; any of these left null is
     * omitted from the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST
    Observable<ChainManagementBean> createChain(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode,
            @Field("child_invite_code") String childInviteCode,
            @Field("wechat_id") String wechatId,
            @Field("wechat_name") String wechatName,
            @Field("remark") String remark);

    /**
     * The long URL goes as a form field that Retrofit percent-encodes, so its own & and =
     * characters reach the server as part of the one value.
     */
    @FormUrlEncoded
    @POST
    Observable<TShortUrl> shortUrl(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode,
            @Field("long_url") String longUrl,
            @Field("short_url_type") String shortUrlType);

    /**
     * Looks up coupons by seller id and item id, both sent as strings.
     */
    @FormUrlEncoded
    @POST
    Observable<CouponBean> getCouponList(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode,
            @Field("seller_id") String sellerId,
            @Field("item_id") String itemId);

    /**
     * Takes only the common fields and decodes into TAdZoneList2.
     */
    @FormUrlEncoded
    @POST
    Observable<TAdZoneList2> getTbPids(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode);

    /**
     * Reads the share settings as TShareConfig, the same type updateCodeConfigSetting returns, so
     * a read and a write can share one handler.
     */
    @FormUrlEncoded
    @POST
    Observable<TShareConfig> getCodeConfigSetting(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode);

    /**
     * The template kind goes as the text field type, unlike the int type fields of the goods
     * calls.
     */
    @FormUrlEncoded
    @POST
    Observable<TShareTemplates> shareContentTemplateList(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode,
            @Field("type") String type);

    /**
     * Sends the whole text as one field; percent-encoding keeps the line breaks and symbols of
     * pasted text intact.
     */
    @FormUrlEncoded
    @POST
    Observable<TTkl2Url> tkl2url(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode,
            @Field("text") String text);

    /**
     * The cookie travels as an ordinary form field, so its semicolons and equals signs are
     * percent-encoded and arrive as one value beside the is_third flag.
     */
    @FormUrlEncoded
    @POST
    Observable<TEmptyStatus> syncTBOrder(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode,
            @Field("is_third") boolean isThird,
            @Field("cookie") String cookie);

    /**
     * Attaches a name to an order number and answers with a status only.
     */
    @FormUrlEncoded
    @POST
    Observable<TEmptyStatus> bindOrderCustomerName(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode,
            @Field("order_no") String orderNo,
            @Field("name") String name);

    /**
     * Names the sub account by sub_invite_code, while invite_code stays the caller's own.
     */
    @FormUrlEncoded
    @POST
    Observable<TEmptyStatus> upgradeSub2Agent(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode,
            @Field("sub_invite_code") String subInviteCode);

    /**
     * Like upgradeSub2Agent, it names the sub account by sub_invite_code and adds the remark text.
     */
    @FormUrlEncoded
    @POST
    Observable<TEmptyStatus> remarkSubInvite(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode,
            @Field("remark") String remark,
            @Field("sub_invite_code") String subInviteCode);

    /** The home page: banners, grid categories, hot items and the first recommended goods. */
    @FormUrlEncoded
    @POST
    Observable<FHomeAllData> getHomeAllData(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode,
            @Field("type") int type);

    /** Recommended goods after minId. */
    @FormUrlEncoded
    @POST
    Observable<FHomeRecommend> getHomeRecommend(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode,
            @Field("min_id") int minId);

    /**
     * Each int field goes as its decimal text, so a category_id or min_id of 0 is sent as 0 and
     * never left out, unlike a null String.
     */
    @FormUrlEncoded
    @POST
    Observable<FHomeRecommend> getCategoryGoods(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode,
            @Field("category_id") int categoryId,
            @Field("min_id") int minId);

    /**
     * Takes a column id, a type and min_id, and decodes into the same FHomeRecommend type as the
     * home recommendations.
     */
    @FormUrlEncoded
    @POST
    Observable<FHomeRecommend> getColumnGoods(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode,
            @Field("column_id") int columnId,
            @Field("type") int type,
            @Field("min_id") int minId);

    /**
     * sort and nav_id choose the list; as ints, all three fields are present in every request.
     */
    @FormUrlEncoded
    @POST
    Observable<FHomeRecommend> getHotCategoryGoods(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode,
            @Field("sort") int sort,
            @Field("nav_id") int navId,
            @Field("min_id") int minId);

    /**
     * Video goods send type and min_id beside the common fields.
     */
    @FormUrlEncoded
    @POST
    Observable<FHomeRecommend> getVideoGoods(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode,
            @Field("type") int type,
            @Field("min_id") int minId);

    /**
     * Identical in form to getVideoGoods, so only the path passed in decides which list comes
     * back.
     */
    @FormUrlEncoded
    @POST
    Observable<FHomeRecommend> getTodayGoods(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode,
            @Field("type") int type,
            @Field("min_id") int minId);

    /**
     * Paged by page number rather than min_id, and decoded into THomeLive instead of
     * FHomeRecommend.
     */
    @FormUrlEncoded
    @POST
    Observable<THomeLive> getLiveGoods(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode,
            @Field("page") int page,
            @Field("keyword") String keyword,
            @Field("type") int type);

    /**
     * Shares the page, keyword and type form with getLiveGoods and getInvites; the answer is
     * TActivityList.
     */
    @FormUrlEncoded
    @POST
    Observable<TActivityList> getActivities(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode,
            @Field("page") int page,
            @Field("keyword") String keyword,
            @Field("type") int type);

    @FormUrlEncoded
    @POST
    Observable<TActivityResult> getActivityResult(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode,
            @Field("url") String cardUrl,
            @Field("s_cache") String sCache);

    /**
     * As ints, sort, min_id and category_id are always present, while a null keyword is dropped
     * from the form.
     */
    @FormUrlEncoded
    @POST
    Observable<FHomeRecommend> searchGoods(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode,
            @Field("sort") int sort,
            @Field("keyword") String keyword,
            @Field("min_id") int minId,
            @Field("category_id") int categoryId);

    /**
     * is_tmall and is_coupon are ints here, not booleans, so they go as digits; min_id and page
     * are both sent on every call.
     */
    @FormUrlEncoded
    @POST
    Observable<SearchSuper> searchSuper(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode,
            @Field("sort") int sort,
            @Field("keyword") String keyword,
            @Field("is_tmall") int isTmall,
            @Field("is_coupon") int isCoupon,
            @Field("min_id") int minId,
            @Field("page") int page);

    /**
     * Common fields only; the category tree comes back as SuperCategoryMain.
     */
    @FormUrlEncoded
    @POST
    Observable<SuperCategoryMain> getSuperCategory(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode);

    /**
     * The picture list of one item, keyed by item_id.
     */
    @FormUrlEncoded
    @POST
    Observable<TBBannerImage> getItemImages(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode,
            @Field("item_id") String itemId);

    /**
     * Decodes a top-level JSON array straight into a List of DetailData; an object answer would
     * fail Gson parsing and end the Observable with an error.
     */
    @FormUrlEncoded
    @POST
    Observable<List<DetailData>> getSimilarGoods(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode,
            @Field("item_id") String itemId);

    /**
     * Paged invite list with keyword and type, in the same form as getActivities.
     */
    @FormUrlEncoded
    @POST
    Observable<TInviteList> getInvites(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode,
            @Field("page") int page,
            @Field("keyword") String keyword,
            @Field("type") int type);

    /**
     * Carries the most filters of the order calls: page, keyword, the is_third flag written as
     * true or false, pid and status.
     */
    @FormUrlEncoded
    @POST
    Observable<TOrderList> getOrderList(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode,
            @Field("page") int page,
            @Field("keyword") String keyword,
            @Field("is_third") boolean isThird,
            @Field("pid") String pid,
            @Field("status") int status);

    /**
     * JD orders drop is_third and pid, keeping page, keyword and status; they decode into
     * TOrderList like getOrderList.
     */
    @FormUrlEncoded
    @POST
    Observable<TOrderList> getJdOrders(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode,
            @Field("page") int page,
            @Field("keyword") String keyword,
            @Field("status") int status);

    /**
     * Own orders use the same three filters but decode into TMyOrderList.
     */
    @FormUrlEncoded
    @POST
    Observable<TMyOrderList> getMyOrders(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode,
            @Field("page") int page,
            @Field("keyword") String keyword,
            @Field("status") int status);

    /**
     * Sub orders page by number only.
     */
    @FormUrlEncoded
    @POST
    Observable<TSubOrderList> getSubOrderList(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode,
            @Field("page") int page);

    /**
     * Fixed path with a map the caller builds. Retrofit throws IllegalArgumentException if the
     * map, or any key or value in it, is null, and it writes each value through toString.
     */
    @FormUrlEncoded
    @POST("app/update")
    Observable<JsonObject> checkUpdate(@FieldMap Map<String, Object> signedParams);

    /**
     * The same map rule as checkUpdate holds. No common fields are added here, so the map must
     * hold every field the request needs.
     */
    @FormUrlEncoded
    @POST("app/custom_service")
    Observable<JsonObject> getCustomService(@FieldMap Map<String, Object> signedParams);

    /**
     * A GET with no parameters; the fixed path resolves against the base URL, and the JSON array
     * decodes straight into a list.
     */
    @GET("home/categories")
    Observable<List<FHomeCategory>> getFHCategoryList();

    /**
     * Same shape as getFHCategoryList, for the hot search tags.
     */
    @GET("search/hot_tags")
    Observable<List<SearchHotTag>> getHotTagList();

    /**
     * Raw JsonObject answer from a map the caller builds, as with extractVideo below.
     */
    @FormUrlEncoded
    @POST("extract/buyer_show")
    Observable<JsonObject> extractBuyerShow(@FieldMap Map<String, Object> params);

    /**
     * Shares the form of extractBuyerShow; only the fixed path differs.
     */
    @FormUrlEncoded
    @POST("extract/video")
    Observable<JsonObject> extractVideo(@FieldMap Map<String, Object> params);

    /** The share settings: the common fields and a "config" object, sent as JSON. */
    @POST
    Observable<TShareConfig> updateCodeConfigSetting(@Url String url, @Body Map<String, Object> params);

    /**
     * Sends its three values in the query string, not in a body; a null seller_id or phone is left
     * out of the URL.
     */
    @GET("daily/products")
    Observable<DailyProduct> editCarefully(@Query("type") int type, @Query("seller_id") String sellerId,
            @Query("phone") String phone);

    /**
     * Returns a Call rather than an Observable, so the caller must execute or enqueue it; the part
     * carries its own form name and file name from the way it was built.
     */
    @Multipart
    @POST("upload")
    Call<SmResult> uploadSMFile(@Part MultipartBody.Part smfile);

    @Streaming
    @GET
    Call<ResponseBody> downloadFromUrl(@Url String url);

    /** The authorised shop account of the invite code: Alimama nick, member id, PID and expiry. */
    @FormUrlEncoded
    @POST
    Observable<TTBAccessInfo> getTBAccessInfo(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode);

    /** The stored Alipay payout account. */
    @FormUrlEncoded
    @POST
    Observable<AlipayInfoBean> getAlipayInfo(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode);

    /**
     * Writes the account, name and phone in one request and answers with the same AlipayInfoBean
     * type as getAlipayInfo.
     */
    @FormUrlEncoded
    @POST
    Observable<AlipayInfoBean> saveAlipayInfo(@Url String url,
            @Field("plat") String plat, @Field("bundle_id") String bundleId, @Field("uuid") String uuid, @Field("v") String v, @Field("invite_code") String inviteCode, @Field("custom_code") String customCode,
            @Field("alipay_account") String account,
            @Field("alipay_name") String name,
            @Field("alipay_phone") String phone);
}
