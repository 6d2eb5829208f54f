/*
 * Describes navigation actions out of the home screen as NavDirections objects built by static
 * methods. One action carries a bookId; another carries a categoryId and a BookGroupType. Each
 * keeps its values in an argument map, checks for null on entry, and converts the map to a Bundle
 * in getArguments. The third method forwards to the shared category action in
 * MobileNavigationDirections.
 */
package com.valdarix.fling.ui.home;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.valdarix.fling.MobileNavigationDirections;
import com.valdarix.fling.R;
import com.valdarix.fling.domain.data.BookGroupType;

import java.io.Serializable;
import java.util.HashMap;

public class HomeFragmentDirections {
  private HomeFragmentDirections() {
  }

  /**
   * A null id fails fast with IllegalArgumentException, before any navigation happens.
   */
  public static NavActionHomeToBook navActionHomeToBook(String bookId) {
    return new NavActionHomeToBook(bookId);
  }

  public static NavActionHomeToCategory navActionHomeToCategory(String categoryId,
      BookGroupType groupType) {
    return new NavActionHomeToCategory(categoryId, groupType);
  }

  public static MobileNavigationDirections.NavActionCategoryGlobal navActionCategoryGlobal(
      String categoryId, BookGroupType groupType) {
    return MobileNavigationDirections.navActionCategoryGlobal(categoryId, groupType);
  }

  public static class NavActionHomeToBook implements NavDirections {
    /**
     * Untyped map keyed by argument name; the getter, equals, hashCode and getArguments all read
     * from it.
     */
    private final HashMap arguments = new HashMap();

    private NavActionHomeToBook(String bookId) {
      // This null check, together with the one in the setter, keeps bookId present and non-null
      // for the object's whole life.
      if (bookId == null) {
        throw new IllegalArgumentException("Argument \"bookId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("bookId", bookId);
    }

    /**
     * Replaces the id in place and returns this, so calls can be chained; the object is mutable
     * even though the map field is final.
     */
    public NavActionHomeToBook setBookId(String bookId) {
      if (bookId == null) {
        throw new IllegalArgumentException("Argument \"bookId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("bookId", bookId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Because of the containsKey guard, a key missing from the map is simply left out of the
      // Bundle.
      if (arguments.containsKey("bookId")) {
        String bookId = (String) arguments.get("bookId");
        __result.putString("bookId", bookId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.nav_action_home_to_book;
    }

    public String getBookId() {
      return (String) arguments.get("bookId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      NavActionHomeToBook that = (NavActionHomeToBook) object;
      if (arguments.containsKey("bookId") != that.arguments.containsKey("bookId")) {
        return false;
      }
      if (getBookId() != null ? !getBookId().equals(that.getBookId()) : that.getBookId() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example: for a bookId whose hash is h, the result is 31 * (31 + h) + actionId.
      result = 31 * result + (getBookId() != null ? getBookId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "NavActionHomeToBook(actionId=" + getActionId() + "){"
          + "bookId=" + getBookId()
          + "}";
    }
  }

  public static class NavActionHomeToCategory implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Each argument is checked just before it is stored. A null groupType throws after categoryId
     * is already in the map, but the half-built object is never returned.
     */
    private NavActionHomeToCategory(String categoryId, BookGroupType groupType) {
      if (categoryId == null) {
        throw new IllegalArgumentException("Argument \"categoryId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("categoryId", categoryId);
      if (groupType == null) {
        throw new IllegalArgumentException("Argument \"groupType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("groupType", groupType);
    }

    public NavActionHomeToCategory setCategoryId(String categoryId) {
      if (categoryId == null) {
        throw new IllegalArgumentException("Argument \"categoryId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("categoryId", categoryId);
      return this;
    }

    /**
     * Chained setter. Its null check keeps groupType present, so getGroupType never returns null
     * on a constructed object.
     */
    public NavActionHomeToCategory setGroupType(BookGroupType groupType) {
      if (groupType == null) {
        throw new IllegalArgumentException("Argument \"groupType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("groupType", groupType);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("categoryId")) {
        String categoryId = (String) arguments.get("categoryId");
        __result.putString("categoryId", categoryId);
      }
      if (arguments.containsKey("groupType")) {
        BookGroupType groupType = (BookGroupType) arguments.get("groupType");
        // Picks the Bundle storage by what BookGroupType implements, checked at run time:
        // Parcelable first, then Serializable. If BookGroupType is an enum that is not Parcelable,
        // it is Serializable and takes the second branch. groupType is never null here, since the
        // constructor and setter reject null.
        if (Parcelable.class.isAssignableFrom(BookGroupType.class) || groupType == null) {
          __result.putParcelable("groupType", (Parcelable) Parcelable.class.cast(groupType));
        } else if (Serializable.class.isAssignableFrom(BookGroupType.class)) {
          __result.putSerializable("groupType", (Serializable) Serializable.class.cast(groupType));
        } else {
          // Reached only when the type implements neither interface; the failure then shows up
          // when the arguments are built for navigation, not when the action object is created.
          throw new UnsupportedOperationException(BookGroupType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.nav_action_home_to_category;
    }

    public String getCategoryId() {
      return (String) arguments.get("categoryId");
    }

    @SuppressWarnings("unchecked")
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
      NavActionHomeToCategory that = (NavActionHomeToCategory) object;
      // Each argument must match in presence and in value, compared null-safely, and then the
      // action ids must match; every check has to pass for equality.
      if (arguments.containsKey("categoryId") != that.arguments.containsKey("categoryId")) {
        return false;
      }
      if (getCategoryId() != null ? !getCategoryId().equals(that.getCategoryId()) : that.getCategoryId() != null) {
        return false;
      }
      if (arguments.containsKey("groupType") != that.arguments.containsKey("groupType")) {
        return false;
      }
      if (getGroupType() != null ? !getGroupType().equals(that.getGroupType()) : that.getGroupType() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getCategoryId() != null ? getCategoryId().hashCode() : 0);
      // Example: with category hash c and group hash g, the result is 31 * (31 * (31 + c) + g) +
      // actionId.
      result = 31 * result + (getGroupType() != null ? getGroupType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "NavActionHomeToCategory(actionId=" + getActionId() + "){"
          + "categoryId=" + getCategoryId()
          + ", groupType=" + getGroupType()
          + "}";
    }
  }
}
