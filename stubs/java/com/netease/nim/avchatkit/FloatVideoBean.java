// Stand-in for AVChatKit's FloatVideoBean: the event bean for the floating call window.
package com.netease.nim.avchatkit;

import com.netease.nim.avchatkit.constant.CallStateEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class FloatVideoBean {
    private int code;
    private String account;
    private CallStateEnum callStateEnum;
    private SessionTypeEnum mSessionTypeEnum;
    private long startTime;
    private boolean famousDoctor;
    private boolean isshowToast;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public CallStateEnum getCallStateEnum() {
        return callStateEnum;
    }

    public void setCallStateEnum(CallStateEnum callStateEnum) {
        this.callStateEnum = callStateEnum;
    }

    public SessionTypeEnum getmSessionTypeEnum() {
        return mSessionTypeEnum;
    }

    public void setmSessionTypeEnum(SessionTypeEnum mSessionTypeEnum) {
        this.mSessionTypeEnum = mSessionTypeEnum;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isFamousDoctor() {
        return famousDoctor;
    }

    public void setFamousDoctor(boolean famousDoctor) {
        this.famousDoctor = famousDoctor;
    }

    public boolean isIsshowToast() {
        return isshowToast;
    }

    public void setIsshowToast(boolean isshowToast) {
        this.isshowToast = isshowToast;
    }
}
