/*
 * Holds one string resource id as a static int in a nested class.
 */
package com.huawei.appgallery.serviceverifykit;

public final class R_2 {
  private R_2() {}

  public static final class string {
    public static int ag_sdk_cbg_root = 2131886161;
  }
}
