/*
 * Exposes the library version and build number as constant strings, kept through code shrinking by
 * @Keep.
 */
package com.bralatro.mcc.api;

import androidx.annotation.Keep;

@Keep

public class MccApiInfo {

    @Keep
    public static final String VERSION = "3.5.0";

    @Keep
    public static final String BUILD = String.valueOf(2022021);

}
