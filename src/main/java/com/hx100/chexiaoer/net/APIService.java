/*
 * Declares the app's HTTP endpoints as a Retrofit service interface; Retrofit generates the
 * implementation at runtime, and each method turns its annotations and arguments into one request.
 * Most methods return an RxJava Flowable of ResultVo<T>, so nothing is sent until a caller
 * subscribes, and the payload model is picked by the generic type. Requests take four shapes:
 * query maps on GET and DELETE, multipart part maps on POST, a caller-built RequestBody sent
 * as-is, and form-encoded field maps on PUT. Most paths are absolute, so the Retrofit base URL
 * only applies to relative ones, and @Url methods take their target from the caller. The interface
 * holds no state and sets no order between calls.
 */
package com.hx100.chexiaoer.net;

import com.google.gson.JsonObject;
import com.hx100.chexiaoer.model.AMapServicesVo;
import com.hx100.chexiaoer.model.AccountMessigeVo;
import com.hx100.chexiaoer.model.AddressInfo;
import com.hx100.chexiaoer.model.AppAdv;
import com.hx100.chexiaoer.model.ApplyRecordVo;
import com.hx100.chexiaoer.model.BankCardVo;
import com.hx100.chexiaoer.model.BankCertificationVo;
import com.hx100.chexiaoer.model.BankVo;
import com.hx100.chexiaoer.model.BillVo;
import com.hx100.chexiaoer.model.CalculatedRulesVo;
import com.hx100.chexiaoer.model.CarIndexVo;
import com.hx100.chexiaoer.model.CarSeriesVo;
import com.hx100.chexiaoer.model.CarVo;
import com.hx100.chexiaoer.model.CarWZVo;
import com.hx100.chexiaoer.model.CardCheckTime;
import com.hx100.chexiaoer.model.CardScanVo;
import com.hx100.chexiaoer.model.CardShopVo;
import com.hx100.chexiaoer.model.CertificationListVo;
import com.hx100.chexiaoer.model.CertificationVo;
import com.hx100.chexiaoer.model.CheckRulesVo;
import com.hx100.chexiaoer.model.CheckTXDay;
import com.hx100.chexiaoer.model.CircleVo;
import com.hx100.chexiaoer.model.CodeVo;
import com.hx100.chexiaoer.model.CommenProblemEntityVo;
import com.hx100.chexiaoer.model.CommenProblemVo;
import com.hx100.chexiaoer.model.CommentVo;
import com.hx100.chexiaoer.model.CouponVo;
import com.hx100.chexiaoer.model.CurrentOrderVo;
import com.hx100.chexiaoer.model.DenominatedVo;
import com.hx100.chexiaoer.model.DriverInfoVo;
import com.hx100.chexiaoer.model.EditCarVo;
import com.hx100.chexiaoer.model.EpurseAccountRecordVo;
import com.hx100.chexiaoer.model.GasCardVo;
import com.hx100.chexiaoer.model.GasRechargeRemindVo;
import com.hx100.chexiaoer.model.HomeRedBean;
import com.hx100.chexiaoer.model.IDCertificationVo;
import com.hx100.chexiaoer.model.IDVo;
import com.hx100.chexiaoer.model.ImageVo;
import com.hx100.chexiaoer.model.IndexNewVo;
import com.hx100.chexiaoer.model.IndexV2Vo;
import com.hx100.chexiaoer.model.IndexV3Vo;
import com.hx100.chexiaoer.model.IndexVo;
import com.hx100.chexiaoer.model.InsuranceVo;
import com.hx100.chexiaoer.model.InvoiceVo;
import com.hx100.chexiaoer.model.LastAccountVo;
import com.hx100.chexiaoer.model.LenceCertificationVo;
import com.hx100.chexiaoer.model.ListVo;
import com.hx100.chexiaoer.model.LoginStates;
import com.hx100.chexiaoer.model.LoginVo;
import com.hx100.chexiaoer.model.MessageVo;
import com.hx100.chexiaoer.model.MobilesVo;
import com.hx100.chexiaoer.model.ModeListVo;
import com.hx100.chexiaoer.model.MyWalletVo;
import com.hx100.chexiaoer.model.NewsVo;
import com.hx100.chexiaoer.model.NoticeVo;
import com.hx100.chexiaoer.model.OSSVo;
import com.hx100.chexiaoer.model.OrderListVo;
import com.hx100.chexiaoer.model.OrderVo;
import com.hx100.chexiaoer.model.PayInfoVo;
import com.hx100.chexiaoer.model.PayOrderVo;
import com.hx100.chexiaoer.model.PayRecordVo;
import com.hx100.chexiaoer.model.PaymentNotice;
import com.hx100.chexiaoer.model.QRVo;
import com.hx100.chexiaoer.model.QaType;
import com.hx100.chexiaoer.model.QueryBillVo;
import com.hx100.chexiaoer.model.ResponsVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.ScheduleVo;
import com.hx100.chexiaoer.model.SearchResultVo;
import com.hx100.chexiaoer.model.ServiceCenterVo;
import com.hx100.chexiaoer.model.ShareVo;
import com.hx100.chexiaoer.model.Showindex;
import com.hx100.chexiaoer.model.SimpleResVo;
import com.hx100.chexiaoer.model.SocketVo;
import com.hx100.chexiaoer.model.StartPointVo;
import com.hx100.chexiaoer.model.StoreIndexVo;
import com.hx100.chexiaoer.model.StoreServiceVo;
import com.hx100.chexiaoer.model.StoreVo;
import com.hx100.chexiaoer.model.TagVo;
import com.hx100.chexiaoer.model.TransactionVo;
import com.hx100.chexiaoer.model.UncertainimingVo;
import com.hx100.chexiaoer.model.UploadIDVo;
import com.hx100.chexiaoer.model.UserVo;
import com.hx100.chexiaoer.model.VersionVo;
import com.hx100.chexiaoer.model.VolumeCountVo;
import com.hx100.chexiaoer.model.VolumeVo;
import com.hx100.chexiaoer.model.WaitAmout;
import com.hx100.chexiaoer.model.WeChatMsg;
import com.hx100.chexiaoer.model.WithdrawalCenterVo;
import com.hx100.chexiaoer.model.WithdrawalDetaiIdVo;
import com.hx100.chexiaoer.model.WithdrawalDetailVo;
import com.hx100.chexiaoer.model.WorkModeVo;
import com.hx100.chexiaoer.ui.fragment.dummy.DummyContent;
import com.talratra.navi.library.data.DropOrderVo;
import com.talratra.navi.library.data.OrderDetailVo;
import com.talratra.navi.library.data.OrderLineVo;
import com.talratra.navi.library.data.QRDetailVo;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Http请求
 */

public interface APIService {

    /**
     * 程序apk最新地址
     *
     * @param path
     * @return
     */
    @GET
    Flowable<ResultVo<VersionVo>> checkVersion(@Url String path, @QueryMap Map<String, String> map);

    @Streaming
    @GET("apk/user/car_like.apk")
    Call<ResponseBody> downloadLargeAPK();

    /**
     * A parameterless GET whose payload decodes into DenominatedVo, the same model that
     * getDenominated returns from a different path.
     */
    @GET("https://api.carapp.example/api/driver/cancel_rule")
    Flowable<ResultVo<DenominatedVo>> cancel_rule();


    /**
     * 登陆
     *
     * @param body
     * @return
     */
    @Multipart
    @POST("https://api.carapp.example/api/user/login")
    Flowable<ResultVo<LoginVo>> login(@PartMap Map<String, RequestBody> body);

    /**
     * 获取验证码
     *
     * @param body
     * @return
     */
    @Multipart
    @POST("https://api.carapp.example/api/user/code")
    Flowable<ResultVo<SimpleResVo>> getCode(@PartMap Map<String, RequestBody> body);

