package com.galbenia.jazzworld;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The component types of {@link ApplicationClass}, in the form Hilt generates them: each one is the
 * Hilt component interface plus the entry points that Hilt's runtime and the app's entry points
 * reach through it. {@link DaggerApplicationClass_HiltComponents_SingletonC} implements them.
 */
public final class ApplicationClass_HiltComponents {
  private ApplicationClass_HiltComponents() {
  }

  public abstract static class SingletonC implements ApplicationClass_GeneratedInjector,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      com.galbenia.dallalia.core.notification.DallaLiaNotificationBadgeEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
  }

  public abstract static class ActivityC implements ActivityComponent,
      com.galbenia.jazzworld.presentation.ui.main.MainActivity_GeneratedInjector,
      com.galbenia.dallalia.DallaLiaActivity_GeneratedInjector,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      GeneratedComponent {
  }

  public abstract static class ServiceC implements ServiceComponent,
      com.galbenia.jazzworld.shared.services.wearmodule.WearDataListenerService_GeneratedInjector,
      com.galbenia.jazzworld.shared.services.downloadservice.DownloadService_GeneratedInjector,
      GeneratedComponent {
  }

  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
  }
}
