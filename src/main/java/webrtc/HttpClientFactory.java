/*
 * Factory that builds an HttpService around an OkHttpClient taken from the injected Provider. get
 * asks the provider and builds a new HttpService on each call. newInstance does the same for a
 * client passed in directly.
 */
package webrtc;

import javax.inject.Provider;

import di.DependencyFactory;
import okhttp3.OkHttpClient;

public final class HttpClientFactory implements DependencyFactory {
    private final Provider clientProvider;

    public HttpClientFactory(Provider provider) {
        this.clientProvider = provider;
    }

    public static HttpClientFactory create(Provider provider) {
        return new HttpClientFactory(provider);
    }

    public static HttpService newInstance(OkHttpClient okHttpClient) {
        return new HttpService(okHttpClient);
    }

    @Override
    public HttpService get() {
        // The provider is raw, so its result is cast, and a value that is not an OkHttpClient
        // fails here with ClassCastException.
        return newInstance((OkHttpClient) this.clientProvider.get());
    }
}
