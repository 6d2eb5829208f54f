/*
 * Sets the userProfileUseCase and soundManager fields of a CrystalRewardDialog from two providers.
 * injectMembers takes one value from each, the use case first, and passes it to a static setter;
 * the setters can also be called on their own with ready values.
 */
package com.valdarix.fling.ui.book;

import com.valdarix.fling.domain.usecase.UserProfileUseCase;
import com.valdarix.fling.feature.sound.SoundManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class CrystalRewardDialog_MembersInjector implements MembersInjector<CrystalRewardDialog> {
  private final Provider<UserProfileUseCase> userProfileUseCaseProvider;

  private final Provider<SoundManager> soundManagerProvider;

  public CrystalRewardDialog_MembersInjector(Provider<UserProfileUseCase> userProfileUseCaseProvider, Provider<SoundManager> soundManagerProvider) {
    this.userProfileUseCaseProvider = userProfileUseCaseProvider;
    this.soundManagerProvider = soundManagerProvider;
  }

  public static MembersInjector<CrystalRewardDialog> create(Provider<UserProfileUseCase> userProfileUseCaseProvider, Provider<SoundManager> soundManagerProvider) {
    return new CrystalRewardDialog_MembersInjector(userProfileUseCaseProvider, soundManagerProvider);
  }

  @Override
  public void injectMembers(CrystalRewardDialog instance) {
    // The dialog's onCreate reads both fields, so this has to run before it.
    injectUserProfileUseCase(instance, userProfileUseCaseProvider.get());
    injectSoundManager(instance, soundManagerProvider.get());
  }

  public static void injectUserProfileUseCase(CrystalRewardDialog instance, UserProfileUseCase userProfileUseCase) {
    instance.userProfileUseCase = userProfileUseCase;
  }

  public static void injectSoundManager(CrystalRewardDialog instance, SoundManager soundManager) {
    instance.soundManager = soundManager;
  }
}
