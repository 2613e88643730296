/*
 * Holds two nested modules for NotificationViewModel: KeyModule's provide() always returns true,
 * and BindsModule's abstract binds method maps the view model to the ViewModel type.
 */
package com.galbenia.dallalia.features.notifications.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class NotificationViewModel_HiltModules {
  private NotificationViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(NotificationViewModel vm);
  }
}
