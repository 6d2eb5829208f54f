/*
 * Binds the profile screen, whose FrameLayout root holds a progress bar, an included
 * authentication-methods block, logout and delete buttons, a set of settings TextViews, two
 * switches and a version row. inflate turns fragment_profile into views and calls bind, which
 * resolves twenty lookups in alphabetical id order and hands them to the private constructor. The
 * included block is not stored as a raw view: bind locates its root and wraps it with
 * BlockAuthMethodsBinding.bind, so callers reach its children through the nested binding field.
 * Any absent id aborts construction with a NullPointerException that names it.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.valdarix.fling.R;

/**
 * View binding of R.layout.fragment_profile (written by hand in the generated style).
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; bind requires it to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar authLoad;

  /**
   * A nested binding rather than a View, so the block's own children are already resolved when
   * this object exists.
   */
  @NonNull
  public final BlockAuthMethodsBinding blockAuthMethods;

  @NonNull
  public final Button btnDeleteAcc;

  @NonNull
  public final Button btnLogOut;

  @NonNull
  public final LinearLayout buttonsLogout;

  @NonNull
  public final TextView noAds;

  @NonNull
  public final TextView profileCancelSubs;

  @NonNull
  public final TextView profileClearCache;

  @NonNull
  public final TextView profileEditPreferences;

  @NonNull
  public final ImageButton profileFragmentCloseButton;

  @NonNull
  public final TextView profileLanguage;

  @NonNull
  public final TextView profileManagePrivacy;

  @NonNull
  public final SwitchMaterial profileMatureContentSwitch;

  @NonNull
  public final SwitchMaterial profileMaturePushNotificationSwitch;

  @NonNull
  public final TextView profileParentMode;

  @NonNull
  public final TextView profilePrivacyPolicy;

  @NonNull
  public final TextView profileSupport;

  @NonNull
  public final TextView profileTermsOfUse;

  @NonNull
  public final LinearLayout profileVersionItem;

  @NonNull
  public final TextView profileVersionText;

  /**
   * Private; only bind calls it, after every argument has passed its null check, so all twenty
   * fields are non-null.
   */
  private FragmentProfileBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar authLoad, @NonNull BlockAuthMethodsBinding blockAuthMethods, @NonNull Button btnDeleteAcc, @NonNull Button btnLogOut, @NonNull LinearLayout buttonsLogout, @NonNull TextView noAds, @NonNull TextView profileCancelSubs, @NonNull TextView profileClearCache, @NonNull TextView profileEditPreferences, @NonNull ImageButton profileFragmentCloseButton, @NonNull TextView profileLanguage, @NonNull TextView profileManagePrivacy, @NonNull SwitchMaterial profileMatureContentSwitch, @NonNull SwitchMaterial profileMaturePushNotificationSwitch, @NonNull TextView profileParentMode, @NonNull TextView profilePrivacyPolicy, @NonNull TextView profileSupport, @NonNull TextView profileTermsOfUse, @NonNull LinearLayout profileVersionItem, @NonNull TextView profileVersionText) {
    this.rootView = rootView;
    this.authLoad = authLoad;
    this.blockAuthMethods = blockAuthMethods;
    this.btnDeleteAcc = btnDeleteAcc;
    this.btnLogOut = btnLogOut;
    this.buttonsLogout = buttonsLogout;
    this.noAds = noAds;
    this.profileCancelSubs = profileCancelSubs;
    this.profileClearCache = profileClearCache;
    this.profileEditPreferences = profileEditPreferences;
    this.profileFragmentCloseButton = profileFragmentCloseButton;
    this.profileLanguage = profileLanguage;
    this.profileManagePrivacy = profileManagePrivacy;
    this.profileMatureContentSwitch = profileMatureContentSwitch;
    this.profileMaturePushNotificationSwitch = profileMaturePushNotificationSwitch;
    this.profileParentMode = profileParentMode;
    this.profilePrivacyPolicy = profilePrivacyPolicy;
    this.profileSupport = profileSupport;
    this.profileTermsOfUse = profileTermsOfUse;
    this.profileVersionItem = profileVersionItem;
    this.profileVersionText = profileVersionText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Narrowed return type: callers get the FrameLayout without casting.
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the root detached and its layout_
    // attributes without parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed false so the returned view is the FrameLayout root itself; with true
    // the inflater would return parent instead.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block: every failed lookup breaks out with id still set to the id that failed,
    // skipping the constructor.
    missingId: {
      id = R.id.auth_load;
      ProgressBar authLoad = ViewBindings.findChildViewById(rootView, id);
      if (authLoad == null) {
        break missingId;
      }

      id = R.id.block_auth_methods;
      // Kept as a plain View at first; its typed children come from the nested bind below.
      View blockAuthMethods = ViewBindings.findChildViewById(rootView, id);
      if (blockAuthMethods == null) {
        break missingId;
      }
      // Called only after the null check, so the nested bind never sees null; an exception thrown
      // inside it propagates out of this method instead of reaching the missingId path.
      BlockAuthMethodsBinding binding_blockAuthMethods = BlockAuthMethodsBinding.bind(blockAuthMethods);

      // id is reassigned before each lookup; the remaining eighteen lookups follow the same find,
      // null-check and break pattern.
      id = R.id.btn_delete_acc;
      Button btnDeleteAcc = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAcc == null) {
        break missingId;
      }

      id = R.id.btn_log_out;
      Button btnLogOut = ViewBindings.findChildViewById(rootView, id);
      if (btnLogOut == null) {
        break missingId;
      }

      id = R.id.buttons_logout;
      LinearLayout buttonsLogout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLogout == null) {
        break missingId;
      }

      id = R.id.no_ads;
      TextView noAds = ViewBindings.findChildViewById(rootView, id);
      if (noAds == null) {
        break missingId;
      }

      id = R.id.profile_cancel_subs;
      TextView profileCancelSubs = ViewBindings.findChildViewById(rootView, id);
      if (profileCancelSubs == null) {
        break missingId;
      }

      id = R.id.profile_clear_cache;
      TextView profileClearCache = ViewBindings.findChildViewById(rootView, id);
      if (profileClearCache == null) {
        break missingId;
      }

      id = R.id.profile_edit_preferences;
      TextView profileEditPreferences = ViewBindings.findChildViewById(rootView, id);
      if (profileEditPreferences == null) {
        break missingId;
      }

      id = R.id.profile_fragment_close_button;
      ImageButton profileFragmentCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (profileFragmentCloseButton == null) {
        break missingId;
      }

      id = R.id.profile_language;
      TextView profileLanguage = ViewBindings.findChildViewById(rootView, id);
      if (profileLanguage == null) {
        break missingId;
      }

      id = R.id.profile_manage_privacy;
      TextView profileManagePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (profileManagePrivacy == null) {
        break missingId;
      }

      id = R.id.profile_mature_content_switch;
      // The switch lookups rely on the inferred type; a view of a different class under this id
      // would throw ClassCastException at assignment.
      SwitchMaterial profileMatureContentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (profileMatureContentSwitch == null) {
        break missingId;
      }

      id = R.id.profile_mature_push_notification_switch;
      SwitchMaterial profileMaturePushNotificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (profileMaturePushNotificationSwitch == null) {
        break missingId;
      }

      id = R.id.profile_parent_mode;
      TextView profileParentMode = ViewBindings.findChildViewById(rootView, id);
      if (profileParentMode == null) {
        break missingId;
      }

      id = R.id.profile_privacy_policy;
      TextView profilePrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.profile_support;
      TextView profileSupport = ViewBindings.findChildViewById(rootView, id);
      if (profileSupport == null) {
        break missingId;
      }

      id = R.id.profile_terms_of_use;
      TextView profileTermsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (profileTermsOfUse == null) {
        break missingId;
      }

      id = R.id.profile_version_item;
      LinearLayout profileVersionItem = ViewBindings.findChildViewById(rootView, id);
      if (profileVersionItem == null) {
        break missingId;
      }

      id = R.id.profile_version_text;
      TextView profileVersionText = ViewBindings.findChildViewById(rootView, id);
      if (profileVersionText == null) {
        break missingId;
      }

      // Passes binding_blockAuthMethods, not the raw View, into the constructor; the cast requires
      // the root to be a FrameLayout.
      return new FragmentProfileBinding((FrameLayout) rootView, authLoad, binding_blockAuthMethods, btnDeleteAcc, btnLogOut, buttonsLogout, noAds, profileCancelSubs, profileClearCache, profileEditPreferences, profileFragmentCloseButton, profileLanguage, profileManagePrivacy, profileMatureContentSwitch, profileMaturePushNotificationSwitch, profileParentMode, profilePrivacyPolicy, profileSupport, profileTermsOfUse, profileVersionItem, profileVersionText);
    }
    // Example: if profile_support were absent, id equals R.id.profile_support here and the message
    // ends with that id's resource name in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers are not forced to handle it; a layout missing
    // a view fails at bind time, before any field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
