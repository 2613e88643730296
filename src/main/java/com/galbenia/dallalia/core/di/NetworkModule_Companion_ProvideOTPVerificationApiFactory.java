/*
 * Supplies an OtpVerificationApi from a provided Retrofit via
 * NetworkModule.Companion.provideOTPVerificationApi. The method spelling OTP differs from the
 * returned type's Otp and must match the module as written.
 */
package com.galbenia.dallalia.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.galbenia.dallalia.features.otpVerification.data.remote.OtpVerificationApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_Companion_ProvideOTPVerificationApiFactory implements Factory<OtpVerificationApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_Companion_ProvideOTPVerificationApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkModule_Companion_ProvideOTPVerificationApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_Companion_ProvideOTPVerificationApiFactory(retrofitProvider);
  }

  /**
   * A null from the module method becomes a NullPointerException here rather than reaching whoever
   * injects OtpVerificationApi.
   */
  public static OtpVerificationApi provideOTPVerificationApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideOTPVerificationApi(retrofit));
  }

  @Override
  public OtpVerificationApi get() {
    // No caching: every get() pulls a Retrofit and invokes the module method again.
    return provideOTPVerificationApi(retrofitProvider.get());
  }
}
