/*
 * Builds SubmitFeedBackRemoteDataSource objects on request: create holds a Context provider, and
 * get() reads it and delegates to newInstance for construction.
 */
package com.galbenia.jazzworld.data.network.genericapis.feedback.submit;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

public final class SubmitFeedBackRemoteDataSource_Factory implements Factory<SubmitFeedBackRemoteDataSource> {
    private final Provider<Context> contextProvider;

    private SubmitFeedBackRemoteDataSource_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static SubmitFeedBackRemoteDataSource_Factory create(Provider<Context> contextProvider) {
        return new SubmitFeedBackRemoteDataSource_Factory(contextProvider);
    }

    public static SubmitFeedBackRemoteDataSource newInstance(Context context) {
        return new SubmitFeedBackRemoteDataSource(context);
    }

    @Override
    public SubmitFeedBackRemoteDataSource get() {
        // The Context is read at call time, so each new data source receives whatever the provider
        // returns at that moment.
        return newInstance(this.contextProvider.get());
    }
}
