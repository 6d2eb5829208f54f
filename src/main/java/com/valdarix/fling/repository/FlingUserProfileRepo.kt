/*
 * Keeps the signed-in user's profile in a replaying shared flow and mirrors local edits to
 * Firestore. On each auth change it drops the previous snapshot listener and seeds the flow from
 * the Firestore cache if nothing is held yet. It then fetches a fresh copy and attaches a listener
 * that emits every later remote snapshot. Callers edit through updateUserProfile, which emits the
 * new model at once and writes only the changed fields in the background, sending coins and
 * seconds as increments. Small seconds-only changes are held back in accumulatedSecondsIncrement
 * and folded into a later write.
 */
package com.valdarix.fling.repository

import android.util.Log

import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.analytics.setUserMonetizationData
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.UserGender
import com.valdarix.fling.domain.data.UserProfileModel
import com.valdarix.fling.domain.data.toTime
import com.valdarix.fling.domain.data.toUserProfileModel
import com.valdarix.fling.repository.firebase.FirebaseUserRepo
import com.valdarix.fling.repository.pdo.UserProfilePdo
import com.valdarix.fling.repository.utils.reportToCrashlyticsHandler
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Source
import com.google.firebase.ktx.Firebase

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@Singleton
class FlingUserProfileRepo @Inject constructor(
    private val fireUser: FirebaseUserRepo,
    private val analytics: FlingAnalitycs,
    private val authRepo: AuthRepo,
  private val appLocalStorage: AppLocalStorage,
) {
  /**
   * Seconds delta not yet written to Firestore; it is added into the next seconds increment and
   * reset to 0 once that increment is queued.
   */
  private var accumulatedSecondsIncrement = 0L

  /**
   * Replay of 1 lets currentUserProfile read the latest value; with no extra buffer and
   * DROP_OLDEST, tryEmit overwrites the held value instead of waiting.
   */
  val userProfileFlow = MutableSharedFlow<UserProfileModel>(
    replay = 1,
    extraBufferCapacity = 0,
    onBufferOverflow = BufferOverflow.DROP_OLDEST,
  )

  /**
   * Emits the spicy levels only when they differ from the previously emitted ones.
   */
  val userSpicyLevelFlow = userProfileFlow.map { it.spicyLevel }.distinctUntilChanged()

  /**
   * SupervisorJob keeps one failed background write from cancelling the auth collector or other
   * writes.
   */
  private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

  private var profileListener: ListenerRegistration? = null

  private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
    FirebaseCrashlytics.getInstance().recordException(throwable)
  }

  init {
    scope.launch(exceptionHandler ) {
      // collectLatest cancels loading for the previous user as soon as the auth state changes.
      authRepo.authUserState.collectLatest {
        // Only the current user's document is listened to.
        profileListener?.remove()
        profileListener = null
        // On sign-out the listener is gone but the flow still replays the last profile.
        val userId = it?.uid ?: return@collectLatest

        // The cache read only seeds an empty flow, so a stale cached copy never replaces a profile
        // already held.
        if (userProfileFlow.replayCache.isEmpty()) {
          loadCachedProfile(userId)
        }

        // A failed fetch becomes null; the snapshot listener is still attached below.
        val refreshedProfile = kotlin.runCatching { loadProfile(userId)  }.getOrNull()
        refreshedProfile?.let { updateCachedProfileModel(it) }

        kotlin.runCatching {
          profileListener = fireUser.getProfileDbRef(userId).addSnapshotListener(profileSnapshotListener)
        }
      }
    }
  }

  /**
   * A profile missing from the local cache surfaces as FirebaseFirestoreException and is only
   * recorded; other exceptions reach exceptionHandler.
   */
  private suspend fun loadCachedProfile(userId: String) {
    try {
      val cachedProfile = loadProfile(userId, Source.CACHE)
      if (cachedProfile != null) {
        updateCachedProfileModel(cachedProfile)
      }
    } catch (e: FirebaseFirestoreException) {
      val message = "Failed to load profile ($userId) from cache"
      FirebaseCrashlytics.getInstance().recordException(Exception(message, e))
    }
  }

  val currentUserProfile: UserProfileModel?
    get() = userProfileFlow.replayCache.firstOrNull()

  /**
   * Besides mapping the document, it pushes analytics properties: spicyLevel [3, 1] becomes "1;3"
   * and styles [a, b] become "[a;b]". Gender is sent only when known.
   */
  suspend fun loadProfile(userId: String, source: Source = Source.DEFAULT): UserProfileModel? {
    return fireUser.loadProfile(userId, source)
      ?.toUserProfileModel()
      ?.also { profile ->
        analytics.setUserProperty(mapOf(
          "Spiciness" to profile.spicyLevel.sorted().joinToString(";"),
          "Topics" to profile.favouriteCategories,
          "Style_preferred" to profile.storyStyles.joinToString(";", "["
                  , "]")
        ))
        if (profile.gender != UserGender.Unknown) {
          analytics.setUserProperty(mapOf("Gender" to profile.gender))
        }
      }
  }

  /**
   * The remote save comes first; if it throws, the error is recorded and rethrown before the local
   * profile id or the flow changes.
   */
  suspend fun createUserProfile(userProfile: UserProfileModel) {
    val profile = userProfile.toPdo()
    try {
      fireUser.saveProfile(profile)
    } catch (e: Exception) {
      val message = "Failed to create user profile ${profile.id}"
      Firebase.crashlytics.recordException(Exception(message, e))
      throw e
    }

    appLocalStorage.setProfileId(userProfile.id)
    updateCachedProfileModel(userProfile)
  }

  /**
   * Adopts an already stored profile locally without writing to Firestore.
   */
  fun loadExistingProfile(userProfile: UserProfileModel) {
     appLocalStorage.setProfileId(userProfile.id)
    updateCachedProfileModel(userProfile)
  }

  /**
   * block maps the current profile to the new one plus a value handed back to the caller. When no
   * profile is loaded, block never runs and null is returned.
   */
  fun <T> updateUserProfile(
    updateNow: Boolean = false,
    block: (profile: UserProfileModel) -> Pair<UserProfileModel, T>
  ): T? {
    val current = currentUserProfile
    return if (current != null) {
      val (updatedProfile, result) = block(current)
      updateProfileInDb(updatedProfile, current, updateNow)
      updateCachedProfileModel(updatedProfile)
      result
    } else {
      Log.e(
        "FlingUserProfileRepo", "Trying to update null profile",
        IllegalStateException()
      )
      null
    }
  }

  private fun updateProfileInDb(
    update: UserProfileModel,
    current: UserProfileModel,
    updateNow: Boolean
  ) {
    val newProfile = update.toPdo()
    val oldProfile = current.toPdo()
    // Nothing is written when no field differs.
    fieldsToUpdate(newProfile, oldProfile).takeIf { it.isNotEmpty() }?.let {
      sortOutChangedFieldsForDb(it, newProfile, oldProfile, updateNow).let { (arrayFields,
                                                                               folding) ->
        if (arrayFields.isEmpty() && folding.isEmpty()) {
          return
        }

        // The write runs asynchronously; its failure is reported by the handler, not to the
        // caller, and the emitted model stays as updated.
        scope.launch(reportToCrashlyticsHandler("Failed to update user profile ${newProfile.id}")) {
          fireUser.saveProfile(newProfile, arrayFields, folding)
        }
      }
    }
  }

  /**
   * Splits the changed fields into plain writes and FieldValue increments. For example, coins
   * going from 10 to 7 become increment(-3), so changes made elsewhere to the same counter add up.
   */
  private fun sortOutChangedFieldsForDb(
    changedFields: List<String>,
    newProfile: UserProfilePdo,
    oldProfile: UserProfilePdo,
    updateNow: Boolean
  ): Pair<List<String>, Map<String, FieldValue>> {
    val foldUpdates = mutableMapOf<String, FieldValue>()
    if (changedFields.contains("coins")) {
      val newValue = newProfile.coins ?: 0
      val oldValue = oldProfile.coins ?: 0
      foldUpdates["coins"] = FieldValue.increment((newValue - oldValue).toLong())
    }

    // A pending accumulation also runs this branch, so deferred seconds go out with any other
    // field change.
    if (changedFields.contains("seconds") || accumulatedSecondsIncrement != 0L) {
      val updateSec = (newProfile.seconds ?: 0L) - (oldProfile.seconds ?: 0L) + accumulatedSecondsIncrement
      val onlySecondsUpdated = changedFields.size == 1 && changedFields.contains("seconds")
      // Small seconds-only changes are accumulated and written with a later update
      if (onlySecondsUpdated && !updateNow && kotlin.math.abs(updateSec) < SecondsSkipUpdateThreshold &&
        (newProfile.seconds ?: 0L) != 0L
      ) {
        accumulatedSecondsIncrement = updateSec
        return Pair(listOf(), mapOf())
      }

      foldUpdates["seconds"] = FieldValue.increment(updateSec)
      accumulatedSecondsIncrement = 0L
    }

    // Fields sent as increments are dropped from the plain list so they are not also overwritten.
    if (foldUpdates.isNotEmpty()) {
      val arrayValues = changedFields.filterNot {
        foldUpdates.keys.contains(it)
      }
      return Pair(arrayValues, foldUpdates)
    } else {
      return Pair(changedFields, mapOf())
    }
  }

  /**
   * lazy lets the init block reference this property even though it is declared later. Snapshot
   * errors are ignored, and snapshots go straight to tryEmit, skipping the equality check and
   * monetization analytics.
   */
  private val profileSnapshotListener by lazy { EventListener<DocumentSnapshot> { snapshot, exception ->
    snapshot?.toObject(UserProfilePdo::class.java)?.run {
      this.toUserProfileModel()
    }?.let { profile ->
      userProfileFlow.tryEmit(profile)
    }
  } }

  /**
   * A profile equal to the current one emits nothing and leaves analytics untouched.
   */
  private fun updateCachedProfileModel(newProfile: UserProfileModel) {
    currentUserProfile?.let {
      if (it == newProfile) {
        Log.i("FlingUserProfileRepo", "skipping profile refresh. same profiles")
        return
      }
    }

    if (!userProfileFlow.tryEmit(newProfile)) {
      FirebaseCrashlytics.getInstance().recordException(Exception("Failed to emit user profile " +
          newProfile.id))
      Log.w("FlingUserProfileRepo", "Failed to emit user profile. Must never happen")
    }

    // Each accepted change refreshes coin balance, premium status and time balance in analytics.
    setUserMonetizationData(
      analytics,
      newProfile.coinBalance,
      newProfile.isPremium,
      newProfile.timeBalance.toTime()
    )
    Log.i("FlingUserProfileRepo", "profile refreshed")
  }

  suspend fun deleteUser(profileId: String) {
    fireUser.deleteProfile(profileId)
  }

  companion object {
    /**
     * Seconds, compared against the absolute accumulated delta.
     */
    private const val SecondsSkipUpdateThreshold = 60
  }
}
