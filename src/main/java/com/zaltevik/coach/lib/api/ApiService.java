/*
 * Declares the app's HTTP endpoints as Retrofit methods returning RxJava Observables, grouped by
 * comment into coach, shared and student calls plus WX and payment calls. Most are form-encoded
 * POSTs whose @Field strings are the exact keys sent to the server, so renaming a Java parameter
 * changes nothing on the wire while editing a field string changes the request. ApiFactory binds
 * this one interface to three base URLs, and each relative path resolves against whichever base
 * URL the caller's factory method used. Many calls carry a sign field; some send only paging or
 * ids.
 */
package com.zaltevik.coach.lib.api;

import com.zaltevik.coach.modle.base.BaseListModle;
import com.zaltevik.coach.modle.base.BaseObjectModle;
import com.zaltevik.coach.modle.response.AATest;
import com.zaltevik.coach.modle.response.AdvertisingBase;
import com.zaltevik.coach.modle.response.BuyRecordBase;
import com.zaltevik.coach.modle.response.CityModdle;
import com.zaltevik.coach.modle.response.CoachAuth;
import com.zaltevik.coach.modle.response.CoachDetails;
import com.zaltevik.coach.modle.response.CurriDetail;
import com.zaltevik.coach.modle.response.CurriPreviewBase;
import com.zaltevik.coach.modle.response.EnrollCityCarType;
import com.zaltevik.coach.modle.response.FieldModdle;
import com.zaltevik.coach.modle.response.HomeCircleBase;
import com.zaltevik.coach.modle.response.HomeNoticeBase;
import com.zaltevik.coach.modle.response.IdCardModdle;
import com.zaltevik.coach.modle.response.MyAppointed;
import com.zaltevik.coach.modle.response.MyCoach;
import com.zaltevik.coach.modle.response.MyCoachBase;
import com.zaltevik.coach.modle.response.MyDiscountBase;
import com.zaltevik.coach.modle.response.MyMessage;
import com.zaltevik.coach.modle.response.MyOrder;
import com.zaltevik.coach.modle.response.MyStudent;
import com.zaltevik.coach.modle.response.MyStudyProgress;
import com.zaltevik.coach.modle.response.SearchEnrollResult;
import com.zaltevik.coach.modle.response.ShareModule;
import com.zaltevik.coach.modle.response.TrainingTimeBase;
import com.zaltevik.coach.modle.response.UserInfo;
import com.zaltevik.coach.modle.response.WorkTimeBase;
import com.zaltevik.coach.modle.response.wx.BaseWX;
import com.zaltevik.coach.modle.response.wx.PayOrder;
import com.zaltevik.coach.modle.response.wx.PaySign;
import com.zaltevik.coach.modle.response.wx.WXToken;
import com.zaltevik.coach.modle.response.wx.WXUserInfo;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 描述：所有api的集合
 */

public interface ApiService {

    //后台提供的测试接口
    @GET("Both/Addressandcartype/index")
    Observable<AATest> test();

    /**
     * ==============================教练端接口======================================
     */
    @FormUrlEncoded
    @POST("Teacher_home/Password/update")
    Observable<BaseObjectModle> resetUserPassword(@Field("phone") String phone, @Field("password") String password, @Field("rand4") String rand4, @Field("sign") String sign);

    /**
     * Declares a String payload in BaseObjectModle, unlike the untyped password reset above; rand4
     * uses the same field name getPhoneCode sends.
     */
    @FormUrlEncoded
    @POST("Teacher_home/Register/index")
    Observable<BaseObjectModle<String>> userRegister(@Field("phone") String phone, @Field("password") String password, @Field("rand4") String rand4);

    /**
     * Sends only phone and password, with no sign field, and declares a String payload in the
     * response.
     */
    @FormUrlEncoded
    @POST("Teacher_home/Login/index")
    Observable<BaseObjectModle<String>> login(@Field("phone") String phone, @Field("password") String password);

    /**
     * Looks the user up with nothing but the sign value and declares UserInfo as the payload type.
     */
    @FormUrlEncoded
    @POST("Teacher_home/User/details")
    Observable<BaseObjectModle<UserInfo>> getUserDetailBySign(@Field("sign") String sign);

