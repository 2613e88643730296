/**
 * Build constants of the social module, in the form the Android build generates them.
 */
package com.galbenia.dallalia;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.galbenia.dallalia";
  public static final String BUILD_TYPE = "release";
}
