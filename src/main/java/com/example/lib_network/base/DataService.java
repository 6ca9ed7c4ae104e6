/*
 * Declares the app's HTTP API as a Retrofit interface. Each method maps to one request, and
 * Retrofit generates the implementation at runtime, so no request is sent until a Retrofit-built
 * proxy is called and its returned Observable is subscribed. Methods whose @GET or @POST names a
 * path are resolved against the Retrofit instance's base URL. Methods whose annotation has no path
 * take the whole target from their @Url argument, which may be absolute or relative. Inputs arrive
 * as typed beans, prebuilt OkHttp RequestBody or MultipartBody objects, single multipart parts,
 * path segments or a query map, and each response is parsed into the HttpResult envelope with the
 * payload type declared on that method.
 */
package com.example.lib_network.base;

import com.example.lanct_unicom_health.bean.CommonCityData;
import com.example.lanct_unicom_health.bean.DepartData;
import com.example.lanct_unicom_health.bean.DoctorBeanSpe;
import com.example.lanct_unicom_health.bean.HosptionData;
import com.example.lanct_unicom_health.bean.RequestHospitalData;
import com.example.lib_network.bean.AddDoctorResp;
import com.example.lib_network.bean.AddDoctorResp2;
import com.example.lib_network.bean.ApplicationFormBean;
import com.example.lib_network.bean.ApplyOrderResult;
import com.example.lib_network.bean.ApplyUnbindDetailBean;
import com.example.lib_network.bean.ApplyUnbindListBean;
import com.example.lib_network.bean.AppointmentDetailBean;
import com.example.lib_network.bean.AppointmentEntryBean;
import com.example.lib_network.bean.ApprovalBean;
import com.example.lib_network.bean.ApprovalScheduleBean;
import com.example.lib_network.bean.ArticleData;
import com.example.lib_network.bean.AutoShenFangBean;
import com.example.lib_network.bean.CaiGouApprovalBean;
import com.example.lib_network.bean.CheckByDrugBean;
import com.example.lib_network.bean.CheckByDrugStoreBean;
import com.example.lib_network.bean.ChestBean;
import com.example.lib_network.bean.ChuFangBean;
import com.example.lib_network.bean.ContactBean;
import com.example.lib_network.bean.ContractBean;
import com.example.lib_network.bean.CreateVipSeq;
import com.example.lib_network.bean.DetailOrderBean;
import com.example.lib_network.bean.DirectBean;
import com.example.lib_network.bean.DocBean;
import com.example.lib_network.bean.DocBean2;
import com.example.lib_network.bean.DocItemResp;
import com.example.lib_network.bean.DocItemResp2;
import com.example.lib_network.bean.DockingDoctorReq;
import com.example.lib_network.bean.DockingDoctorSeq;
import com.example.lib_network.bean.DoctorBeanReq;
import com.example.lib_network.bean.DoctorReq;
import com.example.lib_network.bean.DoctorResp;
import com.example.lib_network.bean.DrugBaseInfoBean;
import com.example.lib_network.bean.DrugBean;
import com.example.lib_network.bean.DrugManagerBean;
import com.example.lib_network.bean.DrugStoreBean;
import com.example.lib_network.bean.ExitReq;
import com.example.lib_network.bean.FaYaoBean;
import com.example.lib_network.bean.FaYaoDetailBean;
import com.example.lib_network.bean.FaceIdResp;
import com.example.lib_network.bean.FamilyBean;
import com.example.lib_network.bean.FilterBean;
import com.example.lib_network.bean.HomeData;
import com.example.lib_network.bean.HomeDataBean;
import com.example.lib_network.bean.HospitalItemBean;
import com.example.lib_network.bean.HospitalLoginBean;
import com.example.lib_network.bean.HospitalUserBean;
import com.example.lib_network.bean.HttpResult;
import com.example.lib_network.bean.IDCardData;
import com.example.lib_network.bean.IdBean;
import com.example.lib_network.bean.ImOrderIdInfo;
import com.example.lib_network.bean.ImOrderIdInfo2;
import com.example.lib_network.bean.IndexBean;
import com.example.lib_network.bean.KeyBean;
import com.example.lib_network.bean.KuCunBean;
import com.example.lib_network.bean.LoginClientBean;
import com.example.lib_network.bean.LoginReq;
import com.example.lib_network.bean.MeInfoResp;
import com.example.lib_network.bean.MessageFilterBean;
import com.example.lib_network.bean.MiniBean;
import com.example.lib_network.bean.MoveBean;
import com.example.lib_network.bean.MoveDetailBean;
import com.example.lib_network.bean.OperateBean;
import com.example.lib_network.bean.OrderBean;
import com.example.lib_network.bean.OrderDocId;
import com.example.lib_network.bean.OrderDocId2;
import com.example.lib_network.bean.OrderDocIdStatus;
import com.example.lib_network.bean.OrderIdInfo;
import com.example.lib_network.bean.OrderIdInfo2;
import com.example.lib_network.bean.OrderManagerBean;
import com.example.lib_network.bean.OrderVoReq;
import com.example.lib_network.bean.OrderVoReq2;
import com.example.lib_network.bean.PatientIcon;
import com.example.lib_network.bean.PayDataCreate;
import com.example.lib_network.bean.PayDataResp;
import com.example.lib_network.bean.PrescriptionDetailBean;
import com.example.lib_network.bean.PrescriptionReviewerBean;
import com.example.lib_network.bean.PurchasePlanAuditInfoBean;
import com.example.lib_network.bean.QuYaoBean;
import com.example.lib_network.bean.RankBean;
import com.example.lib_network.bean.ReviewerSeq;
import com.example.lib_network.bean.SaleBean;
import com.example.lib_network.bean.ServiceLoginBean;
import com.example.lib_network.bean.ShangXiaJiaBean;
import com.example.lib_network.bean.StatisticCountBean;
import com.example.lib_network.bean.StoreResultBean;
import com.example.lib_network.bean.SystemMsgAcBean;
import com.example.lib_network.bean.SystemReq;
import com.example.lib_network.bean.TiaoJiaApprovalBean;
import com.example.lib_network.bean.UpdataBaseInfo;
import com.example.lib_network.bean.UpdataBean;
import com.example.lib_network.bean.UploadFileBean;
import com.example.lib_network.bean.VipInfoBean;
import com.example.lib_network.bean.WenZhenBean;
import com.example.lib_network.bean.WhiteBean;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Retrofit2的网络请求接口,定义接口方法
 */