    @FormUrlEncoded
    @POST("Teacher_home/User/update")
    Observable<BaseObjectModle> updateUserDetail(@Field("sign") String sign, @Field("name") String name
            , @Field("logo") String logo, @Field("sex") String sex, @Field("birth") String birth
            , @Field("driveage") String driveage, @Field("motto") String motto);

    /**
     * Paging goes out as ints under page and page_size, the same pattern as the other paged list
     * calls here.
     */
    @FormUrlEncoded
    @POST("Teacher_home/Student/get_list")
    Observable<BaseObjectModle<MyStudent>> getMyStudentList(@Field("sign") String sign, @Field("page") int page, @Field("page_size") int pageSize);

    @Deprecated
    @FormUrlEncoded
    @POST("Teacher_home/Studentcomment/add")
    Observable<BaseObjectModle> ratingbarToCoach(@Field("sign") String sign, @Field("studentid") String studentid, @Field("score") String score, @Field("content") String content, @Field("yueteacherid") String yueteacherid);

    /**
     * The eight int scores go out as score1 to score8 in argument order; because they share one
     * type, swapping two arguments swaps the scores without any compile error.
     */
    @FormUrlEncoded
    @POST("Teacher_home/Studentcommentscore/add")
    Observable<BaseObjectModle> evaluateStudent(@Field("sign") String sign, @Field("yueteacherid") String yueteacherid, @Field("studentid") String studentid, @Field("comment") String comment, @Field("score1") int score1, @Field("score2") int score2, @Field("score3") int score3, @Field("score4") int score4, @Field("score5") int score5, @Field("score6") int score6, @Field("score7") int score7, @Field("score8") int score8);

    /**
     * Paged with int page and page_size, unlike getTodayMyAppointed below, which sends page as a
     * String and no page size.
     */
    @FormUrlEncoded
    @POST("Teacher_home/Yueteacher/get_list")
    Observable<BaseObjectModle<MyAppointed>> getAllMyAppointed(@Field("sign") String sign, @Field("page") int page, @Field("page_size") int pageSize);

    @FormUrlEncoded
    @POST("Teacher_home/Yueteacher/get_today_list")
    Observable<BaseObjectModle<MyAppointed>> getTodayMyAppointed(@Field("sign") String sign, @Field("page") String page);

    /**
     * Fourteen positional String fields; drivelicensepic and drivinglicensepic are distinct keys,
     * so their arguments must not be swapped.
     */
    @FormUrlEncoded
    @POST("Teacher_home/Auth/add")
    Observable<BaseObjectModle> addAttestation(@Field("sign") String sign, @Field("cartypeid") String cartypeid
            , @Field("addressid") String addressid, @Field("fieldid") String fieldid, @Field("phone") String phone
            , @Field("name") String name, @Field("carnum") String carnum, @Field("carbrand") String carbrand
            , @Field("idcardpic1") String idcardpic1, @Field("idcardpic2") String idcardpic2,@Field("drivelicensepic1") String drivelicensepic1
            , @Field("drivelicensepic2") String drivelicensepic2, @Field("drivinglicensepic1") String drivinglicensepic1,@Field("drivinglicensepic2") String drivinglicensepic2);

    /**
     * Same fields as addAttestation plus authid as the second argument, which shifts every later
     * parameter one position compared with the add call.
     */
    @FormUrlEncoded
    @POST("Teacher_home/Auth/update")
    Observable<BaseObjectModle> updateAttestation(@Field("sign") String sign, @Field("authid") String authid, @Field("cartypeid") String cartypeid
            , @Field("addressid") String addressid, @Field("fieldid") String fieldid, @Field("phone") String phone
            , @Field("name") String name, @Field("carnum") String carnum, @Field("carbrand") String carbrand
            , @Field("idcardpic1") String idcardpic1, @Field("idcardpic2") String idcardpic2,@Field("drivelicensepic1") String drivelicensepic1
            , @Field("drivelicensepic2") String drivelicensepic2, @Field("drivinglicensepic1") String drivinglicensepic1,@Field("drivinglicensepic2") String drivinglicensepic2);

