/*
 * Creates UserAgentBackendUseCase objects whose only dependency is an Android Context, read from
 * the stored provider on each get() and passed to newInstance, which calls the constructor.
 */
package com.valdarix.fling.domain.usecase;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserAgentBackendUseCase_Factory implements Factory<UserAgentBackendUseCase> {
  private final Provider<Context> contextProvider;

  public UserAgentBackendUseCase_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserAgentBackendUseCase get() {
    // Nothing is cached, so each call reads the context provider again and builds a new use case.
    return newInstance(contextProvider.get());
  }

  public static UserAgentBackendUseCase_Factory create(Provider<Context> contextProvider) {
    return new UserAgentBackendUseCase_Factory(contextProvider);
  }

  public static UserAgentBackendUseCase newInstance(Context context) {
    return new UserAgentBackendUseCase(context);
  }
}
