/*
 * Constructs FeedBackRemoteDataSource objects: create stores a Context provider, and get() passes
 * the provider's value to newInstance, which calls the constructor.
 */
package com.galbenia.jazzworld.data.network.genericapis.feedback;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

public final class FeedBackRemoteDataSource_Factory implements Factory<FeedBackRemoteDataSource> {
    private final Provider<Context> contextProvider;

    private FeedBackRemoteDataSource_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static FeedBackRemoteDataSource_Factory create(Provider<Context> contextProvider) {
        return new FeedBackRemoteDataSource_Factory(contextProvider);
    }

    /**
     * Usable directly with a Context in hand; get() reaches the constructor only through this
     * method.
     */
    public static FeedBackRemoteDataSource newInstance(Context context) {
        return new FeedBackRemoteDataSource(context);
    }

    @Override
    public FeedBackRemoteDataSource get() {
        return newInstance(this.contextProvider.get());
    }
}