    /**
     * 提交异常
     *
     * @param body
     * @return
     */
    @Multipart
    @POST("https://api.carapp.example/api/user/feedback")
    Flowable<ResultVo> feedBack(@PartMap Map<String, RequestBody> body);

    /**
     * 注册验证码
     *
     * @param body
     * @return
     */
    @Multipart
    @POST("https://api.carapp.example/api/user/code/check")
    Flowable<ResultVo<LoginVo>> checkRegistCode(@PartMap Map<String, RequestBody> body);


    /**
     * 登录验证
     *
     * @param map
     * @return
     */
    @GET("https://api.carapp.example/api/check_login")
    Flowable<ResultVo<LoginStates>> checkLogin(@QueryMap Map<String, String> map);

    /**
     * 设置密码
     *
     * @param body
     * @return
     */
    @Multipart
    @POST("https://api.carapp.example/api/user/register")
    Flowable<ResultVo<LoginVo>> setRegisterPwd(@PartMap Map<String, RequestBody> body);

    /**
     * 获取用户信息
     *
     * @return
     */
    @GET("https://api.carapp.example/api/user")
    Flowable<ResultVo<LoginVo>> getUserInfo(@QueryMap Map<String, String> map);

    /**
     * 修改用户信息
     *
     * @param body
     * @return
     */
    @Multipart
    @POST("https://api.carapp.example/api/user/update")
    Flowable<ResultVo<LoginVo>> updateUserInfo(@PartMap Map<String, RequestBody> body);


    /**
     * 修改用户信息
     *
     * @param body
     * @return
     */
    @FormUrlEncoded
    @PUT("https://api.carapp.example/api/user")
    Flowable<ResultVo<LoginVo>> uploadUserInfo(@FieldMap Map<String, String> body);

    /**
     * 忘记密码
     *
     * @param body
     * @return
     */
    @Multipart
    @POST("https://api.carapp.example/api/user/password/forgot")
    Flowable<ResultVo<LoginVo>> setForgetPwd(@PartMap Map<String, RequestBody> body);


    /**
     * app 广告
     *
     * @param map
     * @return
     */
    @GET("https://api.carapp.example/api/sysadv")
    Flowable<ResultVo<AppAdv>> appadv(@QueryMap Map<String, String> map);

    /**
     * Reuses the AppAdv model that appadv returns, so both responses must fit one shape for
     * callers to read them alike.
     */
    @GET("https://api.carapp.example/api/homeapi")
    Flowable<ResultVo<AppAdv>> getHomeApi(@QueryMap Map<String, String> map);

    /**
     * 获取加油卡列表
     *
     * @param map
     * @return
     */
    @GET
    Flowable<ResultVo<ListVo<GasCardVo>>> getGasCardList(@Url String url, @QueryMap Map<String, String> map);

    /**
     * 充值卡
     *
     * @param map
     * @return
     */
    @GET
    Flowable<ResultVo<ListVo<GasCardVo>>> getGasCardRechargeList(@Url String url, @QueryMap Map<String, String> map);

    /**
     * 加油卡充值提醒
     *
     * @param map
     * @return
     */
    @GET("https://api.carapp.example/api/card/notice")
    Flowable<ResultVo<GasRechargeRemindVo>> getCardNotice(@QueryMap Map<String, String> map);

    /**
     * 充值加油卡
     *
     * @param body
     * @return
     */
    @Multipart
    @POST("https://api.carapp.example/api/card/addcard")
    Flowable<ResultVo<GasCardVo>> addGasCard(@PartMap Map<String, RequestBody> body);

    /**
     * 解绑加油卡
     *
     * @param body
     * @return
     */
    @Multipart
    @POST("https://api.carapp.example/api/card/delete")
    Flowable<ResultVo<String>> unbindCard(@PartMap Map<String, RequestBody> body);

    /**
     * 车型品牌
     *
     * @param map
     * @return
     */
    @GET("https://api.carapp.example/api/brand")
    Flowable<ResultVo<List<CarIndexVo>>> getBrandList(@QueryMap Map<String, String> map);

    /**
     * 车型系列
     *
     * @param map
     * @return
     */
    @GET
    Flowable<ResultVo<List<CarSeriesVo>>> getBrandSeries(@Url String url, @QueryMap Map<String, String> map);

    /**
     * 省份简称
     *
     * @param map
     * @return
     */
    @GET("https://api.carapp.example/api/area")
    Flowable<ResultVo<StoreIndexVo>> getArea(@QueryMap Map<String, String> map);

    /**
     * 违章查询
     *
     * @param map
     * @return
     */
    @GET
    Flowable<ResultVo<CarWZVo>> getCarWZ(@Url String url, @QueryMap Map<String, String> map);

    /**
     * 保险返费弹窗
     *
     * @return
     */
    @GET("https://api.carapp.example/api/renbao/return_fee_popup")
    Flowable<ResultVo<InsuranceVo>> getInsurance();

    /**
     * 加油卡申请低息卡
     *
     * @param body
     * @return
     */
    @Multipart
    @POST("https://api.carapp.example/api/card/postapplycard")
    Flowable<ResultVo<GasCardVo>> postapplycard(@PartMap Map<String, RequestBody> body);

    /**
     * Sends the same multipart request to the same path as postapplycard and decodes the same
     * GasCardVo type; the two differ only in method name, so either one gives the same request for
     * the same part map.
     */
    @Multipart
    @POST("https://api.carapp.example/api/card/postapplycard")
    Flowable<ResultVo<GasCardVo>> postApplyCard(@PartMap Map<String, RequestBody> body);

    /**
     * 支付密码设置
     *
     * @param body
     * @return
     */
    @Multipart
    @POST("https://api.carapp.example/api/user/setpaypwd")
    Flowable<ResultVo> setPayPsw(@PartMap Map<String, RequestBody> body);


    /**
     * 支付密码更新
     *
     * @param body
     * @return
     */
    @Multipart
    @POST("https://api.carapp.example/api/user/updatepaypwd")
    Flowable<ResultVo> updatePayPsw(@PartMap Map<String, RequestBody> body);

    /**
     * 钱包密码设置
     *
     * @param body
     * @return
     */
    @Multipart
    @POST("https://api.carapp.example/api/user/pursePasswordSet")
    Flowable<ResultVo> setEpurePassword(@PartMap Map<String, RequestBody> body);

    /**
     * 充值卡检测
     *
     * @param map
     * @return
     */
    @GET
    Flowable<ResultVo<CardShopVo>> getCardShop(@Url String url, @QueryMap Map<String, String> map);

    /**
     * 查询服务中心
     *
     * @return
     */
    @GET("https://api.carapp.example/api/driver/help/cate")
    Flowable<ResultVo<ArrayList<ServiceCenterVo>>> getServiceQuestion();

    @POST("https://api.carapp.example/api/driver/order/driver_arrive")
    Flowable<ResultVo> driver_arrive(@Body RequestBody body);

    /**
     * Same body handling as driver_arrive, on the user-arrival path of the driver order group.
     */
    @POST("https://api.carapp.example/api/driver/order/user_arrive")
    Flowable<ResultVo> user_arrive(@Body RequestBody body);

    /**
     * Each map entry becomes one multipart part named by its key; the reply decodes as PayInfoVo,
     * the same payment model that getPayInfo and postApplayRenateAlipayOrWX use.
     */
    @Multipart
    @POST("https://api.carapp.example/api/commodity/postapply")
    Flowable<ResultVo<PayInfoVo>> goodsPay(@PartMap Map<String, RequestBody> body);

    /**
     * Decodes the order-number lookup into GasCardVo, so the fields that callers read must exist
     * on that model.
     */
    @Multipart
    @POST("https://api.carapp.example/api/commodity/selectOrderNo")
    Flowable<ResultVo<GasCardVo>> selectOrder_num(@PartMap Map<String, RequestBody> body);

