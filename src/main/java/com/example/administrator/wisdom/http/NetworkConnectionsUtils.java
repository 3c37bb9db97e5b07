/*
 * Builds each server endpoint as a static string that joins a base address to an endpoint name.
 */
package com.example.administrator.wisdom.http;

/**
 * 接口地址：BASE + 接口名
 * BASE 取系统属性 wisdom.api（以 / 结尾，默认 https://app.sleepaid.example:8082/）
 */
public class NetworkConnectionsUtils {

    /**
     * Read once, when the class is first loaded, so a system property set later has no effect.
     * Names are appended with no separator, so a base ending in "/" plus "denglu" gives the login
     * address, while a base without the slash would run the two together.
     */
    public static final String BASE = System.getProperty("wisdom.api", "https://app.sleepaid.example:8082/");

    //登录
    public static final String denglu = BASE + "denglu";
    //注册（EquipmentActivity 用来设置密码）
    public static final String zhuce = BASE + "zhuce";
    //注册前检查手机号
    public static final String yanzhenm = BASE + "yanzhenm";
    //找回密码前检查手机号
    public static final String yanzhenmas = BASE + "yanzhenmas";
    //重置密码
    public static final String zhongzhis = BASE + "zhongzhis";
    //找回密码完成
    public static final String wancheng = BASE + "wancheng";
    //更换手机号前检查新手机号
    public static final String geren = BASE + "geren";
    //更换手机号
    public static final String gerened = BASE + "gerened";
    //修改名字
    public static final String xiugai = BASE + "xiugai";
    //亲情授权：添加
    public static final String qinqing = BASE + "qinqing";
    //亲情授权：列表
    public static final String liebiao = BASE + "liebiao";
    //亲情授权：删除
    public static final String delter = BASE + "delter";
    //亲友备注
    public static final String beizhu = BASE + "beizhu";
    //亲情查询：可以查看的亲友列表
    public static final String qinyou = BASE + "qinyou";
    //预警
    public static final String yjx = BASE + "yjx";
    //详情
    public static final String xiangqingcha = BASE + "xiangqingcha";
    //历史异常（分页）
    public static final String lsyj = BASE + "lsyj";
    //睡眠日报
    public static final String shuimianribao = BASE + "shuimianribao";
}
