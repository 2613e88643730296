package com.galbenia.jazzworld.presentation.ui.main;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The store's in-app update service for a test that sets its answer (Play's own FakeAppUpdateManager:
 * no update unless the test sets one). Without it, under Robolectric the store is not installed and
 * the real manager answers that it cannot be asked.
 */
@Implements(AppUpdateManagerFactory.class)
public class ShadowAppUpdateManagerFactory {

    /** The store the app gets; made on first use. */
    public static FakeAppUpdateManager store;

    @Implementation
    public static AppUpdateManager create(Context context) {
        if (store == null) store = new FakeAppUpdateManager(context);
        return store;
    }

    @Resetter
    public static void reset() {
        store = null;
    }
}
