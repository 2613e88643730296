/*
 * Provides FullOverlayRemoteDataSource objects using a raw javax.inject.Provider rather than the
 * typed dagger.internal.Provider used by the other Context factories; get() casts its value to
 * Context before calling newInstance.
 */
package com.galbenia.jazzworld.data.network.genericapis.fulloverlay;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

public final class FullOverlayRemoteDataSource_Factory implements Factory<FullOverlayRemoteDataSource> {
    private final Provider contextProvider;

    private FullOverlayRemoteDataSource_Factory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static FullOverlayRemoteDataSource_Factory create(Provider contextProvider) {
        return new FullOverlayRemoteDataSource_Factory(contextProvider);
    }

    public static FullOverlayRemoteDataSource newInstance(Context context) {
        return new FullOverlayRemoteDataSource(context);
    }

    @Override
    public FullOverlayRemoteDataSource get() {
        // A provider that returns anything other than a Context makes this cast throw
        // ClassCastException when get() runs.
        return newInstance((Context) this.contextProvider.get());
    }
}
