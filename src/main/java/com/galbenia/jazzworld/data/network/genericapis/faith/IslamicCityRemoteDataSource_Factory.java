package com.galbenia.jazzworld.data.network.genericapis.faith;

import E9.DependencyFactory;
import E9.Provider2;

import android.content.Context;

/**
 * Builds an IslamicCityRemoteDataSource from a Context provider; each get() returns a new
 * instance.
 */
public final class IslamicCityRemoteDataSource_Factory implements DependencyFactory {
    private final Provider2 contextProvider;

    private IslamicCityRemoteDataSource_Factory(Provider2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static IslamicCityRemoteDataSource_Factory create(Provider2 contextProvider) {
        return new IslamicCityRemoteDataSource_Factory(contextProvider);
    }

    public static IslamicCityRemoteDataSource newInstance(Context context) {
        return new IslamicCityRemoteDataSource(context);
    }

    @Override
    public IslamicCityRemoteDataSource get() {
        // The cast trusts the provider to yield a Context; anything else throws ClassCastException
        // here.
        return newInstance((Context) this.contextProvider.get());
    }
}
