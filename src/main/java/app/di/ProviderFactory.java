/*
 * Singleton factory whose create call returns a fresh BannerRepository every time.
 */
package app.di;

import banner.BannerRepository;

public final class ProviderFactory {
    public static final ProviderFactory instance = new ProviderFactory();

    private ProviderFactory() {}

    public final BannerRepository create() {
        return new BannerRepository();
    }
}
