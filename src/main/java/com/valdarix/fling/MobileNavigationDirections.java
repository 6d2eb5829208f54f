/*
 * Creates the NavDirections for the global action nav_action_category_global, which carries a
 * category id and a BookGroupType. The static factory is the only way to get one. The instance
 * keeps both values in a map and copies them into a new Bundle each time getArguments runs.
 */
package com.valdarix.fling;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;
import com.valdarix.fling.domain.data.BookGroupType;
import java.io.Serializable;
import java.util.HashMap;

/**
 * The graph's global actions: opening a collection or category screen from anywhere.
 */
public class MobileNavigationDirections {
  /**
   * No instances are made: the class only groups the static factory.
   */
  private MobileNavigationDirections() {
  }

  @NonNull
  public static NavActionCategoryGlobal navActionCategoryGlobal(@NonNull String categoryId,
      @NonNull BookGroupType groupType) {
    return new NavActionCategoryGlobal(categoryId, groupType);
  }

  public static class NavActionCategoryGlobal implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private NavActionCategoryGlobal(@NonNull String categoryId, @NonNull BookGroupType groupType) {
      // The @NonNull annotations do not stop a Java caller from passing null, so each value is
      // checked before it is stored. The exception means no half-filled object is handed out.
      if (categoryId == null) {
        throw new IllegalArgumentException("Argument \"categoryId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("categoryId", categoryId);
      if (groupType == null) {
        throw new IllegalArgumentException("Argument \"groupType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("groupType", groupType);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // The Bundle keys are the same as the map keys. A new Bundle is built on each call, so
      // changing it leaves the stored map untouched.
      Bundle __result = new Bundle();
      __result.putString("categoryId", getCategoryId());
      // An enum is Serializable, so it travels as one.
      __result.putSerializable("groupType", (Serializable) getGroupType());
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.nav_action_category_global;
    }

    @NonNull
    public String getCategoryId() {
      return (String) arguments.get("categoryId");
    }

    @NonNull
    public BookGroupType getGroupType() {
      return (BookGroupType) arguments.get("groupType");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      NavActionCategoryGlobal that = (NavActionCategoryGlobal) object;
      return arguments.equals(that.arguments);
    }

    @Override
    public int hashCode() {
      // The action id is mixed in even though it is the same for every instance. Equal maps still
      // give equal hashes, which keeps this consistent with equals.
      return 31 * arguments.hashCode() + getActionId();
    }

    @Override
    public String toString() {
      return "NavActionCategoryGlobal(actionId=" + getActionId() + "){"
          + "categoryId=" + getCategoryId()
          + ", groupType=" + getGroupType()
          + "}";
    }
  }
}
