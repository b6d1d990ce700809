/*
 * Holds the app's server addresses as public static fields: an upgrade config URL, one page URL
 * per tab, and a user center URL, each tab and user center URL carrying the query
 * "accesstype=app", plus a WeChat app ID and two path fields. None of the fields are final, so any
 * code can reassign them at run time.
 */
package com.pelvofen.utils;

public class Constant {

    /**
     * 升级URL地址
     */
    public static String UpgradeUrl = "http://m.games.example/android_config.json";
    /**
     * 每个页面的URL地址
     */
    public static String Tab1Url = "http://m.games.example/index.aspx?accesstype=app";
    public static String Tab2Url = "http://m.games.example/App/AppList.aspx?accesstype=app";
    public static String Tab3Url = "http://m.games.example/GameCard/GameCardList.aspx?accesstype=app";
    public static String Tab4Url = "http://m.games.example/Activities/ActivitiesList.aspx?accesstype=app";
    public static String Tab5Url = "http://m.games.example/Discover/DiscoverList.aspx?accesstype=app";
    public static String Tab6Url = "http://m.games.example/Left.aspx?accesstype=app";
    public static String Tab7Url = "http://m.games.example/Search.aspx?accesstype=app";

    //个人中心url
    public static String UserCenterUrl = "http://m.games.example/UserCenter/userCenter.aspx?accesstype=app";

    //微信的ID
    public static  String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Both start as empty strings and, not being final, can be reassigned at run time.
     */
    public static  String ROOT_PATH = "";
    public static  String CRASH_PATH = "";

}
