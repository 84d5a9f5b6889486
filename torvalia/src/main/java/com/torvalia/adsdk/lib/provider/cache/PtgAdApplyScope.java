package com.torvalia.adsdk.lib.provider.cache;

/**
 * Where a cached ad may be served again: SLOT serves it to later loads of the same provider, stype
 * and code id.
 */
public enum PtgAdApplyScope {
    SLOT
}
