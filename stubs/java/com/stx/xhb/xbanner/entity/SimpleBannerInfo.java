// Stand-in for XBanner's SimpleBannerInfo: a banner slide bean that gives the image to load.
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo {

    public abstract Object getXBannerUrl();
}
