package com.valdarix.fling.feature.feedback_content.ui;

/**
 * Hand-written counterpart of Hilt's generated modules for FeedbackContentStartViewModel: only the key module that
 * the checked-in factory calls.
 */
public final class FeedbackContentStartViewModel_HiltModules {
  private FeedbackContentStartViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