    /**
     * 充值卡充值申请订单返利
     *
     * @return
     */
    @Multipart
    @POST("https://api.carapp.example/api/card/postapplyrebate")
    Flowable<ResultVo<GasCardVo>> postApplayRenate(@PartMap Map<String, RequestBody> body);

    /**
     * 申请充值加油卡
     *
     * @param body
     * @return
     */
    @Multipart
    @POST("https://api.carapp.example/api/card/postapply")
    Flowable<ResultVo<GasCardVo>> applyGasCardRecharge(@PartMap Map<String, RequestBody> body);


    /**
     * 提醒加油卡充值
     *
     * @param body
     * @return
     */
    @Multipart
    @POST("https://api.carapp.example/api/card/postreminder")
    Flowable<ResultVo<GasCardVo>> reminderGasCardRecharge(@PartMap Map<String, RequestBody> body);


    /**
     * Posts to the same rebate path as postApplayRenate but decodes the payload as PayInfoVo
     * instead of GasCardVo. Which method a caller picks only changes how the same server reply is
     * decoded.
     */
    @Multipart
    @POST("https://api.carapp.example/api/card/postapplyrebate")
    Flowable<ResultVo<PayInfoVo>> postApplayRenateAlipayOrWX(@PartMap Map<String, RequestBody> body);


    /**
     * 检查充值卡充值时间
     *
     * @param map
     * @return
     */
    @GET("https://api.carapp.example/api/card/checktime")
    Flowable<ResultVo<CardCheckTime>> cardCheckTime(@QueryMap Map<String, String> map);

    /**
     * Takes no parameters; the payload is read as a list of WeChatMsg entries.
     */
    @GET("https://api.carapp.example/api/config/wechat")
    Flowable<ResultVo<ArrayList<WeChatMsg>>> getWeChatMsg();

    /**
     * 加油卡检测
     *
     * @param body
     * @return
     */
    @Multipart
    @POST("https://api.carapp.example/api/tool/cardScan")
    Flowable<ResultVo<CardScanVo>> cardScan(@PartMap Map<String, RequestBody> body);

    /**
     * Fetches identity data with a multipart POST rather than a GET, decoding the reply into
     * UserVo.
     */
    @Multipart
    @POST("https://api.carapp.example/api/user/identity")
    Flowable<ResultVo<UserVo>> getUserIdentity(@PartMap Map<String, RequestBody> body);

    /**
     * Raw ResultVo: callers can only check the wrapper fields, since no payload type is declared.
     */
    @Multipart
    @POST("https://api.carapp.example/api/user/applyidentity")
    Flowable<ResultVo> applyIdentify(@PartMap Map<String, RequestBody> body);

    /**
     * Multipart lookup whose payload decodes into GasCardVo, like most of the card endpoints
     * above.
     */
    @Multipart
    @POST("https://api.carapp.example/api/user/carduser")
    Flowable<ResultVo<GasCardVo>> cardUser(@PartMap Map<String, RequestBody> body);


    /**
     * 加油申请
     *
     * @param body
     * @return
     */
    @Multipart
    @POST("https://api.carapp.example/api/user/saveappoint")
    Flowable<ResultVo> oilApply(@PartMap Map<String, RequestBody> body);

    /**
     * 加油申请
     *
     * @param body
     * @return
     */
    @Multipart
    @POST("https://api.carapp.example/api/user/storeappoint")
    Flowable<ResultVo> oilcardApply(@PartMap Map<String, RequestBody> body);

    /**
     * 加油申请
     *
     * @param body
     * @return
     */
    @Multipart
    @POST("https://api.carapp.example/api/user/getoilgas")
    Flowable<ResultVo> oilcardApplyNew(@PartMap Map<String, RequestBody> body);

    /**
     * 申请章程认证检测
     *
     * @return
     */
    @Multipart
    @POST("https://api.carapp.example/api/user/checkappoint")
    Flowable<ResultVo> applyCheck(@PartMap Map<String, RequestBody> body);

    /**
     * 申请记录列表
     *
     * @param map
     * @return
     */
    @GET("https://api.carapp.example/api/user/cardAppointList")
    Flowable<ResultVo<ListVo<ApplyRecordVo>>> getApplyRecordList(@QueryMap Map<String, String> map);

    /**
     * 优惠券申请检测
     *
     * @param body
     * @return
     */
    @Multipart
    @POST("https://api.carapp.example/api/user/maint/checkapply")
    Flowable<ResultVo> applyCouponCheck(@PartMap Map<String, RequestBody> body);

    /**
     * 获取常见问题
     *
     * @param map
     * @return
     */
    @GET("https://api.carapp.example/api/getProblem")
    Flowable<ResultVo<CommenProblemEntityVo>> getProblem(@QueryMap Map<String, String> map);

    /**
     * 绑车
     *
     * @param body
     * @return
     */
    @Multipart
    @POST("https://api.carapp.example/api/bindcar")
    Flowable<ResultVo> bindCar(@PartMap Map<String, RequestBody> body);


    /**
     * 获取数量
     *
     * @return
     */
    @Multipart
    @POST
    Flowable<ResultVo<String>> getNumPost(@PartMap Map<String, RequestBody> body, @Url String url);

    /**
     * 获取数量
     *
     * @return
     */
    @GET
    Flowable<ResultVo<JsonObject>> getNumGet(@Url String url, @QueryMap Map<String, String> map);


    /**
     * 检查充值卡状态
     *
     * @param body
     * @return
     */
    @Multipart
    @POST("https://api.carapp.example/api/user/checkcardstate")
    Flowable<ResultVo> checkCardState(@PartMap Map<String, RequestBody> body);

    /**
     * 检查支付密码
     *
     * @return
     */
    @GET
    Flowable<ResultVo> checkPayPswSet(@Url String url, @QueryMap Map<String, String> map);

    /***
     * 上传文件
     *
     * @return
     */
    @Multipart
    @POST("https://upload.carapp.example/files.php")
    Flowable<ResultVo<ImageVo>> uploadImages(@PartMap Map<String, RequestBody> body);

    //oss配置
    @GET("https://api.carapp.example/api/config/oss")
    Flowable<ResultVo<OSSVo>> osssetting();

    /**
     * 获取首页车型信息
     *
     * @return
     */
    @GET("https://api.carapp.example/api/index")
    Flowable<ResultVo<IndexVo>> getIndex(@QueryMap Map<String, String> map);

    /**
     * 获取主页内容
     *
     * @return
     */
    @GET("https://api.carapp.example/api/indexapi")
    Flowable<ResultVo<IndexV2Vo>> getIndexV2(@QueryMap Map<String, String> map);

    /**
     * 新主页接口
     *
     * @return
     */
    @GET("https://api.carapp.example/api/homepage")
    Flowable<ResultVo<ArrayList<IndexNewVo>>> getIndexnewV3();

    /**
     * 获取主页内容
     *
     * @return
     */
    @GET("https://api.carapp.example/api/indexapinew")
    Flowable<ResultVo<IndexV3Vo>> getIndexV3(@QueryMap Map<String, String> map);

    /**
     * 获取分享内容
     *
     * @return
     */
    @GET
    Flowable<ResultVo<ShareVo>> getShareData(@Url String url, @QueryMap Map<String, String> map);

    /**
     * 获取计价规则
     *
     * @return
     */
    @GET("https://api.carapp.example/api/mini/config/billingRuleUrl")
    Flowable<ResultVo<DenominatedVo>> getDenominated(@QueryMap Map<String, String> map);

    @Multipart
    @POST("https://api.carapp.example/api/driver/apply/car")
    Flowable<ResultVo<UploadIDVo>> getEditeCarAdd(@PartMap Map<String, RequestBody> body);

