/*
 * Creates FlingLocalDb for Dagger by giving AppDep.provideLocalDb a Context and a FlingAnalitycs
 * instance. get() resolves the Context first and then the analytics object. The static
 * provideLocalDb performs the module call, so it can also be used with arguments already in hand.
 */
package com.valdarix.fling.di;

import android.content.Context;

import com.valdarix.fling.analytics.FlingAnalitycs;
import com.valdarix.fling.localdb.FlingLocalDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppDep_ProvideLocalDbFactory implements Factory<FlingLocalDb> {
  private final AppDep module;

  private final Provider<Context> contextProvider;

  private final Provider<FlingAnalitycs> analyticsProvider;

  public AppDep_ProvideLocalDbFactory(
      AppDep module,
      Provider<Context> contextProvider,
      Provider<FlingAnalitycs> analyticsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public FlingLocalDb get() {
    return provideLocalDb(module, contextProvider.get(), analyticsProvider.get());
  }

  public static AppDep_ProvideLocalDbFactory create(
      AppDep module,
      Provider<Context> contextProvider,
      Provider<FlingAnalitycs> analyticsProvider) {
    return new AppDep_ProvideLocalDbFactory(module, contextProvider, analyticsProvider);
  }

  public static FlingLocalDb provideLocalDb(
      AppDep instance, Context context, FlingAnalitycs analitycs) {
    // A null database from the module is turned into a NullPointerException instead of being
    // injected into dependents.
    return Preconditions.checkNotNullFromProvides(
        instance.provideLocalDb(context, analitycs));
  }
}
