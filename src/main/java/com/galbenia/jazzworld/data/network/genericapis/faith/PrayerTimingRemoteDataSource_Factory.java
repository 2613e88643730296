/*
 * Produces PrayerTimingRemoteDataSource instances for injection. create keeps the Context
 * provider, and each get() fetches a Context from it and constructs a new data source via
 * newInstance.
 */
package com.galbenia.jazzworld.data.network.genericapis.faith;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

public final class PrayerTimingRemoteDataSource_Factory implements Factory<PrayerTimingRemoteDataSource> {
    /**
     * Set once in the private constructor; create is the only way to build this factory.
     */
    private final Provider<Context> contextProvider;

    private PrayerTimingRemoteDataSource_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static PrayerTimingRemoteDataSource_Factory create(Provider<Context> contextProvider) {
        return new PrayerTimingRemoteDataSource_Factory(contextProvider);
    }

    public static PrayerTimingRemoteDataSource newInstance(Context context) {
        return new PrayerTimingRemoteDataSource(context);
    }

    @Override
    public PrayerTimingRemoteDataSource get() {
        return newInstance(this.contextProvider.get());
    }
}
