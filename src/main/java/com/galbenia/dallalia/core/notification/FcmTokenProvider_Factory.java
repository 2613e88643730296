/*
 * Creates FcmTokenProvider objects with the no-argument constructor. Because no dependencies are
 * needed, one shared factory is handed out through a lazily loaded holder class.
 */
package com.galbenia.dallalia.core.notification;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class FcmTokenProvider_Factory implements Factory<FcmTokenProvider> {
  @Override
  public FcmTokenProvider get() {
    return newInstance();
  }

  public static FcmTokenProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FcmTokenProvider newInstance() {
    return new FcmTokenProvider();
  }

  private static final class InstanceHolder {
    /**
     * The JVM builds this only when InstanceHolder is first loaded, which happens on the first
     * call to create.
     */
    private static final FcmTokenProvider_Factory INSTANCE = new FcmTokenProvider_Factory();
  }
}
