package com.valdarix.fling.feature.discover.ui;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;
import java.util.HashMap;

/**
 * Navigation arguments of the discover screen: "positionSection", the index of the section to
 * show first (0, the first section, when the bottom bar opens the screen).
 */
@SuppressWarnings({"unchecked", "deprecation", "RedundantSuppression"})
public class DiscoverFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private DiscoverFragmentArgs() {
  }

  @NonNull
  public static DiscoverFragmentArgs fromBundle(@NonNull Bundle bundle) {
    DiscoverFragmentArgs __result = new DiscoverFragmentArgs();
    bundle.setClassLoader(DiscoverFragmentArgs.class.getClassLoader());
    __result.arguments.put("positionSection", bundle.getInt("positionSection", 0));
    return __result;
  }

  public int getPositionSection() {
    return (int) arguments.get("positionSection");
  }

  @Override
  public String toString() {
    return "DiscoverFragmentArgs{positionSection=" + getPositionSection() + "}";
  }
}
