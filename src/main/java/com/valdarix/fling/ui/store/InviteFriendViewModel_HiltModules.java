package com.valdarix.fling.ui.store;

/**
 * Hand-written counterpart of Hilt's generated modules for InviteFriendViewModel: only the key module that
 * the checked-in factory calls.
 */
public final class InviteFriendViewModel_HiltModules {
  private InviteFriendViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
