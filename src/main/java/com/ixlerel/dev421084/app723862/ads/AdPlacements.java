package com.ixlerel.dev421084.app723862.ads;

/**
 * Where on a screen an ad is shown.
 */
public enum AdPlacements {
    CONTENT
}
