/*
 * Supplies LocationRepository objects through Dagger's Factory interface. Each repository is built
 * around the LocationApi returned by the held provider.
 */
package com.galbenia.dallalia.data;

import dagger.internal.Factory;

import com.galbenia.dallalia.data.remote.api.LocationApi;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class LocationRepository_Factory implements Factory<LocationRepository> {
  private final Provider<LocationApi> locationApiProvider;

  public LocationRepository_Factory(Provider<LocationApi> locationApiProvider) {
    this.locationApiProvider = locationApiProvider;
  }

  @Override
  public LocationRepository get() {
    // The API is fetched on every get and a new repository is returned. Any sharing of one
    // repository has to come from the binding's scope.
    return newInstance(locationApiProvider.get());
  }

  public static LocationRepository_Factory create(Provider<LocationApi> locationApiProvider) {
    return new LocationRepository_Factory(locationApiProvider);
  }

  public static LocationRepository newInstance(LocationApi locationApi) {
    return new LocationRepository(locationApi);
  }
}
