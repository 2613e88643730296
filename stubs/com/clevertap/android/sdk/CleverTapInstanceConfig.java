/*
 * Stand-in for CleverTap's account configuration (com.clevertap.android:clevertap-android-sdk, not
 * served by the registry). The app only passes it through the push hook NotificationBuilderHook.
 */
package com.clevertap.android.sdk;

public class CleverTapInstanceConfig {
}