    /**
     * Sends only sign and declares CoachAuth as the payload type.
     */
    @FormUrlEncoded
    @POST("Teacher_home/Auth/ishave")
    Observable<BaseObjectModle<CoachAuth>> isAttestation(@Field("sign") String sign);

    /**
     * Which action is recorded depends on the type string sent alongside the yueteacherid.
     */
    @FormUrlEncoded
    @POST("Teacher_home/Button/add")
    Observable<BaseObjectModle> coachWork(@Field("sign") String sign, @Field("yueteacherid") String yueteacherid, @Field("type") String type);

    /**
     * The Java parameter is starttime but the server sees only starttime_str, and all start times
     * travel in this one String.
     */
    @FormUrlEncoded
    @POST("Teacher_home/Workarrange/add")
    Observable<BaseObjectModle> sendCoachTrainingTime(@Field("sign") String sign, @Field("starttime_str") String starttime);

    /**
     * Ids to remove are sent together in the single workarrangeid_str field.
     */
    @FormUrlEncoded
    @POST("Teacher_home/Workarrange/delete")
    Observable<BaseObjectModle> cancleCoachTrainingTime(@Field("sign") String sign, @Field("workarrangeid_str") String workarrangeid);

    /**
     * Reads the schedule for one weekday, passed as a String, and declares WorkTimeBase as the
     * payload.
     */
    @FormUrlEncoded
    @POST("Teacher_home/Schedule/get")
    Observable<BaseObjectModle<WorkTimeBase>> getWorkTime(@Field("sign") String sign, @Field("weekday") String weekday);

    /**
     * Writes the schedule for one weekday; the whole day's times go in timestr, and the response
     * has no typed payload.
     */
    @FormUrlEncoded
    @POST("Teacher_home/Schedule/set")
    Observable<BaseObjectModle> sendWorkTime(@Field("sign") String sign, @Field("weekday") String weekday, @Field("timestr") String timestr);

    /**
     * Declares ShareModule as the payload returned for the sign.
     */
    @FormUrlEncoded
    @POST("Teacher_home/Share/get_wx_share_data")
    Observable<BaseObjectModle<ShareModule>> getShareContentFromWeb(@Field("sign") String sign);

    /**
     * ==============================公共接口======================================
     */
    @FormUrlEncoded
    @POST("Both/Addressandcartype/index")
    Observable<BaseObjectModle<EnrollCityCarType>> getEnrollCityAndType(@Field("sign") String sign);

    /**
     * Despite the method name, the path is Withdrawals/index; it is paged with int page and
     * page_size and typed as BuyRecordBase.
     */
    @FormUrlEncoded
    @POST("Both/Withdrawals/index")
    Observable<BaseObjectModle<BuyRecordBase>> getBuyRecord(@Field("sign") String sign, @Field("page") int page, @Field("page_size") int pageSize);

    /**
     * money and content are sent exactly as the caller's Strings; the interface imposes no number
     * format.
     */
    @FormUrlEncoded
    @POST("Both/Withdrawals/add")
    Observable<BaseObjectModle> sendWithdrawApply(@Field("sign") String sign, @Field("money") String money, @Field("content") String content);

    /**
     * Sends no sign; the field list is filtered by addressid and paged.
     */
    @FormUrlEncoded
    @POST("Both/Field/index")
    Observable<BaseObjectModle<FieldModdle>> getEnrollField(@Field("addressid") String addressId, @Field("page") int page, @Field("page_size") int pageSize);

    /**
     * Sends no filter and no sign, only paging.
     */
    @FormUrlEncoded
    @POST("Both/Address/index")
    Observable<BaseObjectModle<CityModdle>> getEnrollNewCity(@Field("page") int page, @Field("page_size") int pageSize);

    /**
     * The Java parameter named sign goes out under sendmsg_sign, so this call's key differs from
     * the sign key the other endpoints use.
     */
    @FormUrlEncoded
    @POST("Home/Sendmsg/yzm")
    Observable<BaseObjectModle> getPhoneCode(@Field("phone") String phone, @Field("rand4") String rand4, @Field("sendmsg_sign") String sign);

