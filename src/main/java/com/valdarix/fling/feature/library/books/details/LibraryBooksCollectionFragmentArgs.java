/*
 * Holds the navigation arguments of the library books collection screen, which has one required
 * argument, "sectionType", of type SectionTypeLibrary. Arguments enter through fromBundle,
 * fromSavedStateHandle or the Builder, and leave through toBundle or toSavedStateHandle. Each
 * entry path either stores a non-null sectionType or throws, so a built instance always holds the
 * key. Values live in an untyped map keyed by argument name and are cast back to
 * SectionTypeLibrary when read.
 */
package com.valdarix.fling.feature.library.books.details;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.valdarix.fling.feature.library.SectionTypeLibrary;

import java.io.Serializable;
import java.util.HashMap;

@SuppressWarnings({"unchecked", "deprecation", "RedundantSuppression"})
public class LibraryBooksCollectionFragmentArgs implements NavArgs {
  // The key's presence is checked apart from its value, so a missing argument can be told apart
  // from a null one.
  private final HashMap arguments = new HashMap();

  // Private, so instances come only from the static factories or the Builder.
  private LibraryBooksCollectionFragmentArgs() {
  }

  // Copies the builder's entries, so changing the Builder after build does not alter this
  // instance.
  private LibraryBooksCollectionFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static LibraryBooksCollectionFragmentArgs fromBundle(Bundle bundle) {
    LibraryBooksCollectionFragmentArgs __result = new LibraryBooksCollectionFragmentArgs();
    // The Bundle is given this class's loader so it can unmarshal the app-defined
    // SectionTypeLibrary value when it is read.
    bundle.setClassLoader(LibraryBooksCollectionFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("sectionType")) {
      // The type must be Parcelable or Serializable to travel in a Bundle; an enum passes because
      // every Java enum is Serializable.
      if (Parcelable.class.isAssignableFrom(SectionTypeLibrary.class) || Serializable.class.isAssignableFrom(SectionTypeLibrary.class)) {
        SectionTypeLibrary sectionType = (SectionTypeLibrary) bundle.get("sectionType");
        // A key that is present but holds null is rejected here, while a missing key is rejected
        // below with a different message.
        if (sectionType == null) {
          throw new IllegalArgumentException("Argument \"sectionType\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("sectionType", sectionType);
      } else {
        throw new UnsupportedOperationException(SectionTypeLibrary.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"sectionType\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static LibraryBooksCollectionFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    LibraryBooksCollectionFragmentArgs __result = new LibraryBooksCollectionFragmentArgs();
    // No class loader or type check is done here, so a stored value of the wrong type fails the
    // cast with a ClassCastException.
    if (savedStateHandle.contains("sectionType")) {
      SectionTypeLibrary sectionType = (SectionTypeLibrary) savedStateHandle.get("sectionType");
      if (sectionType == null) {
        throw new IllegalArgumentException("Argument \"sectionType\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("sectionType", sectionType);
    } else {
      throw new IllegalArgumentException("Required argument \"sectionType\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SectionTypeLibrary getSectionType() {
    // Non-null in practice, because every way of building this class stores a non-null value under
    // this key.
    return (SectionTypeLibrary) arguments.get("sectionType");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("sectionType")) {
      SectionTypeLibrary sectionType = (SectionTypeLibrary) arguments.get("sectionType");
      // Parcelable is tried before Serializable. A null value takes the Parcelable branch because
      // casting null always succeeds. If SectionTypeLibrary were Serializable but not Parcelable,
      // a non-null value would go through putSerializable.
      if (Parcelable.class.isAssignableFrom(SectionTypeLibrary.class) || sectionType == null) {
        __result.putParcelable("sectionType", (Parcelable) Parcelable.class.cast(sectionType));
      } else if (Serializable.class.isAssignableFrom(SectionTypeLibrary.class)) {
        __result.putSerializable("sectionType", (Serializable) Serializable.class.cast(sectionType));
      } else {
        throw new UnsupportedOperationException(SectionTypeLibrary.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("sectionType")) {
      SectionTypeLibrary sectionType = (SectionTypeLibrary) arguments.get("sectionType");
      // Uses the same branch order as toBundle, so both targets store the value the same way.
      if (Parcelable.class.isAssignableFrom(SectionTypeLibrary.class) || sectionType == null) {
        __result.set("sectionType", (Parcelable) Parcelable.class.cast(sectionType));
      } else if (Serializable.class.isAssignableFrom(SectionTypeLibrary.class)) {
        __result.set("sectionType", (Serializable) Serializable.class.cast(sectionType));
      } else {
        throw new UnsupportedOperationException(SectionTypeLibrary.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    LibraryBooksCollectionFragmentArgs that = (LibraryBooksCollectionFragmentArgs) object;
    // Presence of the key is compared first, so an instance without the key never equals one that
    // has it.
    if (arguments.containsKey("sectionType") != that.arguments.containsKey("sectionType")) {
      return false;
    }
    if (getSectionType() != null ? !getSectionType().equals(that.getSectionType()) : that.getSectionType() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Only sectionType is hashed, which keeps the hash consistent with equals. The result is 31 +
    // sectionType.hashCode(), or 31 when the value is null.
    result = 31 * result + (getSectionType() != null ? getSectionType().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    return "LibraryBooksCollectionFragmentArgs{"
        + "sectionType=" + getSectionType()
        + "}";
  }

  // A mutable set of arguments that starts either from an existing instance or from a required
  // sectionType, and stays open to changes until build.
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(LibraryBooksCollectionFragmentArgs original) {
      // Copies the entries, so setters on this Builder leave the original instance unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull SectionTypeLibrary sectionType) {
      // @NonNull is only an annotation, so null is checked at runtime as well.
      if (sectionType == null) {
        throw new IllegalArgumentException("Argument \"sectionType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("sectionType", sectionType);
    }

    @NonNull
    public LibraryBooksCollectionFragmentArgs build() {
      // Each build copies the current map, so later setter calls do not change instances that were
      // already built.
      LibraryBooksCollectionFragmentArgs result = new LibraryBooksCollectionFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setSectionType(@NonNull SectionTypeLibrary sectionType) {
      if (sectionType == null) {
        throw new IllegalArgumentException("Argument \"sectionType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("sectionType", sectionType);
      // Returns this builder so calls can be chained.
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SectionTypeLibrary getSectionType() {
      return (SectionTypeLibrary) arguments.get("sectionType");
    }
  }
}
