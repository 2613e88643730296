/*
 * Builds the Omno repository by forwarding its remote data source to RepositoryModule.INSTANCE.
 * The result is then handed to E9.f_2.d.
 */
package app.di;

import com.galbenia.jazzworld.data.network.genericapis.omno.OmnoRemoteDataSource;

import omno.OmnoRepository;

public abstract class OmnoRepositoryModule implements E9.c_2 {

    public static OmnoRepository provideOmnoRepository(
            OmnoRemoteDataSource omnoRemoteDataSource) {
        return (OmnoRepository) E9.f_2.d(RepositoryModule.INSTANCE.provideOmnoRepository(omnoRemoteDataSource));
    }
}
