package app.di;

import banner.BannerRepository;

public abstract class ProviderRepositoryModule implements E9.c_2 {

    /**
     * Takes a BannerRepository from ProviderFactory.instance rather than RepositoryModule, then
     * passes it through E9.f_2.d.
     */
    public static BannerRepository provideRepository() {
        return (BannerRepository) E9.f_2.d(ProviderFactory.instance.create());
    }
}
