package com.example.administrator.wisdom.http;

import com.example.administrator.wisdom.Bean.CheckCodeBean;
import com.example.administrator.wisdom.Bean.MainNornamDataBean;
import com.example.administrator.wisdom.Bean.MainRealMsgBean;
import com.example.administrator.wisdom.Bean.YujingBean;
import com.example.administrator.wisdom.Molde.HomesppMorlde;
import com.example.administrator.wisdom.Molde.RiBaoMorlde;
import com.example.administrator.wisdom.Molde.RiMold;
import com.example.administrator.wisdom.Molde.SMzlzModelds;
import com.example.administrator.wisdom.Molde.TakeDLoguMod;
import com.example.administrator.wisdom.Molde.TakeYBModeld;
import com.example.administrator.wisdom.Molde.TakeZBModeld;
import com.example.administrator.wisdom.Molde.UserInwekksfoears;
import com.example.administrator.wisdom.device.bean.MyDeviceListBean;
import com.example.administrator.wisdom.warmhistory.bean.WarmHistoryBean;
import com.example.administrator.wisdom.zhumian.bean.ZhumianListChildBean;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.List;
import java.util.Map;

/**
 * Retrofit 接口：路径 = 方法名，参数以表单提交
 */
public interface ApiService {

    //健康等级、预警数
    @FormUrlEncoded
    @POST("getHealthGrade")
    Observable<UserInwekksfoears> getHealthGrade(@FieldMap Map<String, Object> map);

    //版本检查
    @FormUrlEncoded
    @POST("getVersion")
    Observable<TakeDLoguMod> getVersion(@FieldMap Map<String, Object> map);

    //首页：设备和健康概况
    @FormUrlEncoded
    @POST("mainNormalMsg")
    Observable<MainNornamDataBean> mainNormalMsg(@FieldMap Map<String, Object> map);

    //首页：实时数据
    @FormUrlEncoded
    @POST("mainRealMsg")
    Observable<MainRealMsgBean> mainRealMsg(@FieldMap Map<String, Object> map);

    //首页：开关
    @FormUrlEncoded
    @POST("setSwitchFlag")
    Observable<CheckCodeBean> setSwitchFlag(@FieldMap Map<String, Object> map);

    //日报
    @FormUrlEncoded
    @POST("ribao")
    Observable<RiBaoMorlde> ribao(@FieldMap Map<String, Object> map);

    //亲友健康日报
    @FormUrlEncoded
    @POST("qinyoujiankangribao")
    Observable<HomesppMorlde> qinyoujiankangribao(@FieldMap Map<String, Object> map);

    //预警
    @FormUrlEncoded
    @POST("homeyujing")
    Observable<YujingBean> homeyujing(@FieldMap Map<String, String> map);

    //健康月报
    @FormUrlEncoded
    @POST("jiankangmonth")
    Observable<TakeYBModeld> jiankangmonth(@FieldMap Map<String, Object> map);

    //健康周报
    @FormUrlEncoded
    @POST("jiankangweek")
    Observable<TakeZBModeld> jiankangweek(@FieldMap Map<String, Object> map);

    //睡眠日报
    @FormUrlEncoded
    @POST("shuimianDay")
    Observable<RiMold> shuimianDay(@FieldMap Map<String, Object> map);

    //睡眠周报
    @FormUrlEncoded
    @POST("shuimianWeek")
    Observable<SMzlzModelds> shuimianWeek(@FieldMap Map<String, Object> map);

    //历史预警
    @FormUrlEncoded
    @POST("warmhistory")
    Observable<WarmHistoryBean> warmhistory(@FieldMap Map<String, String> map);

    //我的设备
    @FormUrlEncoded
    @POST("myEqp")
    Observable<MyDeviceListBean> myEqp(@FieldMap Map<String, Object> map);

    //助眠音频、视频列表
    @FormUrlEncoded
    @POST("getSleepAidFilelist")
    Observable<List<ZhumianListChildBean>> getSleepAidFilelist(@FieldMap Map<String, Object> map);
}