    /**
     * ==============================学员端接口======================================
     */
    @FormUrlEncoded
    @POST("Home/Carousel/get_list")
    Observable<BaseObjectModle<AdvertisingBase>> getHomeAdvertising(@Field("page") int page, @Field("page_size") int pageSize);

    /**
     * Sends no sign, only page and page_size.
     */
    @FormUrlEncoded
    @POST("Home/Notice/get_list")
    Observable<BaseObjectModle<HomeNoticeBase>> getHomeNotice(@Field("page") int page, @Field("page_size") int pageSize);

    /**
     * Paged like the other list calls but also carries sign.
     */
    @FormUrlEncoded
    @POST("Home/Coupon/index")
    Observable<BaseObjectModle<MyDiscountBase>> getMyDiscountList(@Field("sign") String sign, @Field("page") int page, @Field("page_size") int pageSize);

    /**
     * Some keys differ from their Java names: cartypeId is sent as cartypeid and health as
     * healthform, so match server-side names by the field strings.
     */
    @FormUrlEncoded
    @POST("Home/Enlist/add")
    Observable<BaseObjectModle> enroll(@Field("sign") String sign, @Field("phone") String phone
            , @Field("idcardpic1") String idcardpic1, @Field("idcardpic2") String idcardpic2
            , @Field("name") String name, @Field("sex") String sex, @Field("birth") String birth
            , @Field("idcardnum") String idcardnum, @Field("addressid") String addressid
            , @Field("cartypeid") String cartypeId, @Field("pic1inch") String pic1inch
            , @Field("healthform") String health, @Field("templivepermit") String templivepermit);

    /**
     * 识别身份证
     */
    @FormUrlEncoded
    @POST("Home/Idcard/recognition")
    Observable<BaseObjectModle<IdCardModdle>> discernIdcard(@Field(value = "pic") String pic, @Field(value = "type") String type);

    /**
     * Checks for an existing enrolment using only sign and declares SearchEnrollResult as the
     * payload.
     */
    @FormUrlEncoded
    @POST("Home/Enlist/have")
    Observable<BaseObjectModle<SearchEnrollResult>> searchEnrollById(@Field("sign") String sign);

    @FormUrlEncoded
    @POST("Home/Examprogress/details")
    Observable<BaseObjectModle<MyStudyProgress>> getMyStudyDriverProgress(@Field("sign") String sign);

    /**
     * Sign-based and typed with BaseObjectModle, unlike the detail list below.
     */
    @FormUrlEncoded
    @POST("Home/Courseprogress/details")
    Observable<BaseObjectModle<CurriPreviewBase>> getMyCurriPreviewList(@Field("sign") String sign);

    /**
     * Sends no sign and returns BaseListModle rather than BaseObjectModle, so its response is
     * unwrapped differently from the preview call above.
     */
    @FormUrlEncoded
    @POST("Home/Courseprogress/get_list")
    Observable<BaseListModle<CurriDetail>> getMyCurriDetailList(@Field("page") int page, @Field("page_size") int pageSize);

    /**
     * Like getMyCurriDetailList, this and the next two list calls send only paging, with no sign,
     * and are typed with BaseListModle.
     */
    @FormUrlEncoded
    @POST("Home/Teacher/get_my_list")
    Observable<BaseListModle<MyCoach>> getMyCoachList(@Field("page") int page, @Field("page_size") int pageSize);

    @FormUrlEncoded
    @POST("Home/Order/get_list")
    Observable<BaseListModle<MyOrder>> getMyOrderList(@Field("page") int page, @Field("page_size") int pageSize);

    @FormUrlEncoded
    @POST("Home/Message/get_list")
    Observable<BaseListModle<MyMessage>> getMyMessageList(@Field("page") int page, @Field("page_size") int pageSize);

    /**
     * The circle feed is paged and sent with sign.
     */
    @FormUrlEncoded
    @POST("Home/Zonelog/index")
    Observable<BaseObjectModle<HomeCircleBase>> getHomeCircle(@Field("sign") String sign, @Field("page") int page, @Field("page_size") int pageSize);

    /**
     * Pictures and videos each go in one String field, pic_str and video_str, rather than as
     * multipart parts.
     */
    @FormUrlEncoded
    @POST("Home/Zonelog/add")
    Observable<BaseObjectModle> sendCircleContent(@Field("sign") String sign, @Field("content") String content, @Field("pic_str") String pic, @Field("video_str") String video);

