/*
 * Supplies Web2WaveUseCase objects, which need no dependencies. create hands back one shared
 * factory, and each get() call builds a new use case.
 */
package com.valdarix.fling.feature.web2app;

import dagger.internal.Factory;

public final class Web2WaveUseCase_Factory implements Factory<Web2WaveUseCase> {
  @Override
  public Web2WaveUseCase get() {
    return newInstance();
  }

  public static Web2WaveUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Web2WaveUseCase newInstance() {
    return new Web2WaveUseCase();
  }

  private static final class InstanceHolder {
    private static final Web2WaveUseCase_Factory INSTANCE = new Web2WaveUseCase_Factory();
  }
}
