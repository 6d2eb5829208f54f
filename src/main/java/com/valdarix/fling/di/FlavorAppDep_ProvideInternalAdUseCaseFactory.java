/*
 * Supplies InternalAdUseCase to Dagger from a FlavorAppDep module with no other inputs, so get()
 * only forwards to the static provideInternalAdUseCase.
 */
package com.valdarix.fling.di;

import com.valdarix.fling.ads.InternalAdUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlavorAppDep_ProvideInternalAdUseCaseFactory implements Factory<InternalAdUseCase> {
  private final FlavorAppDep module;

  public FlavorAppDep_ProvideInternalAdUseCaseFactory(FlavorAppDep module) {
    this.module = module;
  }

  @Override
  public InternalAdUseCase get() {
    return provideInternalAdUseCase(module);
  }

  public static FlavorAppDep_ProvideInternalAdUseCaseFactory create(FlavorAppDep module) {
    return new FlavorAppDep_ProvideInternalAdUseCaseFactory(module);
  }

  public static InternalAdUseCase provideInternalAdUseCase(FlavorAppDep instance) {
    // Throws NullPointerException if FlavorAppDep returns null. Each call asks the module again.
    return Preconditions.checkNotNullFromProvides(
        instance.provideInternalAdUseCase());
  }
}
