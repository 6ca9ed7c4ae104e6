/*
 * Keeps the app's small persistent values (flags, ids, tokens, user details) in one private
 * SharedPreferences file named "uloandata", which is opened once when the class is first loaded.
 * The string constants are the key names callers pass in. The typed put overloads write through
 * one shared editor and apply each change at once, the get overloads read with a fixed default
 * (false, 0 or null) or one the caller gives, and remove and removeAll use a fresh editor.
 * BaseApplication.application must already be set when SPUtils is first touched, or class
 * initialization fails.
 */
package com.example.lib_network.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.lib_network.ui.BaseApplication;

import java.util.Set;

public class SPUtils {

    /**
     * The constants below are the key strings written to the file. The stored string, not the
     * constant name, identifies an entry, so changing a value leaves data saved under the old
     * string unreachable, while renaming a constant changes nothing on disk.
     */
    public static final String SP_STORE_APPROVAL = "SP_STORE_APPROVAL";
    public static final String SP_CHANNE_ID = "channelId";
    public static final String SP_USER_ROLE = "SP_USER_ROLE";
    public static final String SP_AUDIT_PERMISSION = "SP_AUDIT_PERMISSION";
    public static final String SP_STORE_CHECK = "SP_STORE_CHECK";
    public static final String SP_STORE_DEPLOY = "SP_STORE_DEPLOY";
    public static final String SP_FAMILY_INFO = "SP_FAMILY_INFO";
    public static final String SP_VIP_APPOVAL = "SP_VIP_APPOVAL";
    public static final String SP_VIP_ORDER = "SP_VIP_ORDER";
    public static final String SP_CLOUD_DRUG= "SP_CLOUD_DRUG";
    public static final String SP_VIP_APPLY = "SP_VIP_APPLY";
    public static final String SP_MENU = "SP_MENU";
    public static final String MY_CONSULT = "MY_CONSULT";
    public static final String MY_PRESCRIPTION = "MY_PRESCRIPTION";
    public static final String MY_DOCTOR = "MY_CONSULT";
    public static final String USER_ACCOUNT_VIP = "user_account_vip";
    public static final String USER_ACCOUNT_HEADER = "user_account_header";
    public static final String USER_ACCOUNT_INFO = "user_account_info";
    public static final String SP_WEB_VIEW_EFFECT = "sp_web_view_effect";
    public static final String SP_HOSPITAL_CODE = "SP_HOSPITAL_CODE";
    public static final String SP_H5_CODE= "SP_H5_CODE";
    //是否是首次启动应用
    public static final String IS_FIRST = "is_first";
    public static final String IM_IS_ACTIVITY="IM_IS_ACTIVITY";
    public static final String SP_USER_CITY = "sp_user_city";
    public static final String IM_MESSAGE_TYPE="IM_MESSAGE_TYPE";
    public static final String IM_MESSAGE_P2P="IM_MESSAGE_P2P";
    public static final String TOKEN_EXPIRE="token_expire";

    //首页首次弹窗
    public static final String IS_HOME_FIRST = "is_home_first";
    public static final String SP_LOGIN_AGREE = "SP_LOGIN_AGREE";
    public static final String SP_ACCOUNT = "SP_ACCOUNT";
    public static final String SP_REAONLY = "SP_REAONLY";


