package com.hopelib.libhopebasepro.utilmethor;

/**
 * Stand-in for the maker's ad library constants.
 */
public class CommonVLAds {
    public static final String ID_ADMOB_APP = "";
}