    /**
     * The query map is appended as URL query parameters; Retrofit rejects a null map, key or value
     * with an IllegalArgumentException.
     */
    @GET("https://api.carapp.example/api/discount_coupon/show_index")
    Flowable<ResultVo<Showindex>> getShowIndex(@QueryMap Map<String, String> map);


    /**
     * 创建高德轨迹服务
     */
    @POST("https://tsapi.amap.com/v1/track/service/add")
    Flowable<AMapServicesVo> getAMapService(@Body RequestBody body);

    /**
     * Paged list: ListVo wraps the VolumeVo items.
     */
    @GET("https://api.carapp.example/api/discount_coupon/lists")
    Flowable<ResultVo<ListVo<VolumeVo>>> getVolumeList(@QueryMap Map<String, String> map);

    /**
     * Counterpart to getVolumeList under the same coupon group, giving counts in VolumeCountVo.
     */
    @GET("https://api.carapp.example/api/discount_coupon/counts")
    Flowable<ResultVo<VolumeCountVo>> getVolumeCount(@QueryMap Map<String, String> map);

    /**
     * Shares its path with getCouponList below; the HTTP verb chooses the action, POST with parts
     * here and GET with a query there.
     */
    @Multipart
    @POST("https://api.carapp.example/api/coupon")
    Flowable<ResultVo> getCoupon(@PartMap Map<String, RequestBody> body);

    /**
     * GET on the same path as getCoupon, decoded as a paged list of CouponVo.
     */
    @GET("https://api.carapp.example/api/coupon")
    Flowable<ResultVo<ListVo<CouponVo>>> getCouponList(@QueryMap Map<String, String> map);

    /**
     * The payload is a bare Integer, so the count arrives unboxed from the data field with no
     * wrapper model.
     */
    @GET("https://api.carapp.example/api/coupon/couponcount")
    Flowable<ResultVo<Integer>> getCouponCount(@QueryMap Map<String, String> map);

    /**
     * Same ListVo<CouponVo> type as getCouponList but on a separate list path, so both lists share
     * one model.
     */
    @GET("https://api.carapp.example/api/coupon/couponlists")
    Flowable<ResultVo<ListVo<CouponVo>>> getCouponV3List(@QueryMap Map<String, String> map);

    /**
     * Returns a single CouponVo, not a list, for the entry picked by the query map.
     */
    @GET("https://api.carapp.example/api/coupon/tradedetail")
    Flowable<ResultVo<CouponVo>> getCouponTradeDetail(@QueryMap Map<String, String> map);

    /**
     * Raw ResultVo: success or failure shows only in the wrapper.
     */
    @Multipart
    @POST("https://api.carapp.example/api/coupon/applycoupon")
    Flowable<ResultVo> couponApply(@PartMap Map<String, RequestBody> body);

    /**
     * Decodes into the nested CouponVo.CouponTrade type rather than CouponVo itself.
     */
    @Multipart
    @POST("https://api.carapp.example/api/store/listencoupon")
    Flowable<ResultVo<CouponVo.CouponTrade>> couponListen(@PartMap Map<String, RequestBody> body);

    /**
     * 答问列表
     *
     * @param map
     * @return
     */
    @GET("https://api.carapp.example/api/qa")
    Flowable<ResultVo<ListVo<CircleVo>>> getQa(@QueryMap Map<String, String> map);

    /**
     * 我的提问
     *
     * @param map
     * @return
     */
    @GET("https://api.carapp.example/api/qa/my")
    Flowable<ResultVo<ListVo<CircleVo>>> getMyAskAnswer(@QueryMap Map<String, String> map);

    /**
     * 获取分类
     *
     * @param map
     * @return
     */
    @GET("https://api.carapp.example/api/qa/type")
    Flowable<ResultVo<List<QaType>>> getQaType(@QueryMap Map<String, String> map);

    /**
     * 搜索
     *
     * @param map
     * @return
     */
    @GET("https://api.carapp.example/api/qa/search")
    Flowable<ResultVo<SearchResultVo>> getSearch(@QueryMap Map<String, String> map);

    /**
     * 搜索热词
     *
     * @param map
     * @return
     */
    @GET("https://api.carapp.example/api/qa/hotSearch")
    Flowable<ResultVo<ListVo<String>>> getSearchHot(@QueryMap Map<String, String> map);

    /**
     * 搜索建议
     *
     * @param map
     * @return
     */
    @GET("https://api.carapp.example/api/qa/suggest")
    Flowable<ResultVo<ListVo<String>>> getSearchSuggest(@QueryMap Map<String, String> map);

    /**
     * 搜索-门店
     *
     * @param map
     * @return
     */
    @GET("https://api.carapp.example/api/qa/searchList")
    Flowable<ResultVo<ListVo<StoreVo>>> getSearchStoreList(@QueryMap Map<String, String> map);

    /**
     * 搜索-话题
     *
     * @param map
     * @return
     */
    @GET("https://api.carapp.example/api/qa/searchList")
    Flowable<ResultVo<ListVo<CircleVo>>> getSearchCircleList(@QueryMap Map<String, String> map);

    /**
     * 搜索-文章
     *
     * @param map
     * @return
     */
    @GET("https://api.carapp.example/api/qa/searchList")
    Flowable<ResultVo<ListVo<NewsVo>>> getSearchNewsList(@QueryMap Map<String, String> map);


    @POST("https://api.carapp.example/api/driver/order/create")
    Flowable<ResultVo> order_create(@Body RequestBody body);

    @POST("https://api.carapp.example/api/driver/order/cancel")
    Flowable<ResultVo> cancalOrder(@Body RequestBody body);

    /**
     * Offline payment for a driver order; raw ResultVo, so only the wrapper status comes back
     * typed.
     */
    @POST("https://api.carapp.example/api/driver/order/pay/offline")
    Flowable<ResultVo> pay_offline(@Body RequestBody body);

    /**
     * Posts to the order-receive path; the reply carries no typed payload.
     */
    @POST("https://api.carapp.example/api/driver/order/receive")
    Flowable<ResultVo> grabSingle(@Body RequestBody body);

    /**
     * The orders waiting to be received come back as a list of SocketVo, the model name the socket
     * side also uses.
     */
    @GET("https://api.carapp.example/api/driver/order/wait_receives")
    Flowable<ResultVo<ArrayList<SocketVo>>> canOrder(@QueryMap Map<String, String> map);

    /**
     * Paged driver order history wrapped in ListVo.
     */
    @GET("https://api.carapp.example/api/driver/order/list")
    Flowable<ResultVo<ListVo<OrderListVo>>> orderList(@QueryMap Map<String, String> map);

    /**
     * GET for the driver profile, decoded into DriverInfoVo.
     */
    @GET("https://api.carapp.example/api/driver/info")
    Flowable<ResultVo<DriverInfoVo>> driverDetail(@QueryMap Map<String, String> map);

    /**
     * Bill for one order, decoded as ScheduleVo.
     */
    @GET("https://api.carapp.example/api/driver/order/bill")
    Flowable<ResultVo<ScheduleVo>> orderBill(@QueryMap Map<String, String> map);

    /**
     * The pre-bill lookup returns a list of QueryBillVo rather than one object.
     */
    @GET("https://api.carapp.example/api/driver/order/pre_bill")
    Flowable<ResultVo<ArrayList<QueryBillVo>>> querybill(@QueryMap Map<String, String> map);

    /**
     * Queries the pre-cancel path before cancalOrder, returning ResponsVo; the interface itself
     * does not enforce that order.
     */
    @GET("https://api.carapp.example/api/driver/order/pre_cancel")
    Flowable<ResultVo<ResponsVo>> checkResponsibility(@QueryMap Map<String, String> map);

