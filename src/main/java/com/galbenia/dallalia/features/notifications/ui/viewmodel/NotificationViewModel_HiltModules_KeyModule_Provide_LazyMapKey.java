/*
 * Holds NotificationViewModel's fully qualified class name as a string, which must be updated in
 * step with any rename or move of that class.
 */
package com.galbenia.dallalia.features.notifications.ui.viewmodel;

public final class NotificationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.notifications.ui.viewmodel.NotificationViewModel";

  static NotificationViewModel keepFieldType;
}