public interface DataService {

    //客户端登录
    @POST
    Observable<HttpResult<LoginClientBean>> loginClient(@Url String operateParams);

    //填写信息
    @POST("login/getOcrUserInfo")
    Observable<HttpResult<IDCardData>> getOcrUserInfo(@Body MultipartBody operateParams);

    //发送短信
    @GET("login/sms/otp/register/{mobile}")
    Observable<HttpResult<Object>> getSmsCode(@Path("mobile")String mobile);




    /**
     * Takes no arguments, so the request carries no caller data of its own; the relative path is
     * appended to the base URL.
     */
    @GET("app/homePage")
    Observable<HttpResult<HomeDataBean>> getHomeData();

    @GET("family")
    Observable<HttpResult<FamilyBean>> getFamily();

    /**
     * UpdataBaseInfo is both the request body and the response payload type, so the configured
     * converter has to serialize and deserialize the same class.
     */
    @POST("user/updateBaseInfo")
    Observable<HttpResult<UpdataBaseInfo>> upDateBaseInfo(@Body UpdataBaseInfo data);

    @POST
    Observable<HttpResult<DoctorBeanSpe>> searchVipDoctor(@Url String url,@Body DoctorBeanReq data);

    /**
     * Fixed path with a typed bean body; the payload is parsed straight into a list of DocBean
     * rather than into a wrapper object.
     */
    @POST("consult/listMyDoctor")
    Observable<HttpResult<List<DocBean>>> getDocInfo(@Body DocItemResp data);

    @Multipart
    @POST("user/avatar")
    Observable<HttpResult<String>> getHeaderMsg(@Part MultipartBody.Part file);

    /**
     * The caller sends nothing, and the payload is untyped Object, so a subscriber can only act on
     * the envelope or on failure.
     */
    @POST("login/logout")
    Observable<HttpResult<Object>> logout();

