/*
 * Keeps NotificationViewModel's fully qualified class name as a string, which has to be changed
 * whenever that class is renamed or moved.
 */
package com.galbenia.dallalia.features.notifications.ui.viewmodel;

public final class NotificationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.notifications.ui.viewmodel.NotificationViewModel";

  static NotificationViewModel keepFieldType;
}
