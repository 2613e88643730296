/*
 * Supplies AppSourceInterceptor objects: get() and newInstance() construct a new interceptor on
 * every call, while create() always returns the same lazily built factory.
 */
package com.galbenia.dallalia.core.network;

import dagger.internal.Factory;

public final class AppSourceInterceptor_Factory implements Factory<AppSourceInterceptor> {
  @Override
  public AppSourceInterceptor get() {
    return newInstance();
  }

  public static AppSourceInterceptor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppSourceInterceptor newInstance() {
    return new AppSourceInterceptor();
  }

  private static final class InstanceHolder {
    private static final AppSourceInterceptor_Factory INSTANCE = new AppSourceInterceptor_Factory();
  }
}
