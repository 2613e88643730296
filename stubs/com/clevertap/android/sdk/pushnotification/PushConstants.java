/*
 * Stand-in for CleverTap's push constants (com.clevertap.android:clevertap-android-sdk, not served by
 * the registry): the push type a message came through. The app's push runs on FCM.
 */
package com.clevertap.android.sdk.pushnotification;

public interface PushConstants {
    enum PushType { FCM }
}
