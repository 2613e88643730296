/*
 * Builds EditCommunityRepository objects from two providers, one for an EditCommunityApi and one
 * for an Android Context. get() resolves the API first and then the context, and passes them in
 * that order to newInstance, which calls the repository constructor. The constructor and create
 * only store the providers, so nothing is resolved until get() runs, and each call gives a new
 * repository.
 */
package com.galbenia.dallalia.features.commuity.edit_community.data;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class EditCommunityRepository_Factory implements Factory<EditCommunityRepository> {
  private final Provider<EditCommunityApi> editCommunityApiProvider;

  private final Provider<Context> contextProvider;

  public EditCommunityRepository_Factory(Provider<EditCommunityApi> editCommunityApiProvider,
      Provider<Context> contextProvider) {
    this.editCommunityApiProvider = editCommunityApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public EditCommunityRepository get() {
    return newInstance(editCommunityApiProvider.get(), contextProvider.get());
  }

  public static EditCommunityRepository_Factory create(
      Provider<EditCommunityApi> editCommunityApiProvider, Provider<Context> contextProvider) {
    return new EditCommunityRepository_Factory(editCommunityApiProvider, contextProvider);
  }

  public static EditCommunityRepository newInstance(EditCommunityApi editCommunityApi,
      Context context) {
    return new EditCommunityRepository(editCommunityApi, context);
  }
}
