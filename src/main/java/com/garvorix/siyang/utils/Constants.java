/*
 * Builds every API endpoint by appending a path to BASE, which comes from the system property
 * siyang.api with a built-in default. All values are computed once when the class loads, so the
 * property must be set before Constants is first touched, and later changes have no effect.
 */
package com.garvorix.siyang.utils;

public class Constants {

    /** API base address (system property "siyang.api"), ends with "/". */
    public static final String BASE = System.getProperty("siyang.api", "http://127.0.0.1:8080/");

    /**
     * Paths are joined with no separator, so with BASE "h/" this becomes "h/user/getSmsCode".
     */
    public static final String URL_GETSMSCODE = BASE + "user/getSmsCode";
    public static final String URL_REGIST = BASE + "user/regist";
    public static final String URL_USER_OPENLOGIN = BASE + "user/openLogin";
    public static final String URL_USER_OPERINFO = BASE + "user/operInfo";
    public static final String URL_USER_UPDATEUSER = BASE + "user/updateUser";
    public static final String URL_USER_verifyIdCard = BASE + "user/verifyIdCard";
    public static final String URL_USER_UPICOIMG = BASE + "user/upIcoImg";
    public static final String URL_USERROLESRECORD_REPLACEROLE = BASE + "userRolesRecord/replaceRole";
    public static final String URL_USERROLESRECORD_PROTECTROLE = BASE + "userRolesRecord/protectRole";
    /**
     * Because BASE is read at runtime, none of these is a compile-time constant, and other classes
     * read them from here instead of inlining a copy.
     */
    public static final String URL_BANNER_BANNERLIST = BASE + "banner/bannerList";
    public static final String URL_USERFOLLOW_SAVEFOLLOW = BASE + "userFollow/saveFollow";
    public static final String URL_USERFOLLOW_MYFANSLIST = BASE + "userFollow/myFansList";
    public static final String URL_USERACTION_SAVETEXT = BASE + "userAction/saveText";
    public static final String URL_USERACTION_SAVEVIDEO = BASE + "userAction/saveVideo";
    public static final String URL_USERACTION_BEIZANLIST = BASE + "userAction/beiZanList";
    public static final String URL_USERACTION_LIST = BASE + "userAction/list";
    public static final String URL_USERPULLBACK_SAVE = BASE + "userPullback/save";
    public static final String URL_GOOD_LIST = BASE + "good/list";
    public static final String URL_TEN_SIGNATURE = BASE + "ten/signature";
    /**
     * Names keep the case of their path segments, so url_ and URL_ prefixes both occur and a
     * search for an endpoint must cover both.
     */
    public static final String url_serviceForPeople_list = BASE + "serviceForPeople/list";
    public static final String URL_countFind_guideUrl = BASE + "countFind/guideUrl";
    public static final String URL_countFind_isPushPrivateLetter = BASE + "countFind/isPushPrivateLetter";
    public static final String URL_COUNTFIND_LIST = BASE + "countFind/list";
    public static final String URL_buyAndSellGood_list = BASE + "buyAndSellGood/list";
    public static final String URL_buyAndSellGood_goRun = BASE + "buyAndSellGood/goRun";
    public static final String URL_TOWNRECOMMEND_LIST = BASE + "townRecommend/list";
    public static final String URL_TOWNRECOMMEND_SAVETOWNFOLLOW = BASE + "townRecommend/saveTownFollow";
    public static final String URL_USERACTIONCOMMENT_MYLIST = BASE + "userActionComment/myList";
    public static final String URL_USERACTIONCOMMENT_SAVETEXT = BASE + "userActionComment/saveText";
}
