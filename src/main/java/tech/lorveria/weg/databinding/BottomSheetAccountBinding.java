/*
 * Wraps the bottom_sheet_account layout in an object whose public fields hold its buttons, quota
 * progress bar, language radio buttons and user text views, so callers reach them without doing
 * their own lookups. An instance comes either from inflate, which builds the layout from resources
 * and hands the root to bind, or from bind called directly on a view that is already inflated.
 * bind finds every required view before the private constructor runs, so a constructed binding
 * never holds a null field; if any view is absent it throws instead. The root LinearLayout is kept
 * private and returned by getRoot.
 */
package tech.lorveria.weg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tech.lorveria.weg.R;

/**
 * The fields are final and set once by the constructor, so the binding keeps the views found at
 * bind time and does not follow later changes to the hierarchy.
 */
public final class BottomSheetAccountBinding implements ViewBinding {
  /**
   * Kept private so callers reach it only through getRoot; it is the same view bind received, cast
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnResetCapture;

  @NonNull
  public final Button btnSheetHowItWorks;

  @NonNull
  public final Button btnSignOut;

  @NonNull
  public final ProgressBar progressQuota;

  @NonNull
  public final RadioButton rbAmharic;

  @NonNull
  public final RadioButton rbBilingual;

  @NonNull
  public final RadioButton rbEnglish;

  @NonNull
  public final RadioGroup rgLanguageMode;

  @NonNull
  public final TextView tvSheetPlanBadge;

  @NonNull
  public final TextView tvSheetQuotaValue;

  @NonNull
  public final TextView tvSheetUserEmail;

  @NonNull
  public final TextView tvSheetUserName;

  @NonNull
  public final TextView tvUserAvatar;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * argument has been found non-null.
   */
  private BottomSheetAccountBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnResetCapture, @NonNull Button btnSheetHowItWorks,
      @NonNull Button btnSignOut, @NonNull ProgressBar progressQuota,
      @NonNull RadioButton rbAmharic, @NonNull RadioButton rbBilingual,
      @NonNull RadioButton rbEnglish, @NonNull RadioGroup rgLanguageMode,
      @NonNull TextView tvSheetPlanBadge, @NonNull TextView tvSheetQuotaValue,
      @NonNull TextView tvSheetUserEmail, @NonNull TextView tvSheetUserName,
      @NonNull TextView tvUserAvatar) {
    this.rootView = rootView;
    this.btnResetCapture = btnResetCapture;
    this.btnSheetHowItWorks = btnSheetHowItWorks;
    this.btnSignOut = btnSignOut;
    this.progressQuota = progressQuota;
    this.rbAmharic = rbAmharic;
    this.rbBilingual = rbBilingual;
    this.rbEnglish = rbEnglish;
    this.rgLanguageMode = rgLanguageMode;
    this.tvSheetPlanBadge = tvSheetPlanBadge;
    this.tvSheetQuotaValue = tvSheetQuotaValue;
    this.tvSheetUserEmail = tvSheetUserEmail;
    this.tvSheetUserName = tvSheetUserName;
    this.tvUserAvatar = tvUserAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root's own layout attributes get no
    // container to apply to and the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes become params for that container, but
    // attaching is always false here; attaching happens through addView below, so bind always
    // receives the inflated root rather than the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.bottom_sheet_account, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Every lookup that succeeds falls through to the return at the end of the block; a null
    // result jumps past it with id still naming the missing view, so only the first absent view is
    // reported.
    missingId: {
      id = R.id.btnResetCapture;
      Button btnResetCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnResetCapture == null) {
        break missingId;
      }

      id = R.id.btnSheetHowItWorks;
      Button btnSheetHowItWorks = ViewBindings.findChildViewById(rootView, id);
      if (btnSheetHowItWorks == null) {
        break missingId;
      }

      id = R.id.btnSignOut;
      Button btnSignOut = ViewBindings.findChildViewById(rootView, id);
      if (btnSignOut == null) {
        break missingId;
      }

      id = R.id.progressQuota;
      ProgressBar progressQuota = ViewBindings.findChildViewById(rootView, id);
      if (progressQuota == null) {
        break missingId;
      }

      id = R.id.rbAmharic;
      RadioButton rbAmharic = ViewBindings.findChildViewById(rootView, id);
      if (rbAmharic == null) {
        break missingId;
      }

      id = R.id.rbBilingual;
      RadioButton rbBilingual = ViewBindings.findChildViewById(rootView, id);
      if (rbBilingual == null) {
        break missingId;
      }

      id = R.id.rbEnglish;
      RadioButton rbEnglish = ViewBindings.findChildViewById(rootView, id);
      if (rbEnglish == null) {
        break missingId;
      }

      id = R.id.rgLanguageMode;
      RadioGroup rgLanguageMode = ViewBindings.findChildViewById(rootView, id);
      if (rgLanguageMode == null) {
        break missingId;
      }

      id = R.id.tvSheetPlanBadge;
      TextView tvSheetPlanBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvSheetPlanBadge == null) {
        break missingId;
      }

      id = R.id.tvSheetQuotaValue;
      TextView tvSheetQuotaValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSheetQuotaValue == null) {
        break missingId;
      }

      id = R.id.tvSheetUserEmail;
      TextView tvSheetUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvSheetUserEmail == null) {
        break missingId;
      }

      id = R.id.tvSheetUserName;
      TextView tvSheetUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvSheetUserName == null) {
        break missingId;
      }

      id = R.id.tvUserAvatar;
      TextView tvUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAvatar == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayout; any other root type fails here with
      // a ClassCastException rather than the missing-view error.
      return new BottomSheetAccountBinding((LinearLayout) rootView, btnResetCapture,
          btnSheetHowItWorks, btnSignOut, progressQuota, rbAmharic, rbBilingual, rbEnglish,
          rgLanguageMode, tvSheetPlanBadge, tvSheetQuotaValue, tvSheetUserEmail, tvSheetUserName,
          tvUserAvatar);
    }
    // Only a break reaches this point, so id holds the resource that was not found;
    // getResourceName turns it into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