    @POST
    Observable<HttpResult<List<DirectBean>>> getDirectList(@Url String url, @Body RequestBody data);

    @POST
    Observable<HttpResult<IndexBean>> getData(@Url String url, @Body RequestBody data);

    @POST
    Observable<HttpResult<List<KuCunBean>>> getInventoryDetail(@Url String url, @Body RequestBody data);

    /**
     * Typed-bean counterpart of the RequestBody style; DocItemResp2 is converted by the Retrofit
     * converter before sending.
     */
    @POST
    Observable<HttpResult<List<DocBean2>>> getDocList(@Url String url, @Body DocItemResp2 data);

    @POST
    Observable<HttpResult<OrderManagerBean>> getOrderManagerData(@Url String url, @Body RequestBody data);

    @POST
    Observable<HttpResult<ImOrderIdInfo2>> getOrderInfo2(@Url String url, @Body OrderDocIdStatus key);

    @POST
    Observable<HttpResult<OrderBean>> getOrderList(@Url String url, @Body RequestBody data);

    @POST
    Observable<HttpResult<DrugManagerBean>> getDrugList(@Url String url, @Body RequestBody data);

    /**
     * The payload is parsed directly as a list of the nested CaiGouApprovalBean.DrugDetail type
     * instead of the enclosing bean.
     */
    @POST
    Observable<HttpResult<List<CaiGouApprovalBean.DrugDetail>>> getDrugDetailInfo(@Url String url, @Body RequestBody data);

    @POST
    Observable<HttpResult<List<DrugStoreBean>>> getDrugstoreList(@Url String url, @Body RequestBody data);
    @POST
    Observable<HttpResult<OrderIdInfo2>> getOrderReq2(@Url String url, @Body OrderVoReq2 key);

    @POST("consult/drug/detail")
    Observable<HttpResult<ImOrderIdInfo>> getPreOrderId(@Body OrderDocId id);

    /**
     * Both this method and getOrderId yield PayDataResp. This one takes the URL and an OrderDocId2
     * from the caller, while getOrderId posts an OrderDocId to the fixed path
     * consult/order/create.
     */
    @POST
    Observable<HttpResult<PayDataResp>> getOrderId2(@Url String url, @Body OrderDocId2 key);

    /**
     * Declared with a raw HttpResult, so no payload type is fixed; without a cast, a subscriber
     * can read only the envelope fields.
     */
    @GET
    Observable<HttpResult> accountCancellation(@Url String url);

    /**
     * This method and the next two all return lists of PrescriptionReviewerBean and differ only in
     * the URL passed in. Which list comes back therefore depends entirely on the caller's URL.
     */
    @GET
    Observable<HttpResult<List<PrescriptionReviewerBean>>> getDispensingPharmacistAllList(@Url String url);

    @GET
    Observable<HttpResult<List<PrescriptionReviewerBean>>> getPrescriptionReviewerAllList(@Url String url);

    @GET
    Observable<HttpResult<List<PrescriptionReviewerBean>>> getCheckPharmacistAllList(@Url String url);

    /**
     * Unlike the three pharmacist lists above, this list is parsed into ReviewerSeq elements.
     */
    @GET
    Observable<HttpResult<List<ReviewerSeq>>> getReviewerAllList(@Url String url);

    /**
     * Typed request and typed response around a caller-supplied URL; DockingDoctorReq goes through
     * the converter.
     */
    @POST
    Observable<HttpResult<DockingDoctorSeq>> getDockingDoctor(@Url String url, @Body DockingDoctorReq data);

    /**
     * Shares OperateBean with getOurStoreOperationalData; only the caller's URL separates the two.
     */
    @GET
    Observable<HttpResult<OperateBean>> getStoreOperationalData(@Url String url);

    @GET
    Observable<HttpResult<RankBean>> getStoreRanking(@Url String url);

    /**
     * Shares SaleBean and the URL-plus-RequestBody shape with getStoreDrugClassifyRank, so both
     * rankings are parsed into the same structure.
     */
    @POST
    Observable<HttpResult<SaleBean>> getStoreDrugSaleDayRank(@Url String url, @Body RequestBody data);

