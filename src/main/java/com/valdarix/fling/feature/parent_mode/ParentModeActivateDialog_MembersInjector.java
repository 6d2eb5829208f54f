/*
 * Sets the dialog's appStorage field to a value taken from its provider, with one get() on each
 * injectMembers call.
 */
package com.valdarix.fling.feature.parent_mode;

import com.valdarix.fling.domain.data.AppLocalStorage;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ParentModeActivateDialog_MembersInjector implements MembersInjector<ParentModeActivateDialog> {
  private final Provider<AppLocalStorage> appStorageProvider;

  public ParentModeActivateDialog_MembersInjector(Provider<AppLocalStorage> appStorageProvider) {
    this.appStorageProvider = appStorageProvider;
  }

  public static MembersInjector<ParentModeActivateDialog> create(Provider<AppLocalStorage> appStorageProvider) {
    return new ParentModeActivateDialog_MembersInjector(appStorageProvider);
  }

  @Override
  public void injectMembers(ParentModeActivateDialog instance) {
    injectAppStorage(instance, appStorageProvider.get());
  }

  /**
   * Writes the field directly, which works because appStorage is a public lateinit property.
   */
  public static void injectAppStorage(ParentModeActivateDialog instance, AppLocalStorage appStorage) {
    instance.appStorage = appStorage;
  }
}
