/*
 * Tests the account use cases through the app's component, and each test starts signed out.
 * Helpers read the current user's id from the auth state, load a profile document by id, and poll
 * a condition for up to five seconds. googleCredential adds a device account and runs the One Tap
 * request. It then builds the sign-in activity from the offered pending intent and turns its
 * result into a Google credential, saving the token for later. The tests cover the anonymous first
 * start, Google sign-in, profile and time writes, linking an account, and deletion.
 */
package com.valdarix.fling.repository

import android.accounts.Account
import android.accounts.AccountManager
import com.valdarix.fling.di.AppComponent
import com.valdarix.fling.domain.data.Balance
import com.valdarix.fling.domain.data.UserGender
import com.valdarix.fling.domain.usecase.AuthUseCase
import com.valdarix.fling.repository.pdo.UserProfilePdo
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.auth.api.identity.SignInActivity
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.GoogleAuthProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The user jobs (sign-in, profile, listening time, link, sign-out, delete) through the app's component. */
@RunWith(RobolectricTestRunner::class)
class UserAccountTest {

    private lateinit var c: AppComponent
    private lateinit var auth: AuthUseCase

    @Before
    fun setUp() {
        c = AppComponent.from(RuntimeEnvironment.getApplication())
        auth = c.authUseCase
        // Whatever user the component still holds, each test starts with nobody signed in.
        c.authRepo.signOut()
    }

    /**
     * Throws when nobody is signed in, so it is read only after a sign-in.
     */
    private val uid: String get() = c.authRepo.authUserState.value!!.uid

    private fun document(id: String = uid): UserProfilePdo? = runBlocking { c.firebaseUserRepo.loadProfile(id) }

    /**
     * Sleeps 20 ms between checks without running the main looper, and fails after five seconds.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not met in time" }
            Thread.sleep(20)
        }
    }

    /** Picks the device's Google account through the stand-in's One Tap, as the sign-in screens do. */
    private fun googleCredential(email: String): AuthCredential {
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(Account(email, "com.google"))
        runBlocking { auth.getResponseOneTap() }
        val offer = auth.oneTapSignInResponse.value as ResponseAuth.Success<BeginSignInResult>
        // The sign-in activity is started from the intent saved in the offered pending intent. Its
        // result intent carries the chosen account's token.
        val picker = Robolectric.buildActivity(SignInActivity::class.java, shadowOf(offer.data!!.pendingIntent).savedIntent).create().get()
        val token = auth.oneTapClient.getSignInCredentialFromIntent(shadowOf(picker).resultIntent).googleIdToken
        // Stored because deleting the account needs this token to prove the sign-in again, as the
        // deletion test shows.
        c.appLocalStorage.googleIdToken = token
        return GoogleAuthProvider.getCredential(token, null)
    }

    @Test
    fun firstStartSignsInAnonymouslyWithAProfileDocument() {
        assertTrue(runBlocking { auth.createNewAnonymousUserProfile(isPremiumUser = false) })

        assertTrue(c.authRepo.authUserState.value!!.isAnonymous)
        assertEquals(uid, c.flingUserProfileRepo.currentUserProfile?.id)
        // A new profile document starts with zero coins, and the local storage keeps the same user
        // id.
        assertEquals(0, document()!!.coins)
        assertEquals(uid, c.appLocalStorage.userId)

        // A change made to the document elsewhere reaches the app's profile.
        c.firebaseFirestore.collection("users").document(uid).update(mapOf("coins" to 50))
        waitFor { c.flingUserProfileRepo.currentUserProfile?.coinBalance == 50 }
    }

    @Test
    fun googleSignInCreatesTheUserOnceAndFindsItAgain() {
        val credential = googleCredential("reader@example.com")
        // Success(true) means a new user was created. After sign-out, the same credential gives
        // Success(false) and leads back to the same uid.
        assertEquals(ResponseAuth.Success(true), runBlocking { auth.checkAndCreateGoogleIsNewUser(credential) })
        val first = uid
        assertFalse(c.authRepo.authUserState.value!!.isAnonymous)
        assertTrue(document(first) != null)

        auth.signOut()
        assertNull(c.authRepo.authUserState.value)
        assertEquals(ResponseAuth.Success(false), runBlocking { auth.checkAndCreateGoogleIsNewUser(credential) })
        assertEquals(first, uid)
        assertEquals(first, c.flingUserProfileRepo.currentUserProfile?.id)
    }

