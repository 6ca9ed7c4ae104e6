/*
 * Declares callbacks for a locate request and for two dismiss events, one carrying a LocationCity
 * and one a CNPinyin-wrapped HosptionData, each with an int type.
 */
package com.example.lanct_unicom_health.ui.activity;

import com.example.lanct_unicom_health.bean.HosptionData;
import com.example.lib_network.bean.LocationCity;
import com.example.lib_network.cn.CNPinyin;

/**
 * 内部通信接口
 */
public interface InnerListener {
    /**
     * 定位
     */
    void locate();

    void dismiss(int type, LocationCity msg);

    void dismissHosp(int type,CNPinyin<HosptionData> msg);
}