    /**
     * The Java circleId is sent as zonelogid, the same key addThumbByCircleId and deleteMyCircle
     * use.
     */
    @FormUrlEncoded
    @POST("Home/Comment/add")
    Observable<BaseObjectModle> addCommentByCircleId(@Field("sign") String sign, @Field("zonelogid") String circleId, @Field("content") String content);

    @FormUrlEncoded
    @POST("Home/Thumb/add")
    Observable<BaseObjectModle> addThumbByCircleId(@Field("sign") String sign, @Field("zonelogid") String circleId);

    /**
     * Looks up by teacherid alone, with no sign or paging.
     */
    @FormUrlEncoded
    @POST("Home/Workarrange/get_list_by_teacherid")
    Observable<BaseObjectModle<TrainingTimeBase>> getTrainingTimeByCoachId(@Field("teacherid") String teacherid);

    /**
     * Filters by addressid, sex and cartypeid; a null filter argument is left out of the form by
     * Retrofit.
     */
    @FormUrlEncoded
    @POST("Home/Teacher/get_list")
    Observable<BaseObjectModle<MyCoachBase>> getCoaches(@Field("addressid") String addressId, @Field("sex") String sex, @Field("cartypeid") String cartypeId, @Field("page") int page, @Field("page_size") int pageSize);

    @FormUrlEncoded
    @POST("Home/Teacher/details")
    Observable<BaseObjectModle<CoachDetails>> getCoachEvaluateById(@Field("teacherid") String teacherid);

    /**
     * Declares AATest as the response type, the same type as the test call, rather than a
     * BaseObjectModle; courseid and workarrangeid each take one String as passed.
     */
    @FormUrlEncoded
    @POST("Home/Yueteacher/add")
    Observable<AATest> appointCoach(@Field("sign") String sign, @Field("teacherid") String teacherId, @Field("courseid") String curriIds, @Field("workarrangeid") String trainingIds);

    /**
     * Removes the circle entry whose zonelogid is given, sent together with sign.
     */
    @FormUrlEncoded
    @POST("Home/Zonelog/delete")
    Observable<BaseObjectModle> deleteMyCircle(@Field("sign") String sign, @Field("zonelogid") String circleId);


    /**
     * 上传文件类
     */
    @POST("Home/Uploadfile/uploadfile")
    Observable<BaseListModle<String>> uploadFile(@Body MultipartBody body);

    /**
     * ===============获取微信的token
     */
    @FormUrlEncoded
    @POST("sns/oauth2/access_token")
    Observable<WXToken> getWXAccessToken(@Field("appid") String appid
            , @Field("secret") String secret, @Field("code") String code, @Field("grant_type") String grant_type);
    /**
     * ===============刷新token
     */
    @FormUrlEncoded
    @POST("sns/oauth2/refresh_token")
    Observable<WXToken> refreshWXRefreshToken(@Field("appid") String appid
            , @Field("grant_type") String grant_type, @Field("refresh_token") String refresh_token);
    /**
     * ===============验证token
     */
    @FormUrlEncoded
    @POST("sns/auth")
    Observable<BaseWX> verifyWXAccessToken(@Field("access_token") String access_token, @Field("openid") String openid);

    /**
     * ===============获取用户信息
     */
    @FormUrlEncoded
    @POST("sns/userinfo")
    Observable<WXUserInfo> getWXUserInfo(@Field("access_token") String access_token, @Field("openid") String openid, @Field("lang") String lang);


    /**
     * ===============统一下单
     */
    @FormUrlEncoded
    @POST("Home/Weixinpay/unifiedorder")
    Observable<PayOrder> payUnifiedorder(@Field("attach") String sitename, @Field("out_trade_no") String order, @Field("total_fee") String amount, @Field("spbill_create_ip") String phoneIp);

    /**
     * ===============调起支付的签名
     */
    @FormUrlEncoded
    @POST("Home/Weixinpay/getsignbydata")
    Observable<BaseObjectModle<PaySign>> payOrderSign(@Field("sign") String order);
}
