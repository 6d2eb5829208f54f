/*
 * Presents InviteFriendViewModel_HiltModules.KeyModule.provide as a Dagger Boolean factory, shared
 * as one instance since it holds no state.
 */
package com.valdarix.fling.ui.store;

import dagger.internal.Factory;

public final class InviteFriendViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static InviteFriendViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The instance lives in a lazily loaded holder class, so it is created on first call and never
    // again.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InviteFriendViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final InviteFriendViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InviteFriendViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
