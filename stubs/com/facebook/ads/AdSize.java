package com.facebook.ads;

/**
 * Stand-in for Facebook's Audience Network ad size: the banner height the code asks for.
 */
public enum AdSize {
    BANNER_HEIGHT_50
}
