/*
 * Process-wide singleton that holds SDK runtime state. The global dispatch manager, installed
 * provider names and instances, and app and keyword white lists are kept in memory. The beta flag
 * and strategy URL are read and written through SharedPreferencedUtil under "ptg_sdk_config", so
 * those calls depend on PtgAdSdk.getContext().
 */
package com.torvalia.adsdk.lib.core;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.dispatcher.DispatchManager;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.utils.SharedPreferencedUtil;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class PtgAdSdkInternal {
    /**
     * This instance is created when the class loads, and the private constructor keeps it the only
     * one.
     */
    private static final PtgAdSdkInternal INSTANCE = new PtgAdSdkInternal();
    private DispatchManager globalDispatcherManager;
    private Set<String> installedProviderNames = new HashSet<String>();
    private Set<PtgAdNative> installedProviders = new HashSet<PtgAdNative>();
    private Set<String> whiteAppList;
    private Set<String> whiteKeywordList;

    public static PtgAdSdkInternal getInstance() {
        return INSTANCE;
    }

    private PtgAdSdkInternal() {
        whiteAppList = new HashSet<String>();
        whiteKeywordList = new HashSet<String>();
    }

    public DispatchManager getGlobalDispatcherManager() {
        return globalDispatcherManager;
    }

    public void setGlobalDispatcherManager(DispatchManager globalDispatcherManager) {
        this.globalDispatcherManager = globalDispatcherManager;
    }

    /**
     * Stores a long, 1 for true and 0 for false, under "ptg_bete_mode".
     */
    public void setInBete(boolean inBete) {
        SharedPreferencedUtil.putLong(PtgAdSdk.getContext(), "ptg_sdk_config", "ptg_bete_mode", inBete ? 1 : 0);
    }

    public void setStrategyUrl(String url) {
        SharedPreferencedUtil.putString(PtgAdSdk.getContext(), "ptg_sdk_config", "ptg_pl_strategy", url);
    }

    /**
     * Any stored value other than exactly 1 reads as false.
     */
    public boolean isInBete() {
        long beteState = SharedPreferencedUtil.getLong(PtgAdSdk.getContext(), "ptg_sdk_config","ptg_bete_mode");
        return (beteState == 1);
    }

    public String getStrategyUrl() {
        return SharedPreferencedUtil.getString(PtgAdSdk.getContext(), "ptg_sdk_config","ptg_pl_strategy");
    }

    /**
     * Replaces the contents in place, so sets already returned by getWhiteAppList see the change;
     * unlike setInstalledProviderNames, a null argument makes addAll throw NullPointerException.
     */
    public void setWhiteAppList(Set<String> whiteAppList) {
        this.whiteAppList.clear();
        this.whiteAppList.addAll(whiteAppList);
    }

    public void setWhiteKeywordList(Set<String> whiteKeywordList) {
        this.whiteKeywordList.clear();
        this.whiteKeywordList.addAll(whiteKeywordList);
    }

    /**
     * Returns the internal set itself, so a caller's edits change the shared state.
     */
    public Set<String> getWhiteAppList() {
        return whiteAppList;
    }

    public Set<String> getWhiteKeywordList() {
        return whiteKeywordList;
    }

    /**
     * Passing null just empties the set, after which ProviderAdapterFilter rejects every item.
     */
    public void setInstalledProviderNames(Set<String> names) {
        installedProviderNames.clear();
        if (names != null) {
            installedProviderNames.addAll(names);
        }
    }

    public Set<String> getInstalledProviderNames() {
        return installedProviderNames;
    }

    /**
     * Replaces the set in place; duplicates in the collection collapse according to PtgAdNative
     * equality.
     */
    public void setInstalledProviders(
            Collection<PtgAdNative> installedProviders) {
        this.installedProviders.clear();
        if (installedProviders != null) {
            this.installedProviders.addAll(installedProviders);
        }
    }

    public Set<PtgAdNative> getInstalledProviders() {
        return installedProviders;
    }

}
