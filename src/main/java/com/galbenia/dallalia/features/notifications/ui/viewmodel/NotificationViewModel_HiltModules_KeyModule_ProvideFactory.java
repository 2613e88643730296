package com.galbenia.dallalia.features.notifications.ui.viewmodel;

import dagger.internal.Factory;

/**
 * Exposes KeyModule's boolean through Dagger's Factory interface by delegating to
 * KeyModule.provide(), so get() returns a boxed true.
 */
public final class NotificationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NotificationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NotificationViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized on the first create() call, so the single factory instance is
   * built lazily, exactly once, with thread-safe JVM class initialization.
   */
  private static final class InstanceHolder {
    private static final NotificationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NotificationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
