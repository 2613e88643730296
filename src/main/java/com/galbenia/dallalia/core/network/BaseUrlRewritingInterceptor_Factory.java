/*
 * Builds BaseUrlRewritingInterceptor objects for Dagger; get() goes through newInstance(), so each
 * call constructs a new interceptor, and create() shares one factory.
 */
package com.galbenia.dallalia.core.network;

import dagger.internal.Factory;

public final class BaseUrlRewritingInterceptor_Factory implements Factory<BaseUrlRewritingInterceptor> {
  @Override
  public BaseUrlRewritingInterceptor get() {
    return newInstance();
  }

  public static BaseUrlRewritingInterceptor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BaseUrlRewritingInterceptor newInstance() {
    return new BaseUrlRewritingInterceptor();
  }

  /**
   * The JVM creates INSTANCE lazily, when create() first reads it, and only once.
   */
  private static final class InstanceHolder {
    private static final BaseUrlRewritingInterceptor_Factory INSTANCE = new BaseUrlRewritingInterceptor_Factory();
  }
}
