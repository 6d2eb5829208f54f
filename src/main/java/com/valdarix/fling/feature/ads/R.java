package com.valdarix.fling.feature.ads;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static final int adVideoPlayer = 2131361896;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_internal_ad = 2131558431;
  }
}