    @Test
    fun profileChangesAndListeningTimeReachTheDocument() {
        runBlocking { auth.createNewAnonymousUserProfile(isPremiumUser = false) }
        c.userProfileUseCase.setUserGender(UserGender.Female)
        waitFor { document()?.gender == "female" }

        val time = c.timeBalanceTransactionUseCase
        // The balance goes to 300, then to 200 after taking 100. Taking 500 is refused and leaves
        // it at 200.
        assertTrue(time.addTime(300))
        waitFor { document()?.seconds == 300L }
        assertEquals(Balance.Available(300), time.balance)
        assertTrue(time.takeTime(100))
        waitFor { document()?.seconds == 200L }
        assertFalse(time.takeTime(500))
        assertEquals(Balance.Available(200), time.balance)

        // Changes below a minute wait for a later write; one that reaches a minute goes out with them.
        time.addTime(30)
        Thread.sleep(200)
        assertEquals(200L, document()?.seconds)
        // 30 plus 40 makes 70 pending seconds, past a minute, so the document goes from 200 to
        // 270.
        time.addTime(40)
        waitFor { document()?.seconds == 270L }

        // Asking for 1000 against 270 still succeeds and takes all that is left, leaving zero.
        assertTrue(time.takeTimeIfAny(1000, isFreezeAvailable = false))
        waitFor { document()?.seconds == 0L }
    }

    @Test
    fun linkingKeepsTheUserAndAnOwnedAccountIsOfferedInstead() {
        val credential = googleCredential("owner@example.com")
        runBlocking { auth.createNewAnonymousUserProfile(isPremiumUser = false) }
        val anonymous = uid
        // Linking keeps the anonymous uid and makes the user no longer anonymous.
        assertEquals(ResponseAuth.Success(true), runBlocking { auth.connectGoogleAccount(credential) })
        assertEquals(anonymous, uid)
        assertFalse(c.authRepo.authUserState.value!!.isAnonymous)

        auth.signOut()
        runBlocking { auth.createNewAnonymousUserProfile(isPremiumUser = false) }
        assertNotEquals(anonymous, uid)
        // For a second anonymous user, the same Google account already has an owner. Linking then
        // returns Loading and raises showExistingAccount.
        assertEquals(ResponseAuth.Loading, runBlocking { auth.connectGoogleAccount(credential) })
        assertTrue(auth.showExistingAccount.value)
    }

    @Test
    fun deletingTheAccountRemovesUserDocumentAndLocalData() {
        val credential = googleCredential("leaving@example.com")
        runBlocking { auth.checkAndCreateGoogleIsNewUser(credential) }
        c.appLocalStorage.onBoardingFinished = true
        val id = uid

        // Removal needs the sign-in proven again with the saved Google token.
        val token = c.appLocalStorage.googleIdToken
        c.appLocalStorage.googleIdToken = null
        // Without the token, deletion fails and local data such as the onboarding flag stays.
        assertTrue(runBlocking { auth.deleteAccount() } is ResponseAuth.Failure)
        assertTrue(c.appLocalStorage.onBoardingFinished)

        c.appLocalStorage.googleIdToken = token
        // With the token back, deletion signs the user out, removes the profile document and
        // clears the onboarding flag.
        assertEquals(ResponseAuth.Success(Unit), runBlocking { auth.deleteAccount() })
        assertNull(c.authRepo.authUserState.value)
        assertNull(document(id))
        assertFalse(c.appLocalStorage.onBoardingFinished)
        // The Google account is new again after the deletion.
        assertEquals(ResponseAuth.Success(true), runBlocking { auth.checkAndCreateGoogleIsNewUser(credential) })
    }
}
