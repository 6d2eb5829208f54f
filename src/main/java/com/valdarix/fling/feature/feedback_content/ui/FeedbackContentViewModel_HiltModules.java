package com.valdarix.fling.feature.feedback_content.ui;

/**
 * Hand-written counterpart of Hilt's generated modules for FeedbackContentViewModel: only the key module that
 * the checked-in factory calls.
 */
public final class FeedbackContentViewModel_HiltModules {
  private FeedbackContentViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