    public static final String SP_ACC_ID = "accid";
    public static final String SP_CLIENT_ID = "SP_CLIENT_ID";
    /**
     * The key "user_id" here and the key "id" under SP_USER_ID are separate entries, so writing
     * one does not update the other.
     */
    public static final String ID = "user_id";//用户id
    public static final String SP_SIGNATURE = "SP_SIGNATURE";
    public static final String SP_family_ID = "family_id";//家长id
    public static final String LOCATION_LONGITUDE = "location_longitude";
    public static final String LOCATION_LATITUDE = "location_latitude";
    public static final String SP_SCREEN_TYPE = "sp_screen_type";
    public static final String SP_ZT_TOKEN = "zttoken";//狮图密钥
    public static final String SP_ORDER_NO = "sp_order_no";//药品订单编号
    public static final String SP_TITLE = "title";//H5标题
    public static final String SP_URL = "url";//H5地址
    //药品购支付回调码
    public static final String SP_PAYCODE = "payCode";
    public static final String SP_PAY_ID = "pay_id";
    //IM账号
    public static final String SP_IM_USER_ID = "SP_IM_USER_ID";
    public static final String SP_ACCOUNT_FORHOSPITAL = "SP_ACCOUNT_FORHOSPITAL";
    public static final String SP_ACC_TOKEN = "acctoken";
    public static final String SP_TOKEN = "token";
    public static final String SP_MOBILE = "SP_MOBILE";
    public static final String SP_MOBILE_FOR_HOSPITAL = "SP_MOBILE_FOR_HOSPITAL";
    public static final String SP_USERNAME = "user_name";
    public static final String SP_PASSWORD = "SP_PASSWORD";
    public static final String SP_PASSWORD_FOR_HOSPITAL = "SP_PASSWORD_FOR_HOSPITAL";
    public static final String SP_USER_ID = "id";
    public static final String SP_USER_CODE_QE = "SP_USER_CODE_QE";
    //用户相关信息
    public static final String SP_USER_NAME = "sp_user_name";
    public static final String SP_LOGIN_TYPE = "SP_LOGIN_TYPE";

    public static final String SP_SYSTEM_MSG = "SP_SYSTEM_MSG";

    public static final String MINE_BG_IMG = "mine_bg_img";//背景图片

    public static final String SP_CLIENT_NAME = "sp_client_name";
    public static final String SP_main_ID = "SP_main_ID";
    public static final String SP_IS_SEARCH_HISTORY = "SP_IS_SEARCH_HISTORY";
    public static final String SP_DRUGSTORE_ID = "SP_DRUGSTORE_ID";
    public static final String SP_DRUGSTORE_NAME = "SP_DRUGSTORE_NAME";
    public static final String SP_OTHER_DRUGSTORE_ID = "SP_OTHER_DRUGSTORE_ID";
    public static final String SP_OTHER_DRUGSTORE_NAME = "SP_OTHER_DRUGSTORE_NAME";
    //血型
    public static final String ME_BLOOD = "ME_BLOOD";

    //身高
    public static final String ME_HEIGHT = "ME_HEIGHT";

    //体重
    public static final String ME_WEIGHT = "ME_WEIGHT";

    //我的医生
    public static final String SP_DOCTOR_ID = "sp_doctor_id";
    public static final String SP_TITLE_TYPE = "sp_title_type";
    public static final String SP_TITLE_TITLE = "sp_title_title";
    public static final String SP_TITLE_COLOR = "sp_title_color";
    public static final String SP_REMEMBER_PWD = "SP_REMEMBER_PWD";
    public static final String IS_GO_FIRST_TIME = "is_go_first_time";
    public static final String SP_P2P_SESSIONID = "sp_p2p_sessionid";
    public static final String IS_LUANGUE = "is_luangue";
    public static final String SP_HEADER_IMG_LEFT = "SP_HEADER_IMG_LEFT";
    public static final String IS_GO_DIALOG = "is_go_dialog";
    public static final String IS_HAVE_UPDATA = "IS_HAVE_UPDATA";
    public static final String SP_MARKET_CODE = "marketcode";//渠道号
    public static final String CHECK_OUT_DOMAIN = "CHECK_OUT_DOMAIN";
    public static final String BUSINESS_LICENSE_URL = "BUSINESS_LICENSE_URL";
    public static final String SP_PHOTO = "PHOTO";
    public static final String SP_IS_OPEN_CAMERA = "SP_IS_OPEN_CAMERA";
    public static final String SP_IS_OPEN_TEAM_CAMERA = "SP_IS_OPEN_TEAM_CAMERA";

