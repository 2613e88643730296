package com.galbenia.jazzworld.data.network.genericapis.fulloverlay;

import E9.DependencyFactory;
import E9.Provider2;

import android.content.Context;

/**
 * Builds a FullOverlayRemoteDataSource from a Context provider; each get() returns a new instance.
 */
public final class FullOverlayRemoteDataSource_Factory implements DependencyFactory {
    private final Provider2 contextProvider;

    private FullOverlayRemoteDataSource_Factory(Provider2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static FullOverlayRemoteDataSource_Factory create(Provider2 contextProvider) {
        return new FullOverlayRemoteDataSource_Factory(contextProvider);
    }

    public static FullOverlayRemoteDataSource newInstance(Context context) {
        return new FullOverlayRemoteDataSource(context);
    }

    @Override
    public FullOverlayRemoteDataSource get() {
        // The cast trusts the provider to yield a Context; anything else throws ClassCastException
        // here.
        return newInstance((Context) this.contextProvider.get());
    }
}