    /**
     * Decodes into OrderDetailVo, a model from the navigation library package rather than this
     * app's model package.
     */
    @GET("https://api.carapp.example/api/driver/order/detail")
    Flowable<ResultVo<OrderDetailVo>> checkOrder(@QueryMap Map<String, String> map);

    @POST("https://api.carapp.example/api/driver/set_work_state")
    Flowable<ResultVo> toWork(@Body RequestBody body);

    /**
     * Parameterless GET whose rules decode into CheckRulesVo.
     */
    @GET("https://api.carapp.example/api/driver/rule/press_money")
    Flowable<ResultVo<CheckRulesVo>> checkRules();

    /**
     * Promotion detail decoded into QRDetailVo from the navigation library package.
     */
    @GET("https://api.carapp.example/api/driver/promote/detail")
    Flowable<ResultVo<QRDetailVo>> checkQRcode(@QueryMap Map<String, String> map);

    /**
     * Takes no query; the list elements are DummyContent from the UI fragment package, so that
     * class doubles as the response model.
     */
    @GET("https://api.carapp.example/api/driver/order/today_booking_list")
    Flowable<ResultVo<ArrayList<DummyContent>>> appointment();

    @POST("https://api.carapp.example/api/driver/order/press/money")
    Flowable<ResultVo> collection(@Body RequestBody body);

    /**
     * Scores for the driver, decoded as StartPointVo.
     */
    @GET("https://api.carapp.example/api/driver/scores")
    Flowable<ResultVo<StartPointVo>> startDetail(@QueryMap Map<String, String> map);

    /**
     * Raw ResultVo on the create-bill path; the body is sent exactly as built.
     */
    @POST("https://api.carapp.example/api/driver/order/create_bill")
    Flowable<ResultVo> create_bill(@Body RequestBody body);

    /**
     * The caller supplies the full URL, the Accept header and the body, and gets the raw Gson
     * JsonObject with no ResultVo wrapper, so it must parse the reply itself. If accept is null,
     * Retrofit leaves the header out.
     */
    @POST
    Flowable<JsonObject> toCharter(@Header("Accept") String accept, @Url String url, @Body RequestBody body);

    @POST("https://api.carapp.example/api/driver/order/end")
    Flowable<ResultVo> drivefinish(@Body RequestBody body);

    @POST("https://api.carapp.example/api/driver/update_info")
    Flowable<ResultVo> uploadAvatar(@Body RequestBody body);

    /**
     * ID card upload; returns UploadIDVo, the same type as the licence, bank and car uploads.
     */
    @POST("https://api.carapp.example/api/driver/apply/idcard")
    Flowable<ResultVo<UploadIDVo>> uploadIDMessige(@Body RequestBody body);

    @POST("https://api.carapp.example/api/driver/apply/driver")
    Flowable<ResultVo<UploadIDVo>> uploadLicenceMessige(@Body RequestBody body);

    /**
     * Bank data upload, same pattern as the two calls above.
     */
    @POST("https://api.carapp.example/api/driver/apply/bank")
    Flowable<ResultVo<UploadIDVo>> uploadBankMessige(@Body RequestBody body);

    /**
     * The list of certification entries comes back as an ArrayList, with no ListVo paging wrapper.
     */
    @GET("https://api.carapp.example/api/driver/auth_info")
    Flowable<ResultVo<ArrayList<CertificationListVo>>> getCertificationList(@QueryMap Map<String, String> map);

    /**
     * Each auth_detail path below returns its own model; this one decodes the car record into
     * EditCarVo.
     */
    @GET("https://api.carapp.example/api/driver/auth_detail/car")
    Flowable<ResultVo<EditCarVo>> getMyCar(@QueryMap Map<String, String> map);

    /**
     * Licence detail decoded as LenceCertificationVo.
     */
    @GET("https://api.carapp.example/api/driver/auth_detail/driver")
    Flowable<ResultVo<LenceCertificationVo>> getLenceMessige(@QueryMap Map<String, String> map);

    /**
     * Bank detail decoded as BankCertificationVo.
     */
    @GET("https://api.carapp.example/api/driver/auth_detail/bank")
    Flowable<ResultVo<BankCertificationVo>> getCertificationBank(@QueryMap Map<String, String> map);

    /**
     * ID card detail decoded as IDCertificationVo.
     */
    @GET("https://api.carapp.example/api/driver/auth_detail/idcard")
    Flowable<ResultVo<IDCertificationVo>> getCertificationID(@QueryMap Map<String, String> map);

    @GET
    Flowable<ResultVo<UserVo>> getUserByPhone(@Url String url, @QueryMap Map<String, String> map);

    /**
     * The caller chooses the URL; getMyOrderDetailV3 reads the same OrderVo type from a fixed
     * path.
     */
    @GET
    Flowable<ResultVo<OrderVo>> getMyOrderDetail(@Url String url, @QueryMap Map<String, String> map);

    /**
     * Fixed-path twin of getMyOrderDetail, with the same response type.
     */
    @GET("https://api.carapp.example/api/user/order/detail")
    Flowable<ResultVo<OrderVo>> getMyOrderDetailV3(@QueryMap Map<String, String> map);

    @Multipart
    @POST
    Flowable<ResultVo> postOrderComment(@Url String url, @PartMap Map<String, RequestBody> body);

    /**
     * 文件上传（支持多文件同时上传）
     *
     * @param body
     * @param partFile
     * @return
     */
    @POST("https://api.carapp.example/api/user/updateFaceInfo")
    @Multipart
    Flowable<ResultVo<ImageVo>> updateFaceInfo(@PartMap Map<String, RequestBody> body,
                                               @Part MultipartBody.Part partFile);

    /**
     * Overload with no file part, sending the same endpoint only the text parts; Java picks it
     * when the call passes one argument.
     */
    @POST("https://api.carapp.example/api/user/updateFaceInfo")
    @Multipart
    Flowable<ResultVo<ImageVo>> updateFaceInfo(@PartMap Map<String, RequestBody> body);

    /**
     * Single PayRecordVo fetched from a caller-given URL; getMyPayRecord lists the same model.
     */
    @GET
    Flowable<ResultVo<PayRecordVo>> payRecordDetail(@Url String url, @QueryMap Map<String, String> map);


    /**
     * GET on the balance path; getRechargePay posts to the same path.
     */
    @GET("https://api.carapp.example/api/user/balance")
    Flowable<ResultVo<ListVo<PayRecordVo>>> getMyPayRecord(@QueryMap Map<String, String> map);

    /**
     * Returns the unparsed ResponseBody, which the caller must read and close. getCollection reads
     * the same path decoded as StoreIndexVo.
     */
    @GET("https://api.carapp.example/api/collect")
    Flowable<ResponseBody> getMyCollect(@QueryMap Map<String, String> map);

    /**
     * 获取地址list
     *
     * @return
     */
    @GET("https://api.carapp.example/api/address")
    Flowable<ResultVo<AddressInfo>> getAddress(@QueryMap Map<String, String> map);

    /**
     * 设置默认地址list
     *
     * @return
     */
    @Multipart
    @POST("https://api.carapp.example/api/address/setdefualt")
    Flowable<ResultVo> setAddressDefault(@PartMap Map<String, RequestBody> body);

    /**
     * 地址上传
     *
     * @return
     */
    @Multipart
    @POST("https://api.carapp.example/api/address")
    Flowable<ResultVo> addAddress(@PartMap Map<String, RequestBody> body);

    /**
     * 地址更正
     *
     * @return
     */
    @Multipart
    @POST("https://api.carapp.example/api/address/edit")
    Flowable<ResultVo> editAddress(@PartMap Map<String, RequestBody> body);

    /**
     * 地址删除
     *
     * @return
     */
    @DELETE
    Flowable<ResultVo> deleteAddress(@Url String url, @QueryMap Map<String, String> map);


