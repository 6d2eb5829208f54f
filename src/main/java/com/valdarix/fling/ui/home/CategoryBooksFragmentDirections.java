/*
 * Describes navigation actions out of the category books screen as NavDirections objects built by
 * static methods. One action opens a book: it keeps its bookId in an argument map, and
 * getArguments turns that map into a Bundle. The other forwards to the shared category action in
 * MobileNavigationDirections.
 */
package com.valdarix.fling.ui.home;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.valdarix.fling.MobileNavigationDirections;
import com.valdarix.fling.R;
import com.valdarix.fling.domain.data.BookGroupType;

import java.util.HashMap;

public class CategoryBooksFragmentDirections {
  /**
   * Private, so the class only serves as a holder of static factory methods.
   */
  private CategoryBooksFragmentDirections() {
  }

  public static NavActionCategoryToBook navActionCategoryToBook(String bookId) {
    return new NavActionCategoryToBook(bookId);
  }

  public static MobileNavigationDirections.NavActionCategoryGlobal navActionCategoryGlobal(
      String categoryId, BookGroupType groupType) {
    // Delegates, so this screen reuses the global category action and its argument handling
    // instead of keeping its own copy.
    return MobileNavigationDirections.navActionCategoryGlobal(categoryId, groupType);
  }

  public static class NavActionCategoryToBook implements NavDirections {
    /**
     * Untyped map from argument name to value. It backs the getter, equals and hashCode, and only
     * keys present here are copied into the Bundle.
     */
    private final HashMap arguments = new HashMap();

    private NavActionCategoryToBook(String bookId) {
      // Rejecting null at construction means bookId is always in the map once the object exists.
      if (bookId == null) {
        throw new IllegalArgumentException("Argument \"bookId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("bookId", bookId);
    }

    public NavActionCategoryToBook setBookId(String bookId) {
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
      // Example: after navActionCategoryToBook("b1"), the Bundle holds the string "b1" under the
      // key "bookId".
      if (arguments.containsKey("bookId")) {
        String bookId = (String) arguments.get("bookId");
        __result.putString("bookId", bookId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.nav_action_category_to_book;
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
      NavActionCategoryToBook that = (NavActionCategoryToBook) object;
      if (arguments.containsKey("bookId") != that.arguments.containsKey("bookId")) {
        return false;
      }
      // Compares the book ids in a null-safe way; the action ids are compared afterwards, even
      // though this class always returns the same resource id.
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
      result = 31 * result + (getBookId() != null ? getBookId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "NavActionCategoryToBook(actionId=" + getActionId() + "){"
          + "bookId=" + getBookId()
          + "}";
    }
  }
}
