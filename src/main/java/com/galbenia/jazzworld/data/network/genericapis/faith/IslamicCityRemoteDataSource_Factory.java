/*
 * Provides IslamicCityRemoteDataSource instances built from one Context provider; get() queries
 * the provider on each call and routes the result through newInstance.
 */
package com.galbenia.jazzworld.data.network.genericapis.faith;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

public final class IslamicCityRemoteDataSource_Factory implements Factory<IslamicCityRemoteDataSource> {
    private final Provider<Context> contextProvider;

    private IslamicCityRemoteDataSource_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static IslamicCityRemoteDataSource_Factory create(Provider<Context> contextProvider) {
        return new IslamicCityRemoteDataSource_Factory(contextProvider);
    }

    /**
     * Takes the Context directly, so the same construction works without any provider when a
     * Context is already at hand.
     */
    public static IslamicCityRemoteDataSource newInstance(Context context) {
        return new IslamicCityRemoteDataSource(context);
    }

    @Override
    public IslamicCityRemoteDataSource get() {
        return newInstance(this.contextProvider.get());
    }
}