    /**
     * Same path and part map as checkRegistCode, but the payload decodes as CodeVo instead of
     * LoginVo.
     */
    @Multipart
    @POST("https://api.carapp.example/api/user/code/check")
    Flowable<ResultVo<CodeVo>> checkCode(@PartMap Map<String, RequestBody> body);

    /**
     * Multipart reset of the pay password; raw ResultVo.
     */
    @Multipart
    @POST("https://api.carapp.example/api/user/resetpaypwd")
    Flowable<ResultVo> refindPayPsw(@PartMap Map<String, RequestBody> body);

    /**
     * Posts the entered pay password for checking; the result shows only in the wrapper, since no
     * payload type is given.
     */
    @Multipart
    @POST("https://api.carapp.example/api/card/checkpaypwd")
    Flowable<ResultVo> checkPayPswRightOrNot(@PartMap Map<String, RequestBody> body);

    /**
     * The rescue phone data decodes into StoreVo, the store model.
     */
    @GET("https://api.carapp.example/api/call_rescue_phone")
    Flowable<ResultVo<StoreVo>> getRescuePhone(@QueryMap Map<String, String> map);

    /**
     * Current rental order decoded as CurrentOrderVo.
     */
    @GET("https://api.carapp.example/api/rent/driver/current_order")
    Flowable<ResultVo<CurrentOrderVo>> getCurrentOrder(@QueryMap Map<String, String> map);

    /**
     * Place search results come back as DropOrderVo items from the navigation library package.
     */
    @GET("https://api.carapp.example/api/driver/search_place")
    Flowable<ResultVo<ArrayList<DropOrderVo>>> getsearch_place(@QueryMap Map<String, String> map);

    /**
     * Multipart invoice request for a user order; raw ResultVo.
     */
    @Multipart
    @POST("https://api.carapp.example/api/user/order/invoice")
    Flowable<ResultVo> getOrderInvoice(@PartMap Map<String, RequestBody> body);

    /**
     * GET to a caller-given URL whose payload decodes as CarVo; the name matches no field of that
     * model, so callers rely on the URL they pass.
     */
    @GET
    Flowable<ResultVo<CarVo>> cancelOrder(@Url String url, @QueryMap Map<String, String> map);

    /**
     * Store index decoded into StoreIndexVo, the same model used by getArea, getCollection,
     * getStoreList and getNaviData.
     */
    @GET("https://api.carapp.example/api/store")
    Flowable<ResultVo<StoreIndexVo>> getStoreIndex(@QueryMap Map<String, String> map);

    /**
     * Typed reading of the path that getMyCollect returns raw.
     */
    @GET("https://api.carapp.example/api/collect")
    Flowable<ResultVo<StoreIndexVo>> getCollection(@QueryMap Map<String, String> map);

    /**
     * Caller-given URL, decoded as StoreIndexVo like getStoreIndex.
     */
    @GET
    Flowable<ResultVo<StoreIndexVo>> getStoreList(@Url String url, @QueryMap Map<String, String> map);

    /**
     * Store detail from a caller-given URL, decoded as StoreVo.
     */
    @GET
    Flowable<ResultVo<StoreVo>> getStoreDetail(@Url String url, @QueryMap Map<String, String> map);

    /**
     * Service detail decoded as StoreServiceVo.
     */
    @GET
    Flowable<ResultVo<StoreServiceVo>> getStoreServiceDetail(@Url String url, @QueryMap Map<String, String> map);

    /**
     * Returns StoreVo rather than StoreServiceVo, even though the URL concerns a service index.
     */
    @GET
    Flowable<ResultVo<StoreVo>> getStoreServiceIndex(@Url String url, @QueryMap Map<String, String> map);

    /**
     * Paged user coupons, using the same CouponVo model as the coupon lists above.
     */
    @GET("https://api.carapp.example/api/user/coupon")
    Flowable<ResultVo<ListVo<CouponVo>>> getMyCouponList(@QueryMap Map<String, String> map);

    /**
     * Multipart payment request whose payload is a bare String, which callers receive as is.
     */
    @POST("https://api.carapp.example/api/payment/baepay")
    @Multipart
    Flowable<ResultVo<String>> baepay(@PartMap Map<String, RequestBody> body);

    /**
     * Paged order list; getMyOrderListV3 reads the same model from another path.
     */
    @GET("https://api.carapp.example/api/user/order")
    Flowable<ResultVo<ListVo<OrderVo>>> getMyOrderList(@QueryMap Map<String, String> map);

    /**
     * Multipart store order that returns the created OrderVo.
     */
    @Multipart
    @POST("https://api.carapp.example/api/store/order")
    Flowable<ResultVo<OrderVo>> getStoreOrder(@PartMap Map<String, RequestBody> body);

    /**
     * Multipart pay request for a store order, returning PayInfoVo.
     */
    @Multipart
    @POST("https://api.carapp.example/api/store/order/pay")
    Flowable<ResultVo<PayInfoVo>> getPayInfo(@PartMap Map<String, RequestBody> body);

    /**
     * Multipart POST to the balance path that getMyPayRecord reads with GET, returning PayInfoVo.
     */
    @Multipart
    @POST("https://api.carapp.example/api/user/balance")
    Flowable<ResultVo<PayInfoVo>> getRechargePay(@PartMap Map<String, RequestBody> body);

    /**
     * Unlike getStoreOrder, this one returns a raw ResultVo, so no order object is decoded.
     */
    @Multipart
    @POST("https://api.carapp.example/api/store/order/create")
    Flowable<ResultVo> getStoreOrderV3(@PartMap Map<String, RequestBody> body);

    /**
     * Same ListVo<OrderVo> shape as getMyOrderList on a separate list path.
     */
    @GET("https://api.carapp.example/api/user/order/lists")
    Flowable<ResultVo<ListVo<OrderVo>>> getMyOrderListV3(@QueryMap Map<String, String> map);


    /**
     * Store comments from a caller-given URL, decoded as CommentVo.
     */
    @GET
    Flowable<ResultVo<CommentVo>> getStoreComment(@Url String url, @QueryMap Map<String, String> map);

    /**
     * One problem entry; getCommonProblemList returns a paged list of the same type.
     */
    @GET
    Flowable<ResultVo<CommenProblemVo>> getCommonProblemDetail(@Url String url, @QueryMap Map<String, String> map);

    /**
     * Paged CommenProblemVo list from a caller-given URL.
     */
    @GET
    Flowable<ResultVo<ListVo<CommenProblemVo>>> getCommonProblemList(@Url String url, @QueryMap Map<String, String> map);

    /**
     * Notice data decoded as NoticeVo.
     */
    @GET("https://api.carapp.example/api/notice")
    Flowable<ResultVo<NoticeVo>> getNoticeMessage(@QueryMap Map<String, String> map);

    /**
     * Single message detail; the same MessageVo type is used by the unread and list calls.
     */
    @GET("https://api.carapp.example/api/message/info")
    Flowable<ResultVo<MessageVo>> getMessageDetail(@QueryMap Map<String, String> map);

    /**
     * Raw ResultVo from a caller-given URL; no payload type.
     */
    @GET
    Flowable<ResultVo> getMessageId(@Url String url, @QueryMap Map<String, String> map);

    /**
     * The unread state decodes into MessageVo, not a number.
     */
    @GET("https://api.carapp.example/api/message/unread")
    Flowable<ResultVo<MessageVo>> getMessageUnread(@QueryMap Map<String, String> map);

    /**
     * Paged message list wrapped in ListVo.
     */
    @GET("https://api.carapp.example/api/message")
    Flowable<ResultVo<ListVo<MessageVo>>> getMessages(@QueryMap Map<String, String> map);

    /**
     * Multipart POST to the bank path; getMyBankCardList reads the same path with GET.
     */
    @Multipart
    @POST("https://api.carapp.example/api/bank")
    Flowable<ResultVo> getMyBankCardAdd(@PartMap Map<String, RequestBody> body);

