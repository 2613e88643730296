/*
 * Builds OtpVerificationRepository objects from an injected OtpVerificationApi provider, so the
 * dependency graph can create the repository on demand. The provider is stored at construction and
 * read only when get() runs. get() then hands the api to newInstance, which a caller that already
 * holds an api can also call directly.
 */
package com.galbenia.dallalia.features.otpVerification.data;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.otpVerification.data.remote.OtpVerificationApi;

import javax.inject.Provider;

public final class OtpVerificationRepository_Factory implements Factory<OtpVerificationRepository> {
  private final Provider<OtpVerificationApi> otpVerificationApiProvider;

  public OtpVerificationRepository_Factory(
      Provider<OtpVerificationApi> otpVerificationApiProvider) {
    this.otpVerificationApiProvider = otpVerificationApiProvider;
  }

  @Override
  public OtpVerificationRepository get() {
    return newInstance(otpVerificationApiProvider.get());
  }

  public static OtpVerificationRepository_Factory create(
      Provider<OtpVerificationApi> otpVerificationApiProvider) {
    return new OtpVerificationRepository_Factory(otpVerificationApiProvider);
  }

  public static OtpVerificationRepository newInstance(OtpVerificationApi otpVerificationApi) {
    return new OtpVerificationRepository(otpVerificationApi);
  }
}
