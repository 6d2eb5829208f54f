/*
 * Reads the two required navigation arguments of the category screen out of a Bundle and returns
 * them through typed getters. The constructor is private, so fromBundle is the only way to get an
 * instance. It checks that each key is present and non-null, throws IllegalArgumentException
 * otherwise, and stores the values in a map that the getters cast back.
 */
package com.valdarix.fling.ui.home;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;
import com.valdarix.fling.domain.data.BookGroupType;
import java.util.HashMap;

/**
 * Navigation arguments of the collection / category screen: the group's id under "categoryId" and
 * its type under "groupType", as every caller puts them in the bundle.
 */
@SuppressWarnings({"unchecked", "deprecation", "RedundantSuppression"})
public class CategoryBooksFragmentArgs implements NavArgs {
  // Keyed by argument name and filled only in fromBundle, so both entries are present in every
  // instance.
  private final HashMap arguments = new HashMap();

  private CategoryBooksFragmentArgs() {
  }

  @NonNull
  public static CategoryBooksFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CategoryBooksFragmentArgs __result = new CategoryBooksFragmentArgs();
    // Sets the class loader the Bundle uses when it unparcels values, so it can rebuild the app's
    // own BookGroupType.
    bundle.setClassLoader(CategoryBooksFragmentArgs.class.getClassLoader());
    if (!bundle.containsKey("categoryId")) {
      throw new IllegalArgumentException("Required argument \"categoryId\" is missing and does not have an android:defaultValue");
    }
    String categoryId = bundle.getString("categoryId");
    if (categoryId == null) {
      throw new IllegalArgumentException("Argument \"categoryId\" is marked as non-null but was passed a null value.");
    }
    __result.arguments.put("categoryId", categoryId);
    if (!bundle.containsKey("groupType")) {
      throw new IllegalArgumentException("Required argument \"groupType\" is missing and does not have an android:defaultValue");
    }
    // Bundle.get returns Object, so a value of another type under "groupType" fails here with
    // ClassCastException rather than IllegalArgumentException.
    BookGroupType groupType = (BookGroupType) bundle.get("groupType");
    if (groupType == null) {
      throw new IllegalArgumentException("Argument \"groupType\" is marked as non-null but was passed a null value.");
    }
    __result.arguments.put("groupType", groupType);
    return __result;
  }

  @NonNull
  public String getCategoryId() {
    // The value is never null here, because fromBundle rejected null before storing it.
    return (String) arguments.get("categoryId");
  }

  @NonNull
  public BookGroupType getGroupType() {
    return (BookGroupType) arguments.get("groupType");
  }

  @Override
  public String toString() {
    return "CategoryBooksFragmentArgs{categoryId=" + getCategoryId() + ", groupType=" + getGroupType() + "}";
  }
}
