package com.valdarix.fling;

/** Hand-written counterpart of the build's generated BuildConfig (a release build). */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.valdarix.fling";
}