    @POST
    Observable<HttpResult<SaleBean>> getStoreDrugClassifyRank(@Url String url, @Body RequestBody data);

    @GET
    Observable<HttpResult<OperateBean>> getOurStoreOperationalData(@Url String url);

    /**
     * getMoveData returns the MoveBean list wrapper, and getMoveDetail returns a MoveDetailBean
     * for a single entry.
     */
    @POST
    Observable<HttpResult<MoveBean>> getMoveData(@Url String url, @Body RequestBody data);

    @POST
    Observable<HttpResult<MoveDetailBean>> getMoveDetail(@Url String url, @Body RequestBody data);

    @POST
    Observable<HttpResult<String>> getCode(@Url String key, @Body RequestBody data);
    @POST
    Observable<HttpResult<MessageFilterBean>> getMessage(@Url String url, @Body RequestBody data);

    @POST
    Observable<HttpResult<ShangXiaJiaBean>> getUpLowShelve(@Url String url, @Body RequestBody data);

    @POST
    Observable<HttpResult<ApprovalBean>> getApprovalDataList(@Url String url, @Body RequestBody data);

    /**
     * The payload is untyped Object, so the outcome has to be read from the envelope or from an
     * error.
     */
    @POST
    Observable<HttpResult<Object>> validCode(@Url String url, @Body RequestBody data);

    /**
     * Fixed path order/create, distinct from consult/order/create used by getOrderId, though both
     * return PayDataResp.
     */
    @POST("order/create")
    Observable<HttpResult<PayDataResp>> addOrder(@Body PayDataCreate data);

    @GET("app/minePage")
    Observable<HttpResult<MeInfoResp>> getInfo();



    /**
     * Returns the server's answer as a String payload; checkValidateCode further down hits a
     * caller URL and yields untyped Object.
     */
    @GET
    Observable<HttpResult<String>> getValidateCode(@Url String url);


    @POST("login/faceLogin")
    Observable<HttpResult<FaceIdResp>> getValidate(@Body MultipartBody data);


    /**
     * A POST with no caller data; the payload is untyped Object, so a subscriber can rely only on
     * the envelope or on an error.
     */
    @POST("login/isLogin")
    Observable<HttpResult<Object>> upDateToken();

    @GET
    Observable<HttpResult<Object>> checkValidateCode(@Url String url);


    @POST
    Observable<HttpResult<WhiteBean>> check(@Url String url);

    /**
     * Overloaded with the later getSelectListByAccids(AddDoctorResp). Java picks the overload by
     * argument type, and the two post to different fixed paths and return different payloads, so
     * the bean type passed decides which endpoint is hit.
     */
    @POST("consult/order/selectListByAccIds")
    Observable<HttpResult<List<DoctorReq>>> getSelectListByAccids(@Body DoctorResp data);

    /**
     * Returns the same OrderBean as getOrderList, so both order lists can be handled by one
     * parser.
     */
    @POST
    Observable<HttpResult<OrderBean>> selectOrderList4User(@Url String url,@Body RequestBody data);

    @POST
    Observable<HttpResult<AutoShenFangBean>> getDataList(@Url String url, @Body RequestBody data);

    @POST
    Observable<HttpResult<DetailOrderBean>> getDetail(@Url String url, @Body RequestBody data);


    @GET
    Observable<HttpResult<AppointmentDetailBean>> getApplyOrderInfo(@Url String url);


    @POST
    Observable<HttpResult<Object>> resettingPassword(@Url String key, @Body RequestBody data);

    /**
     * Same base name as the overloads but with a caller URL and AddDoctorResp2, returning untyped
     * Object.
     */
    @POST
    Observable<HttpResult<Object>> getSelectListByAccids2(@Url String url, @Body AddDoctorResp2 data);

    @POST("myDoctor/bind")
    Observable<HttpResult<Object>> getSelectListByAccids(@Body AddDoctorResp data);

    /**
     * Returns the same FaceIdResp as getValidate, so the OTP login and the face login produce one
     * result shape.
     */
    @POST("login/otpLogin")
    Observable<HttpResult<FaceIdResp>> getLogin(@Body LoginReq data);