    /**
     * DELETE with the query map appended to the caller's URL; Retrofit sends no body here.
     */
    @DELETE
    Flowable<ResultVo> getMyBankCardDel(@Url String url, @QueryMap Map<String, String> map);

    /**
     * Map data decoded as StoreIndexVo.
     */
    @GET("https://api.carapp.example/api/store/map")
    Flowable<ResultVo<StoreIndexVo>> getNaviData(@QueryMap Map<String, String> map);

    /**
     * Paged BankCardVo list from the bank path.
     */
    @GET("https://api.carapp.example/api/bank")
    Flowable<ResultVo<ListVo<BankCardVo>>> getMyBankCardList(@QueryMap Map<String, String> map);

    /**
     * Bank lookup from a caller-given URL, paged as ListVo<BankVo>.
     */
    @GET
    Flowable<ResultVo<ListVo<BankVo>>> getBankInfo(@Url String url, @QueryMap Map<String, String> map);

    /**
     * Creating an invoice returns the stored InvoiceVo.
     */
    @Multipart
    @POST("https://api.carapp.example/api/invoice")
    Flowable<ResultVo<InvoiceVo>> getMyInvoiceAdd(@PartMap Map<String, RequestBody> body);

    /**
     * DELETE to a caller-given URL that still decodes an InvoiceVo payload.
     */
    @DELETE
    Flowable<ResultVo<InvoiceVo>> getMyInvoiceDel(@Url String url, @QueryMap Map<String, String> map);

    /**
     * Paged invoices from the same path that getMyInvoiceAdd posts to.
     */
    @GET("https://api.carapp.example/api/invoice")
    Flowable<ResultVo<ListVo<InvoiceVo>>> getMyInvoiceList(@QueryMap Map<String, String> map);

    /**
     * Multipart car creation returning CarVo.
     */
    @Multipart
    @POST("https://api.carapp.example/api/car")
    Flowable<ResultVo<CarVo>> getMyCarAdd(@PartMap Map<String, RequestBody> body);

    /**
     * DELETE to a caller-given URL, decoded as CarVo.
     */
    @DELETE
    Flowable<ResultVo<CarVo>> getMyCarDel(@Url String url, @QueryMap Map<String, String> map);

    /**
     * Paged cars from the same path as getMyCarAdd.
     */
    @GET("https://api.carapp.example/api/car")
    Flowable<ResultVo<ListVo<CarVo>>> getMyCarList(@QueryMap Map<String, String> map);

    /**
     * PUT with a form-encoded body built from the field map; Retrofit rejects null keys or values
     * there.
     */
    @FormUrlEncoded
    @PUT
    Flowable<ResultVo<CarVo>> getMyCarUpdate(@Url String url, @FieldMap Map<String, String> body);

    /**
     * Same form-encoded PUT pattern as getMyCarUpdate, for invoices.
     */
    @FormUrlEncoded
    @PUT
    Flowable<ResultVo<InvoiceVo>> getMyInvoiceUpdate(@Url String url, @FieldMap Map<String, String> body);

    @FormUrlEncoded
    @PUT("https://api.carapp.example/api/user/updateAvatar")
    Flowable<ResultVo> updateAvatar(@FieldMap Map<String, String> map);

    /**
     * Multipart question post; raw ResultVo.
     */
    @Multipart
    @POST("https://api.carapp.example/api/qa/ask")
    Flowable<ResultVo> ask(@PartMap Map<String, RequestBody> body);

    /**
     * Both type-list calls return ListVo<TagVo>, from different paths.
     */
    @GET("https://api.carapp.example/api/accountAlterTypeList")
    Flowable<ResultVo<ListVo<TagVo>>> queryAccountTypeList(@QueryMap Map<String, String> map);

    /**
     * Same TagVo list shape as queryAccountTypeList.
     */
    @GET("https://api.carapp.example/api/accountTypeList")
    Flowable<ResultVo<ListVo<TagVo>>> queryPayTypeList(@QueryMap Map<String, String> map);

    /**
     * Payload decodes into the nested EpurseAccountRecordVo.EpurseAccount type.
     */
    @GET
    Flowable<ResultVo<EpurseAccountRecordVo.EpurseAccount>> getUserCommonBalance(@Url String url, @QueryMap Map<String,
            String> map);

    /**
     * Multipart cash draw request; the result is only in the wrapper.
     */
    @Multipart
    @POST("https://api.carapp.example/api/user/drawCash")
    Flowable<ResultVo> drawCash(@PartMap Map<String, RequestBody> body);

    /**
     * Caller-given URL plus part map; raw ResultVo.
     */
    @Multipart
    @POST
    Flowable<ResultVo> collect(@Url String url, @PartMap Map<String, RequestBody> body);

    /**
     * Paged EpurseAccountCategory entries from a caller-given URL.
     */
    @GET
    Flowable<ResultVo<ListVo<EpurseAccountRecordVo.EpurseAccountCategory>>> getUserPurseAccount(@Url String url,
                                                                                                @QueryMap Map<String, String> map);

    /**
     * Same return type as getUserPurseAccount, so both lists can share one adapter.
     */
    @GET
    Flowable<ResultVo<ListVo<EpurseAccountRecordVo.EpurseAccountCategory>>> querySubaccounts(@Url String url,
                                                                                             @QueryMap Map<String,
                                                                                                     String> map);

    /**
     * Wallet summary decoded as MyWalletVo.
     */
    @GET("https://api.carapp.example/api/user/wallet")
    Flowable<ResultVo<MyWalletVo>> getMyWallet(@QueryMap Map<String, String> map);

    /**
     * Card data from a caller-given URL, decoded as GasCardVo.
     */
    @GET
    Flowable<ResultVo<GasCardVo>> getRechargeGasCard(@Url String url, @QueryMap Map<String, String> map);

    /**
     * Multipart score post for a store; raw ResultVo.
     */
    @Multipart
    @POST("https://api.carapp.example/api/store/score")
    Flowable<ResultVo> postStoreScore(@PartMap Map<String, RequestBody> body);

    /**
     * Fixed-path comment post, while postOrderComment takes its URL from the caller.
     */
    @Multipart
    @POST("https://api.carapp.example/api/user/order/comment")
    Flowable<ResultVo> postOrderCommentV3(@PartMap Map<String, RequestBody> body);

    /**
     * Multipart store evaluation; raw ResultVo.
     */
    @Multipart
    @POST("https://api.carapp.example/api/store/evaluate")
    Flowable<ResultVo> storeEvaluate(@PartMap Map<String, RequestBody> body);

    /**
     * Payment order from a caller-given URL, decoded as PayOrderVo.
     */
    @GET
    Flowable<ResultVo<PayOrderVo>> getPayOrder(@Url String url, @QueryMap Map<String, String> map);

    /**
     * 获取首页提示红包
     *
     * @return
     */
    @GET("https://api.carapp.example//api/red_envelope_modal")
    Flowable<ResultVo<HomeRedBean>> getHomeRed(@QueryMap Map<String, String> map);

    /**
     * Window message decoded as UncertainimingVo.
     */
    @GET("https://api.carapp.example/api/home_window")
    Flowable<ResultVo<UncertainimingVo>> getUncertainTimingMessage(@QueryMap Map<String, String> map);

    /**
     * Help list decoded as ModeListVo; getModeQuestion returns its nested Questions type.
     */
    @GET("https://api.carapp.example/api/driver/help/list")
    Flowable<ResultVo<ModeListVo>> getModeList(@QueryMap Map<String, String> map);

    /**
     * Decodes one entry into the nested ModeListVo.Questions type.
     */
    @GET("https://api.carapp.example/api/driver/help/detail")
    Flowable<ResultVo<ModeListVo.Questions>> getModeQuestion(@QueryMap Map<String, String> map);

