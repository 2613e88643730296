/*
 * Builds ProfileRepository objects for dependency injection. Each get() call pulls one ProfileApi
 * and one Context from the stored providers and passes both to newInstance. newInstance is the
 * single place that calls the constructor.
 */
package com.galbenia.dallalia.features.profile.data;

import dagger.internal.Factory;

import android.content.Context;

import com.galbenia.dallalia.features.profile.data.remote.ProfileApi;

import javax.inject.Provider;

public final class ProfileRepository_Factory implements Factory<ProfileRepository> {
  private final Provider<ProfileApi> profileApiProvider;

  private final Provider<Context> contextProvider;

  public ProfileRepository_Factory(Provider<ProfileApi> profileApiProvider,
      Provider<Context> contextProvider) {
    this.profileApiProvider = profileApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ProfileRepository get() {
    // Both providers are queried on every call, in argument order. Whether the API and context are
    // shared across repositories therefore depends on how those providers behave, not on this
    // class.
    return newInstance(profileApiProvider.get(), contextProvider.get());
  }

  public static ProfileRepository_Factory create(Provider<ProfileApi> profileApiProvider,
      Provider<Context> contextProvider) {
    return new ProfileRepository_Factory(profileApiProvider, contextProvider);
  }

  public static ProfileRepository newInstance(ProfileApi profileApi, Context context) {
    return new ProfileRepository(profileApi, context);
  }
}
