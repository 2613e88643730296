/*
 * Builds the eligible widget repository from its single remote data source. It delegates to
 * RepositoryModule.INSTANCE and passes the result through E9.f_2.d.
 */
package app.di;

import com.galbenia.jazzworld.data.network.genericapis.dashboard.EligibleWidgetRemoteDataSource;

import com.galbenia.jazzworld.shared.domain.dashboard.EligibleWidgetRepository;

public abstract class EligibleWidgetRepositoryModule implements E9.c_2 {

    public static EligibleWidgetRepository provideEligibleWidgetRepository(
            EligibleWidgetRemoteDataSource eligibleWidgetRemoteDataSource) {
        // The cast fails with ClassCastException only if the value is non-null and not an
        // EligibleWidgetRepository.
        return (EligibleWidgetRepository) E9.f_2.d(RepositoryModule.INSTANCE.provideEligibleWidgetRepository(
                eligibleWidgetRemoteDataSource));
    }
}
