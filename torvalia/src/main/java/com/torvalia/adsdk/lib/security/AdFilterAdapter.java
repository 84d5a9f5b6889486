/*
 * Defines the filter checks an ad answers against app, keyword and block-packet lists, and exposes
 * the ad info.
 */
package com.torvalia.adsdk.lib.security;

import com.torvalia.adsdk.lib.dispatcher.policy.BlockPacket;
import com.torvalia.adsdk.lib.model.AdInfo;

import java.util.Set;

public interface AdFilterAdapter {

    boolean inAppList(Set<String> appPackageNames);
    
    boolean inKeywordList(Set<String> keywords);
    
    AdFilterResult inBlockPacket(Set<BlockPacket> blockPackets);
    
    AdInfo getAdInfo();
}