    @POST
    Observable<HttpResult<String>> getLinkUrl(@Url String url, @Body IdBean data);


    @POST
    Observable<HttpResult<String>> getMiniLinkUrl(@Url String url, @Body MiniBean data);

    /**
     * KeyBean is converted into the body, and the caller chooses the URL.
     */
    @POST
    Observable<HttpResult<HospitalItemBean>> hospitalConfig(@Url String url, @Body KeyBean data);

    /**
     * Takes its credentials as a prebuilt RequestBody; getInfoForHospital below posts to a caller
     * URL with no body and is parsed as HospitalUserBean.
     */
    @POST
    Observable<HttpResult<HospitalLoginBean>> loginForHospital(@Url String url, @Body RequestBody data);

    @POST
    Observable<HttpResult<HospitalUserBean>> getInfoForHospital(@Url String url);


    /**
     * 更新用户信息
     * @return
     */
    @GET
    Observable<HttpResult<Object>> updatePatientInfo(@Url String url);

    /**
     * 修改用户查看系统消息状态
     * @return
     */
    @POST
    Observable<HttpResult> readAll(@Url String url, @Body RequestBody data);


    /**
     * 系统消息第三方接口
     * @param data
     * @return
     */
    @POST("consult/sysMsgThirdList")
    Observable<HttpResult<List<SystemMsgAcBean>>> getSystemMsgList(@Body SystemReq data);

    /**
     * 修改系统消息 已读未读状态
     * @param data
     * @return
     */
    @POST
    Observable<HttpResult<Object>> updateReadStatus(@Url String url,@Body RequestBody data);

    /**
     * The payload is parsed as a list of FilterBean elements.
     */
    @POST
    Observable<HttpResult<List<FilterBean>>> getCategoryList(@Url String url, @Body RequestBody data);

    @Multipart
    @POST("upload")
    Observable<HttpResult<String>> uploadPicture(@Part MultipartBody.Part file);

    @Multipart
    @POST
    Observable<HttpResult<UploadFileBean>> uploadFile(@Url String url, @Part MultipartBody.Part file);

    /**
     * ExitReq goes through the converter to the fixed path, and the answer is read as a String
     * payload.
     */
    @POST("login/getPatientMobile")
    Observable<HttpResult<String>> getPhone(@Body ExitReq data);


    @GET("consult/order/ssdOrderStatus/{doctorAccid}")
    Observable<HttpResult<ImOrderIdInfo>> getOrderInfo(@Path("doctorAccid") String doctorAccid);



    /**
     * Fixed-path companion of getOrderReq2, which takes a caller URL and OrderVoReq2 and returns
     * OrderIdInfo2.
     */
    @POST("consult/patient/thirdOrder")
    Observable<HttpResult<OrderIdInfo>> getOrderReq(@Body OrderVoReq data);

    @POST("consult/order/create")
    Observable<HttpResult<PayDataResp>> getOrderId(@Body OrderDocId data);

    /**
     * Puts the order number into a fixed path, while getClosedOrder2 expects the caller to build
     * the complete URL.
     */
    @GET("consult/order/orderCloseOrder/{orderNo}")
    Observable<HttpResult<Object>> getClosedOrder(@Path("orderNo") String orderNo);

    @POST
    Observable<HttpResult<Object>> refund(@Url String url, @Body RequestBody data);

    @POST
    Observable<HttpResult<Object>> createOrder(@Url String url, @Body RequestBody data);

    @POST
    Observable<HttpResult<Object>> auditOrder(@Url String url, @Body RequestBody data);

    /**
     * A POST without parameters whose payload is parsed as a list of ArticleData.
     */
    @POST("article")
    Observable<HttpResult<List<ArticleData>>> getArticle();

    /**
     * A POST with only a caller URL and no body parameter; the result is parsed as
     * PrescriptionDetailBean.
     */
    @POST
    Observable<HttpResult<PrescriptionDetailBean>> getPrescriptionDetail(@Url String url);

    @GET
    Observable<HttpResult<Object>> getClosedOrder2(@Url String url);

    @POST
    Observable<HttpResult<Object>> getPatientIcon(@Url String url, @Body PatientIcon data);

