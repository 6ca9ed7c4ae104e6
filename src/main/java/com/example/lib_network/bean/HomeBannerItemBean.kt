/*
 * Holds one home-page banner entry that the XBanner library can show and that can be passed around
 * as Serializable.
 */
package com.example.lib_network.bean

import com.stx.xhb.xbanner.entity.SimpleBannerInfo
import java.io.Serializable

data class HomeBannerItemBean(var targetPageCode: String?,
                            var bannerUrl: String?,
                            var bannerName: String?,
                            var linkUrl: String?): SimpleBannerInfo(),Serializable{
    /**
     * Gives XBanner bannerUrl, which may be null, as the image source for this entry.
     */
    override fun getXBannerUrl(): Any? {
        return bannerUrl
    }
}
