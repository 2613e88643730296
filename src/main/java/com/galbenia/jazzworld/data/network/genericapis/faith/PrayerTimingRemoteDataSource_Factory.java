package com.galbenia.jazzworld.data.network.genericapis.faith;

import E9.DependencyFactory;
import E9.Provider2;

import android.content.Context;

/**
 * Builds a PrayerTimingRemoteDataSource from a Context provider; each get() returns a new
 * instance.
 */
public final class PrayerTimingRemoteDataSource_Factory implements DependencyFactory {
    private final Provider2 contextProvider;

    private PrayerTimingRemoteDataSource_Factory(Provider2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static PrayerTimingRemoteDataSource_Factory create(Provider2 contextProvider) {
        return new PrayerTimingRemoteDataSource_Factory(contextProvider);
    }

    public static PrayerTimingRemoteDataSource newInstance(Context context) {
        return new PrayerTimingRemoteDataSource(context);
    }

    @Override
    public PrayerTimingRemoteDataSource get() {
        // The cast trusts the provider to yield a Context; anything else throws ClassCastException
        // here.
        return newInstance((Context) this.contextProvider.get());
    }
}