    /**
     * Shares AppointmentDetailBean with getApplyOrderInfo and getServiceApplyOrderInfo; the three
     * differ only in the URL passed in.
     */
    @GET
    Observable<HttpResult<AppointmentDetailBean>> getOrderDetail(@Url String url);

    @GET
    Observable<HttpResult<AppointmentDetailBean>> getServiceApplyOrderInfo(@Url String url);

    @GET
    Observable<HttpResult<ApplyUnbindDetailBean>> getUnbindApplyInfo(@Url String url);

    @POST
    Observable<HttpResult<ApplyUnbindListBean>> selectApplyUnbindList(@Url String key, @Body RequestBody requestBody);

    @POST
    Observable<HttpResult<ChuFangBean>> getChuFangList(@Url String key, @Body RequestBody requestBody);

    /**
     * getDrugstore2 parses into StoreResultBean, while getDrugstore parses into a single
     * DrugStoreBean.
     */
    @GET
    Observable<HttpResult<StoreResultBean>> getDrugstore2(@Url String key);

    @GET
    Observable<HttpResult<DrugStoreBean>> getDrugstore(@Url String url);

    @POST
    Observable<HttpResult<DrugBean>> getFuzzy(@Url String key, @Body RequestBody requestBody);

    @POST
    Observable<HttpResult<ContractBean>> getContractDetail(@Url String url, @Body RequestBody requestBody);


    /**
     * The payload is untyped Object, so success or failure is read from the envelope alone.
     */
    @POST
    Observable<HttpResult<Object>> cancelAuditFail(@Url String key, @Body RequestBody requestBody);

    /**
     * Raw HttpResult, like auditTiaoJiaCeLue and auditTiaoJia, so only the envelope
     * fields can be read from the result.
     */
    @POST
    Observable<HttpResult> confirm(@Url String key, @Body RequestBody requestBody);

    @POST
    Observable<HttpResult<Object>> cancelOrder(@Url String key, @Body RequestBody requestBody);

    @POST
    Observable<HttpResult<Object>> finishOrder(@Url String key, @Body RequestBody requestBody);

    /**
     * checkByDrug and checkByDrugStore take the same kind of inputs but parse into different
     * beans, CheckByDrugBean and CheckByDrugStoreBean.
     */
    @POST
    Observable<HttpResult<CheckByDrugBean>> checkByDrug(@Url String key, @Body RequestBody requestBody);

    @POST
    Observable<HttpResult<CheckByDrugStoreBean>> checkByDrugStore(@Url String key, @Body RequestBody requestBody);

    @POST
    Observable<HttpResult<Object>> audit(@Url String key, @Body RequestBody requestBody);

    @POST
    Observable<HttpResult> auditTiaoJiaCeLue(@Url String key, @Body RequestBody requestBody);

    /**
     * Shares TiaoJiaApprovalBean with getTiaoJiaApproval, so both approval queries produce the
     * same structure.
     */
    @POST
    Observable<HttpResult<TiaoJiaApprovalBean>> getTiaoJiaCeLueApproval(@Url String key, @Body RequestBody requestBody);

    /**
     * Parses into a list of CommonCityData, a bean from the app module's package rather than this
     * library's.
     */
    @GET
    Observable<HttpResult<List<CommonCityData>>> getAreaData(@Url String key);

    @POST
    Observable<HttpResult<Object>> auditUnbindApply(@Url String key, @Body RequestBody requestBody);

    @GET
    Observable<HttpResult<List<ContactBean>>> getAddressBookList(@Url String key);

    @GET
    Observable<HttpResult<AppointmentEntryBean>> getOperaPageInfo(@Url String key);

    /**
     * Returns the same FaYaoBean as getFaYaoList, so its result can be handled like a list query.
     */
    @POST
    Observable<HttpResult<FaYaoBean>> received(@Url String key, @Body RequestBody requestBody);

    @POST
    Observable<HttpResult<Object>> saveSignature(@Url String key, @Body RequestBody requestBody);

    @POST
    Observable<HttpResult> auditTiaoJia(@Url String key, @Body RequestBody requestBody);

    @POST
    Observable<HttpResult<Object>> auditApproval(@Url String key, @Body RequestBody requestBody);