    /**
     * GET on the same path that setMode posts to, decoded as WorkModeVo.
     */
    @GET("https://api.carapp.example/api/driver/work_info")
    Flowable<ResultVo<WorkModeVo>> getMode(@QueryMap Map<String, String> map);

    /**
     * POST of a caller-built body to the path getMode reads.
     */
    @POST("https://api.carapp.example/api/driver/work_info")
    Flowable<ResultVo> setMode(@Body RequestBody body);

    @POST("https://api.carapp.example/api/driver/withdraw/apply")
    Flowable<ResultVo<IDVo>> withdrawal(@Body RequestBody body);

    /**
     * Same IDVo result as withdrawal, on a separate apply path.
     */
    @POST("https://api.carapp.example/api/driver/withdraw/apply_ali")
    Flowable<ResultVo<IDVo>> withdrawal_ali(@Body RequestBody body);

    /**
     * Withdrawal account data decoded as AccountMessigeVo.
     */
    @GET("https://api.carapp.example/api/driver/withdraw/account")
    Flowable<ResultVo<AccountMessigeVo>> getAccountMessige(@QueryMap Map<String, String> map);

    /**
     * Decodes into the nested LastAccountVo.Data type directly, not LastAccountVo.
     */
    @GET("https://api.carapp.example//api/driver/withdraw/latestAliAccount")
    Flowable<ResultVo<LastAccountVo.Data>> getLastAccount(@QueryMap Map<String, String> map);

    /**
     * Decodes into the nested CheckTXDay.DataBean type.
     */
    @GET("https://api.carapp.example//api/driver/withdraw/checkTxDay")
    Flowable<ResultVo<CheckTXDay.DataBean>> getCheckTXDay(@QueryMap Map<String, String> map);

    /**
     * Same path as withdrawDetail but decoded as WithdrawalDetaiIdVo; the method chosen only
     * changes the model.
     */
    @GET("https://api.carapp.example/api/driver/withdraw/detail")
    Flowable<ResultVo<WithdrawalDetaiIdVo>> getWithdrawDetail(@QueryMap Map<String, String> map);

    //提现中心
    @GET
    Flowable<ResultVo<WaitAmout>> waitAmount(@Url String url, @QueryMap Map<String, String> map);

    //提现中心
    @GET("https://api.carapp.example/api/driver/withdraw/list")
    Flowable<ResultVo<ListVo<WithdrawalCenterVo>>> getWithdrawList(@QueryMap Map<String, String> map);

    /**
     * Same request as getWithdrawDetail, decoded as WithdrawalDetailVo instead.
     */
    @GET("https://api.carapp.example/api/driver/withdraw/detail")
    Flowable<ResultVo<WithdrawalDetailVo>> withdrawDetail(@QueryMap Map<String, String> map);

    /**
     * Parameterless GET for the withdrawal rules, decoded as CalculatedRulesVo.
     */
    @GET("https://api.carapp.example/api/driver/withdraw/rule")
    Flowable<ResultVo<CalculatedRulesVo>> getCalculatedPriceRules();

    /**
     * Order line points come back as OrderLineVo items from the navigation library package.
     */
    @GET("https://api.carapp.example/api/mini/order/orderLine")
    Flowable<ResultVo<ArrayList<OrderLineVo>>> queryOrderLine(@QueryMap Map<String, String> map);

    /**
     * Returns ListVo<TagVo>, the same shape as the type-list calls.
     */
    @GET("https://api.carapp.example/api/user/company")
    Flowable<ResultVo<ListVo<TagVo>>> roles(@QueryMap Map<String, String> map);

    /**
     * Trade detail decoded as the nested TransactionVo.TransactionDetailVo.
     */
    @GET("https://api.carapp.example/api/user/tradeInfo")
    Flowable<ResultVo<TransactionVo.TransactionDetailVo>> getUserTradeInfo(@QueryMap Map<String, String> map);

    /**
     * Same model as getUserTradeInfo from a different path.
     */
    @GET("https://api.carapp.example/api/queryBillDetails")
    Flowable<ResultVo<TransactionVo.TransactionDetailVo>> getUserTradeInfoNew(@QueryMap Map<String, String> map);

    /**
     * Multipart POST that sets the draw account; raw ResultVo.
     */
    @Multipart
    @POST("https://api.carapp.example/api/user/setPurseDrawAccount")
    Flowable<ResultVo> addBank(@PartMap Map<String, RequestBody> body);

    /**
     * Bound account decoded into a single BankVo.
     */
    @GET("https://api.carapp.example/api/user/epurseBindingAccount")
    Flowable<ResultVo<BankVo>> getEpurseBindingAccount(@QueryMap Map<String, String> map);

    /**
     * Paged EpurseAccountRecordVo entries.
     */
    @GET("https://api.carapp.example/api/user/purseAccountRecord")
    Flowable<ResultVo<ListVo<EpurseAccountRecordVo>>> getUserAccountRecord(@QueryMap Map<String, String> map);

    /**
     * Face data decoded as CertificationVo, shared with getCertificationInfo.
     */
    @GET("https://api.carapp.example/api/user/getFaceInfo")
    Flowable<ResultVo<CertificationVo>> getFaceInfo(@QueryMap Map<String, String> map);

    /**
     * Same CertificationVo model as getFaceInfo.
     */
    @GET("https://api.carapp.example/api/user/queryUserNameAuth")
    Flowable<ResultVo<CertificationVo>> getCertificationInfo(@QueryMap Map<String, String> map);

    /**
     * The update is sent as GET query parameters, not a body; raw ResultVo.
     */
    @GET("https://api.carapp.example/api/user/updateUserNameAuth")
    Flowable<ResultVo> updateCertificationInfo(@QueryMap Map<String, String> map);

    /**
     * Also a GET with the values in the query string; no payload type.
     */
    @GET("https://api.carapp.example/api/user/setPrioritylevel")
    Flowable<ResultVo> setPriorityLevel(@QueryMap Map<String, String> map);

    /**
     * Payload is a bare String.
     */
    @GET("https://api.carapp.example/api/user/certificate")
    Flowable<ResultVo<String>> getUserCertificate(@QueryMap Map<String, String> map);

    /**
     * Payment QR data decoded as QRVo; getPaymentLitenscancode returns its nested result type.
     */
    @GET("https://api.carapp.example/api/user/payment/qrcode")
    Flowable<ResultVo<QRVo>> getUserPaymentQrCode(@QueryMap Map<String, String> map);

    /**
     * Decodes into the nested QRVo.QRResultVo type.
     */
    @GET("https://api.carapp.example/api/user/payment/listenscancode")
    Flowable<ResultVo<QRVo.QRResultVo>> getPaymentLitenscancode(@QueryMap Map<String, String> map);

    /**
     * Trade dates come back as a ListVo of plain Strings.
     */
    @GET("https://api.carapp.example/api/queryTradeDate")
    Flowable<ResultVo<ListVo<String>>> queryTradeDate(@QueryMap Map<String, String> map);

    /**
     * Trade records decoded as BillVo.
     */
    @GET("https://api.carapp.example/api/queryTradeRecord")
    Flowable<ResultVo<BillVo>> queryTradeRecord(@QueryMap Map<String, String> map);

    /**
     * Notice decoded as PaymentNotice.
     */
    @GET("https://api.carapp.example/api/memberCoupon/repaymentNotice")
    Flowable<ResultVo<PaymentNotice>> rePaymentNotice(@QueryMap Map<String, String> map);

    /**
     * Returns an ArrayList of MobilesVo, with no ListVo paging wrapper.
     */
    @GET("https://api.carapp.example/api/config/mobiles")
    Flowable<ResultVo<ArrayList<MobilesVo>>> getMoble(@QueryMap Map<String, String> map);
}