    public static final String SP_COMPANY = "SP_COMPANY";

    /**
     * This runs during static initialization using the application context, so the file outlives
     * any Activity. If BaseApplication.application is still null, a NullPointerException surfaces
     * as ExceptionInInitializerError and the class stays unusable.
     */
    public static final SharedPreferences mSP = BaseApplication.application.getSharedPreferences("uloandata", Context.MODE_PRIVATE);
    /**
     * This single editor is shared by every typed put overload. remove and removeAll create their
     * own editor from mSP instead.
     */
    public static final SharedPreferences.Editor mEdit = mSP.edit();

    public static void put(String key, Object val) {
    }

    public static void addAll(String key, String val1, String val2, String val3, String val4, String val5) {
    }

    /**
     * apply() updates the in-memory map at once, so a following get sees the new value, while the
     * disk write happens in the background with no success or failure reported to the caller.
     */
    public static void put(String key, boolean val) {
        mEdit.putBoolean(key, val).apply();
    }

    public static void put(String key, int val) {
        mEdit.putInt(key, val).apply();
    }

    public static void put(String key, long val) {
        mEdit.putLong(key, val).apply();
    }

    public static void put(String key, float val) {
        mEdit.putFloat(key, val).apply();
    }

    /**
     * A null value removes the key, as with SharedPreferences.Editor.putString, so a later
     * getString(key) returns its default.
     */
    public static void put(String key, String val) {
        mEdit.putString(key, val).apply();
    }

    /**
     * The set is stored as a set of strings, so its order is not kept and duplicate strings
     * collapse into one.
     */
    public static void put(String key, Set<String> val) {
        mEdit.putStringSet(key, val).apply();
    }

    /**
     * With no entry the result is false. If the key holds a value of another type, such as a
     * String, SharedPreferences throws ClassCastException instead of returning the default.
     */
    public static boolean getBoolean(String key) {
        return mSP.getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultVal) {
        return mSP.getBoolean(key, defaultVal);
    }

    public static int getInt(String key) {
        return mSP.getInt(key, 0);
    }

    public static int getInt(String key, int defaultVal) {
        return mSP.getInt(key, defaultVal);
    }

    public static long getLong(String key) {
        // The default is zero as a long. Example: getLong(TOKEN_EXPIRE) on a fresh install gives
        // 0.
        return mSP.getLong(key, 0l);
    }

    public static long getLong(String key, long defaultVal) {
        return mSP.getLong(key, defaultVal);
    }

    public static float getFloat(String key) {
        // The int literal 0 widens to 0.0f, so a missing key reads as 0.0f.
        return mSP.getFloat(key, 0);
    }

    public static float getFloat(String key, float defaultVal) {
        return mSP.getFloat(key, defaultVal);
    }

    /**
     * With no entry this returns null, so callers must null-check or use the overload that takes a
     * default.
     */
    public static String getString(String key) {
        return mSP.getString(key, null);
    }

    public static String getString(String key, String defaultVal) {
        return mSP.getString(key, defaultVal);
    }

    /**
     * Per SharedPreferences rules, the returned set must not be modified. Copy it, change the copy
     * and put it back to change what is stored.
     */
    public static Set<String> getStringSet(String key) {
        return mSP.getStringSet(key, null);
    }

    public static Set<String> getStringSet(String key, Set<String> defaultVal) {
        return mSP.getStringSet(key, defaultVal);
    }

    public static void remove(String key) {
        // Removing a key that is absent does nothing. The change is applied asynchronously like
        // the puts.
        mSP.edit().remove(key).apply();
    }

    public static void removeAll() {
        // This clears every key in "uloandata", including login tokens, account, IM and location
        // entries, not only the ones named above.
        mSP.edit().clear().apply();
    }

}