    /**
     * Each map entry becomes a query parameter built from its key and its value's string form; for
     * example, an entry a mapped to 1 adds ?a=1 to the caller's URL.
     */
    @GET
    Observable<HttpResult<List<DepartData>>> getHospitalDepartment(@Url String key, @QueryMap HashMap<String, Object> params);

    /**
     * A typed RequestHospitalData body goes through the converter, unlike the RequestBody methods
     * around it.
     */
    @POST
    Observable<HttpResult<List<HosptionData>>> getNewHospital(@Url String key, @Body RequestHospitalData requestBody);

    @POST
    Observable<HttpResult<ApprovalScheduleBean>> purchasePlanInfo(@Url String key, @Body RequestBody requestBody);

    @POST
    Observable<HttpResult<PurchasePlanAuditInfoBean>> purchasePlanAuditInfo(@Url String key, @Body RequestBody requestBody);

    /**
     * getList and getApplyOrderList both parse into ApplicationFormBean and differ only by the URL
     * and body the caller supplies.
     */
    @POST
    Observable<HttpResult<ApplicationFormBean>> getList(@Url String key, @Body RequestBody requestBody);

    @POST
    Observable<HttpResult<ApplicationFormBean>> getApplyOrderList(@Url String key, @Body RequestBody requestBody);

    @POST
    Observable<HttpResult<StatisticCountBean>> statisticCount(@Url String key, @Body RequestBody requestBody);

    /**
     * Parses into ServiceLoginBean, separate from LoginClientBean and HospitalLoginBean returned
     * by the other logins.
     */
    @POST
    Observable<HttpResult<ServiceLoginBean>> serviceLogin(@Url String key, @Body RequestBody requestBody);

    @POST
    Observable<HttpResult<TiaoJiaApprovalBean>> getTiaoJiaApproval(@Url String key, @Body RequestBody requestBody);

    @POST
    Observable<HttpResult<QuYaoBean>> getQuYao(@Url String key, @Body RequestBody requestBody);

    /**
     * The payload is parsed directly as a list of the nested DrugManagerBean.Data type.
     */
    @POST
    Observable<HttpResult<List<DrugManagerBean.Data>>> getDetailDrug(@Url String key, @Body RequestBody requestBody);

    @POST
    Observable<HttpResult<CaiGouApprovalBean>> getCaiGouDetail(@Url String key, @Body RequestBody requestBody);

    @POST
    Observable<HttpResult<ChestBean>> getChestInfo(@Url String key, @Body RequestBody requestBody);

    @POST
    Observable<HttpResult<WenZhenBean>> getWenZhenList(@Url String key, @Body RequestBody requestBody);

    @POST
    Observable<HttpResult<ApplyOrderResult>> addApplyOrder(@Url String key, @Body RequestBody requestBody);

    @POST
    Observable<HttpResult<Object>> cancelApplyOrder(@Url String key, @Body RequestBody part);

    @GET
    Observable<HttpResult<FaYaoDetailBean>> getFaYaoDetail(@Url String key);

    /**
     * Parses into HomeData, a different type from the HomeDataBean returned by getHomeData.
     */
    @GET
    Observable<HttpResult<HomeData>> getCustomerAppHomeData(@Url String key);

    @GET
    Observable<HttpResult<VipInfoBean>> getUserVipInfo(@Url String key);

    @POST
    Observable<HttpResult<FaYaoBean>> getFaYaoList(@Url String key, @Body RequestBody requestBody);

    /**
     * The RequestBody named mBody is sent unchanged as the request body; the result is parsed as
     * CreateVipSeq.
     */
    @POST
    Observable<HttpResult<CreateVipSeq>> createVipOrder(@Url String key, @Body RequestBody mBody);

    /**
     * The payload is parsed as a list of DrugBaseInfoBean elements.
     */
    @POST
    Observable<HttpResult<List<DrugBaseInfoBean>>> getBaseInfo(@Url String key, @Body RequestBody requestBody);
    /**
     * The RequestBody is posted to the caller's URL, and the answer is parsed as UpdataBean.
     */
    @POST
    Observable<HttpResult<UpdataBean>> latestVersion(@Url String key, @Body RequestBody requestBody);


}
