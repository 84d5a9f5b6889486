package com.torvalia.adsdk.lib.tracking;

/**
 *
   广告事件类型	        代码标识符
   内部竞价记录	        inAppBid
   内部竞价结果记录	    inAppBidSuc
   内部竞价选择结果记录	bidSel
   广告曝光记录	        inAppImp
   广告点击记录	        inAppClick
   视频播放完成记录	    inAppVp
   广告错误记录	        inAppErr
   广告过滤记录	        inAppFilter
 */
public interface TrackingActionType {
    String BID = "inAppBid";
    String BID_SUC = "inAppBidSuc";
    String BID_SEL = "bidSel";
    String IMP = "inAppImp";
    String CLICK = "inAppClick";
    String VP = "inAppVp";
    String ERR = "inAppErr";
    String FILTER = "inAppFilter";

}
