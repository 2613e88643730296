package com.galbenia.jazzworld.presentation;

import app.di.entry.ActivityEntryComponent;
import app.di.entry.FragmentEntryComponent;
import app.di.entry.MainActivityComponent;
import app.di.entry.ServiceEntryComponent;

import android.app.Activity;
import android.app.Service;

import androidx.lifecycle.SavedStateHandle;
import com.galbenia.dallalia.DallaLiaActivity;
import com.galbenia.dallalia.features.user.data.UserRepository;
import com.galbenia.dallalia.features.user.domain.GetUserProfileUseCase;

import dagger.hilt.android.ViewModelLifecycle;
import com.galbenia.jazzworld.presentation.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import com.galbenia.jazzworld.presentation.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.Preconditions;

/**
 * Holds the builders and subcomponent classes that connect the application component to the
 * retained-activity, service, activity and view-model scopes. Each builder throws at build time if
 * a required argument was never set.
 */
public abstract class AppComponent {

    /**
     * The state holder is required, so build() throws if savedStateHandleHolder() was not called
     * first.
     */
    private static final class ProviderSubcomponentBuilder implements ActivityRetainedComponentBuilder {
        private final AppComponentImpl component;

        private SavedStateHandleHolder dependencies;

        private ProviderSubcomponentBuilder(AppComponentImpl component) {
            this.component = component;
        }

        @Override
        public ActivityEntryComponent build() {
            // This fails at build time, which is easier to trace than a null reaching
            // ActivityModule later.
            Preconditions.checkBuilderRequirement(dependencies, SavedStateHandleHolder.class);
            return new ActivityModule(component, dependencies);
        }

        @Override
        public ProviderSubcomponentBuilder savedStateHandleHolder(SavedStateHandleHolder dependencies) {
            // A null is rejected here, when it is passed in, so build() only ever sees a missing
            // value, not a null one.
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }
    }

    private static final class ServiceSubcomponentBuilder implements ServiceComponentBuilder {
        private final AppComponentImpl applicationComponent;

        private Service service;

        private ServiceSubcomponentBuilder(AppComponentImpl applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        /**
         * The service must be set before build() is called. The returned component shares the
         * application component's singletons.
         */
        @Override
        public FragmentEntryComponent build() {
            Preconditions.checkBuilderRequirement(service, Service.class);
            return new ActivityInjectorBase(applicationComponent, service);
        }

        @Override
        public ServiceSubcomponentBuilder service(Service service) {
            this.service = Preconditions.checkNotNull(service);
            return this;
        }
    }

    /**
     * The activity builder keeps the retained component it came from, so every activity built
     * through it shares that retained scope.
     */
    private static final class ActivitySubcomponentBuilder
            implements ActivityComponentBuilder {
        private final AppComponentImpl component;

        private final ActivityModule dependentComponent;

        private Activity activity;

        private ActivitySubcomponentBuilder(AppComponentImpl component, ActivityModule dependentComponent) {
            this.component = component;
            this.dependentComponent = dependentComponent;
        }

        @Override
        public ActivitySubcomponentBuilder activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public MainActivityComponent build() {
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            // The activity is checked here but not kept by the implementation; only the two parent
            // components are stored.
            return new ActivitySubcomponentImpl(component, dependentComponent, activity);
        }
    }

    private static final class ActivitySubcomponentImpl
            extends MainActivityComponent {
        private final ActivityModule activityModule;

        private final AppComponentImpl appComponent;

        private ActivitySubcomponentImpl(
                AppComponentImpl appComponent,
                ActivityModule providerComponent,
                Activity activity) {
            this.appComponent = appComponent;
            this.activityModule = providerComponent;
        }

        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            // Each call returns a new builder. View-model components are therefore never shared
            // between calls.
            return new BuilderProvider(appComponent, activityModule);
        }

        @Override
        public void injectDallaLiaActivity(DallaLiaActivity activity) {
            // This forwards to the member-injection routine, so callers only use the interface
            // method.
            injectDallaLiaActivity2(activity);
        }

        /**
         * This creates a new use case, and a new repository under it, on every call. Nothing at
         * this scope is cached.
         */
        GetUserProfileUseCase provideGetUserProfileUseCase() {
            return new GetUserProfileUseCase(provideUserRepository());
        }

        UserRepository provideUserRepository() {
            // The API client comes from the application-level provider, so every repository gets
            // whatever that provider returns.
            return new UserRepository(appComponent.userApiProvider.get());
        }
    }

    private static final class BuilderProvider implements ViewModelComponentBuilder {
        private final AppComponentImpl applicationComponent;

        private final ActivityModule providerComponent;

        private SavedStateHandle savedStateHandle;

        private ViewModelLifecycle dependencies;

        private BuilderProvider(AppComponentImpl applicationComponent, ActivityModule providerComponent) {
            this.applicationComponent = applicationComponent;
            this.providerComponent = providerComponent;
        }

        @Override
        public ServiceEntryComponent build() {
            // Both the saved-state handle and the lifecycle must be set before build(). The first
            // one missing is reported first.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(dependencies, ViewModelLifecycle.class);
            return new ViewModelComponentImpl(applicationComponent, providerComponent, savedStateHandle, dependencies);
        }

        @Override
        public BuilderProvider savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public BuilderProvider viewModelLifecycle(ViewModelLifecycle dependencies) {
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }
    }
}
