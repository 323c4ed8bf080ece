/*
 * Gives typed, non-null access to the views of the activity_main layout. Callers go through either
 * inflate overload, which builds the view tree and hands its root to bind. bind looks up 47 child
 * ids in a fixed order and passes the results to the private constructor, which stores them in
 * final fields. No state is shared or changed after construction, so an instance stays tied to the
 * one view tree it was built from. bind needs a root whose class is CoordinatorLayout or a
 * subclass, and every listed id must be present beneath it.
 */
package tech.lorveria.weg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import tech.lorveria.weg.R;

/**
 * Instances come only from bind, because the constructor is private; every reference, the root
 * included, is fixed once bind returns.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Private; callers reach it only through getRoot, which gives back this same object on every
   * call.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout brandLayout;

  @NonNull
  public final FrameLayout btnArrowBlock;

  /**
   * Typed as plain Button while several other clickable fields are MaterialButton, so
   * MaterialButton-only methods need a cast here.
   */
  @NonNull
  public final Button btnAuthSubmit;

  @NonNull
  public final MaterialButton btnClearTranscript;

  @NonNull
  public final MaterialButton btnCloseSummary;

  @NonNull
  public final MaterialButton btnCopySummary;

  @NonNull
  public final MaterialButton btnCopyTranscript;

  @NonNull
  public final Button btnGrantOverlay;

  /**
   * Declared as TextView, not Button, so bind accepts any view with this id that is a TextView or
   * a subclass.
   */
  @NonNull
  public final TextView btnHowItWorks;

  @NonNull
  public final MaterialButton btnShareSummary;

  @NonNull
  public final MaterialButton btnSummarizeTranscript;

  @NonNull
  public final Button btnTabLogin;

  @NonNull
  public final Button btnTabRegister;

  /**
   * A RelativeLayout container, not a Button, so click handling applies to the whole group rather
   * than to a Button.
   */
  @NonNull
  public final RelativeLayout btnToggleCapture;

  @NonNull
  public final LinearLayout cardAuthContainer;

  @NonNull
  public final RelativeLayout cardControl;

  @NonNull
  public final LinearLayout cardSummary;

  /**
   * The five eqBar fields are typed as plain View, so only View methods are available on them
   * without a cast, and any view class with these ids passes bind.
   */
  @NonNull
  public final View eqBar1;

  @NonNull
  public final View eqBar2;

  @NonNull
  public final View eqBar3;

  @NonNull
  public final View eqBar4;

  @NonNull
  public final View eqBar5;

  /**
   * The three TextInputEditText fields and the three TextInputLayout fields further down are
   * separate lookups by separate ids; binding one gives no reference to the other.
   */
  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etFullName;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final LinearLayout layoutEmptyTranscript;

  @NonNull
  public final LinearLayout layoutEqualizer;

  @NonNull
  public final LinearLayout layoutMainWorkspace;

  @NonNull
  public final LinearLayout layoutOverlayPermission;

  @NonNull
  public final LinearLayout layoutTopActions;

  @NonNull
  public final LinearLayout layoutWelcomeAuth;

  /**
   * This field and scrollTranscript use different scroll classes, NestedScrollView here and the
   * framework ScrollView there, so their APIs differ.
   */
  @NonNull
  public final NestedScrollView nestedScrollMain;

  @NonNull
  public final ScrollView scrollTranscript;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilFullName;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextView tvBtnToggleText;

  @NonNull
  public final TextView tvCaptureDesc;

  @NonNull
  public final TextView tvCaptureStatus;

  @NonNull
  public final TextView tvChunkTimer;

  @NonNull
  public final TextView tvLiveTranscript;

  @NonNull
  public final TextView tvQuickModeChip;

  /**
   * Typed as LinearLayout despite the tv prefix, so TextView methods do not exist on it; a
   * TextView carrying this id would make bind fail with a ClassCastException.
   */
  @NonNull
  public final LinearLayout tvQuotaBadge;

  @NonNull
  public final TextView tvQuotaText;

  @NonNull
  public final TextView tvSummaryContent;

  @NonNull
  public final TextView tvSwitchAuthMode;

  @NonNull
  public final TextView tvWordCount;

  /**
   * Stores each argument as given, with no checks; bind is the only caller and guarantees every
   * argument is non-null. Many parameters share a type, for example six MaterialButtons, so a
   * reordering in bind's call would still compile but silently swap fields.
   */
  private ActivityMainBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout brandLayout,
      @NonNull FrameLayout btnArrowBlock, @NonNull Button btnAuthSubmit,
      @NonNull MaterialButton btnClearTranscript, @NonNull MaterialButton btnCloseSummary,
      @NonNull MaterialButton btnCopySummary, @NonNull MaterialButton btnCopyTranscript,
      @NonNull Button btnGrantOverlay, @NonNull TextView btnHowItWorks,
      @NonNull MaterialButton btnShareSummary, @NonNull MaterialButton btnSummarizeTranscript,
      @NonNull Button btnTabLogin, @NonNull Button btnTabRegister,
      @NonNull RelativeLayout btnToggleCapture, @NonNull LinearLayout cardAuthContainer,
      @NonNull RelativeLayout cardControl, @NonNull LinearLayout cardSummary, @NonNull View eqBar1,
      @NonNull View eqBar2, @NonNull View eqBar3, @NonNull View eqBar4, @NonNull View eqBar5,
      @NonNull TextInputEditText etEmail, @NonNull TextInputEditText etFullName,
      @NonNull TextInputEditText etPassword, @NonNull LinearLayout layoutEmptyTranscript,
      @NonNull LinearLayout layoutEqualizer, @NonNull LinearLayout layoutMainWorkspace,
      @NonNull LinearLayout layoutOverlayPermission, @NonNull LinearLayout layoutTopActions,
      @NonNull LinearLayout layoutWelcomeAuth, @NonNull NestedScrollView nestedScrollMain,
      @NonNull ScrollView scrollTranscript, @NonNull TextInputLayout tilEmail,
      @NonNull TextInputLayout tilFullName, @NonNull TextInputLayout tilPassword,
      @NonNull TextView tvBtnToggleText, @NonNull TextView tvCaptureDesc,
      @NonNull TextView tvCaptureStatus, @NonNull TextView tvChunkTimer,
      @NonNull TextView tvLiveTranscript, @NonNull TextView tvQuickModeChip,
      @NonNull LinearLayout tvQuotaBadge, @NonNull TextView tvQuotaText,
      @NonNull TextView tvSummaryContent, @NonNull TextView tvSwitchAuthMode,
      @NonNull TextView tvWordCount) {
    // Plain assignments; all fields are final, so each one is written exactly once, here.
    this.rootView = rootView;
    this.brandLayout = brandLayout;
    this.btnArrowBlock = btnArrowBlock;
    this.btnAuthSubmit = btnAuthSubmit;
    this.btnClearTranscript = btnClearTranscript;
    this.btnCloseSummary = btnCloseSummary;
    this.btnCopySummary = btnCopySummary;
    this.btnCopyTranscript = btnCopyTranscript;
    this.btnGrantOverlay = btnGrantOverlay;
    this.btnHowItWorks = btnHowItWorks;
    this.btnShareSummary = btnShareSummary;
    this.btnSummarizeTranscript = btnSummarizeTranscript;
    this.btnTabLogin = btnTabLogin;
    this.btnTabRegister = btnTabRegister;
    this.btnToggleCapture = btnToggleCapture;
    this.cardAuthContainer = cardAuthContainer;
    this.cardControl = cardControl;
    this.cardSummary = cardSummary;
    this.eqBar1 = eqBar1;
    this.eqBar2 = eqBar2;
    this.eqBar3 = eqBar3;
    this.eqBar4 = eqBar4;
    this.eqBar5 = eqBar5;
    this.etEmail = etEmail;
    this.etFullName = etFullName;
    this.etPassword = etPassword;
    this.layoutEmptyTranscript = layoutEmptyTranscript;
    this.layoutEqualizer = layoutEqualizer;
    this.layoutMainWorkspace = layoutMainWorkspace;
    this.layoutOverlayPermission = layoutOverlayPermission;
    this.layoutTopActions = layoutTopActions;
    this.layoutWelcomeAuth = layoutWelcomeAuth;
    this.nestedScrollMain = nestedScrollMain;
    this.scrollTranscript = scrollTranscript;
    this.tilEmail = tilEmail;
    this.tilFullName = tilFullName;
    this.tilPassword = tilPassword;
    this.tvBtnToggleText = tvBtnToggleText;
    this.tvCaptureDesc = tvCaptureDesc;
    this.tvCaptureStatus = tvCaptureStatus;
    this.tvChunkTimer = tvChunkTimer;
    this.tvLiveTranscript = tvLiveTranscript;
    this.tvQuickModeChip = tvQuickModeChip;
    this.tvQuotaBadge = tvQuotaBadge;
    this.tvQuotaText = tvQuotaText;
    this.tvSummaryContent = tvSummaryContent;
    this.tvSwitchAuthMode = tvSwitchAuthMode;
    this.tvWordCount = tvWordCount;
  }

  /**
   * Satisfies ViewBinding; the result is the object that was passed to bind, typed as
   * CoordinatorLayout because bind casts it.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching, for use as a whole
   * content view.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container against which to resolve the root's layout_
    // attributes, so they are not applied to the returned root.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here even if attachToParent is true, because LayoutInflater
    // returns the parent instead of the new root when it attaches; bind must receive the layout's
    // own root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Attaching is done by hand after inflation, so the same root object is both added to parent
    // and handed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws on any missing or mistyped child, so a layout file that drifts from these fields
    // fails here, at inflation time.
    return bind(root);
  }

  /**
   * Also usable on a view that was inflated elsewhere, as long as it is the root of activity_main.
   * A root that is not a CoordinatorLayout fails at the cast just before the constructor call,
   * after every lookup has succeeded.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The labelled block lets any failed lookup jump past the constructor call straight to the
    // throw below, with id still holding the id that failed.
    missingId: {
      id = R.id.brandLayout;
      // findChildViewById is generic, so the value it returns is cast to the declared local type
      // at this assignment; a view with the right id but an unrelated class throws a
      // ClassCastException instead of reaching the null check.
      LinearLayout brandLayout = ViewBindings.findChildViewById(rootView, id);
      if (brandLayout == null) {
        break missingId;
      }

      id = R.id.btnArrowBlock;
      FrameLayout btnArrowBlock = ViewBindings.findChildViewById(rootView, id);
      if (btnArrowBlock == null) {
        break missingId;
      }

      id = R.id.btnAuthSubmit;
      Button btnAuthSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnAuthSubmit == null) {
        break missingId;
      }

      id = R.id.btnClearTranscript;
      MaterialButton btnClearTranscript = ViewBindings.findChildViewById(rootView, id);
      if (btnClearTranscript == null) {
        break missingId;
      }

      id = R.id.btnCloseSummary;
      MaterialButton btnCloseSummary = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseSummary == null) {
        break missingId;
      }

      id = R.id.btnCopySummary;
      MaterialButton btnCopySummary = ViewBindings.findChildViewById(rootView, id);
      if (btnCopySummary == null) {
        break missingId;
      }

      id = R.id.btnCopyTranscript;
      MaterialButton btnCopyTranscript = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyTranscript == null) {
        break missingId;
      }

      id = R.id.btnGrantOverlay;
      Button btnGrantOverlay = ViewBindings.findChildViewById(rootView, id);
      if (btnGrantOverlay == null) {
        break missingId;
      }

      id = R.id.btnHowItWorks;
      TextView btnHowItWorks = ViewBindings.findChildViewById(rootView, id);
      if (btnHowItWorks == null) {
        break missingId;
      }

      id = R.id.btnShareSummary;
      MaterialButton btnShareSummary = ViewBindings.findChildViewById(rootView, id);
      if (btnShareSummary == null) {
        break missingId;
      }

      id = R.id.btnSummarizeTranscript;
      MaterialButton btnSummarizeTranscript = ViewBindings.findChildViewById(rootView, id);
      if (btnSummarizeTranscript == null) {
        break missingId;
      }

      id = R.id.btnTabLogin;
      Button btnTabLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnTabLogin == null) {
        break missingId;
      }

      id = R.id.btnTabRegister;
      Button btnTabRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnTabRegister == null) {
        break missingId;
      }

      id = R.id.btnToggleCapture;
      RelativeLayout btnToggleCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleCapture == null) {
        break missingId;
      }

      id = R.id.cardAuthContainer;
      LinearLayout cardAuthContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardAuthContainer == null) {
        break missingId;
      }

      id = R.id.cardControl;
      RelativeLayout cardControl = ViewBindings.findChildViewById(rootView, id);
      if (cardControl == null) {
        break missingId;
      }

      id = R.id.cardSummary;
      LinearLayout cardSummary = ViewBindings.findChildViewById(rootView, id);
      if (cardSummary == null) {
        break missingId;
      }

      // Because the local is typed View, this cast can never fail, so for eqBar1 through eqBar5
      // only a missing id is detected.
      id = R.id.eqBar1;
      View eqBar1 = ViewBindings.findChildViewById(rootView, id);
      if (eqBar1 == null) {
        break missingId;
      }

      id = R.id.eqBar2;
      View eqBar2 = ViewBindings.findChildViewById(rootView, id);
      if (eqBar2 == null) {
        break missingId;
      }

      id = R.id.eqBar3;
      View eqBar3 = ViewBindings.findChildViewById(rootView, id);
      if (eqBar3 == null) {
        break missingId;
      }

      id = R.id.eqBar4;
      View eqBar4 = ViewBindings.findChildViewById(rootView, id);
      if (eqBar4 == null) {
        break missingId;
      }

      id = R.id.eqBar5;
      View eqBar5 = ViewBindings.findChildViewById(rootView, id);
      if (eqBar5 == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etFullName;
      TextInputEditText etFullName = ViewBindings.findChildViewById(rootView, id);
      if (etFullName == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.layoutEmptyTranscript;
      LinearLayout layoutEmptyTranscript = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyTranscript == null) {
        break missingId;
      }

      id = R.id.layoutEqualizer;
      LinearLayout layoutEqualizer = ViewBindings.findChildViewById(rootView, id);
      if (layoutEqualizer == null) {
        break missingId;
      }

      id = R.id.layoutMainWorkspace;
      LinearLayout layoutMainWorkspace = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainWorkspace == null) {
        break missingId;
      }

      id = R.id.layoutOverlayPermission;
      LinearLayout layoutOverlayPermission = ViewBindings.findChildViewById(rootView, id);
      if (layoutOverlayPermission == null) {
        break missingId;
      }

      id = R.id.layoutTopActions;
      LinearLayout layoutTopActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopActions == null) {
        break missingId;
      }

      id = R.id.layoutWelcomeAuth;
      LinearLayout layoutWelcomeAuth = ViewBindings.findChildViewById(rootView, id);
      if (layoutWelcomeAuth == null) {
        break missingId;
      }

      id = R.id.nestedScrollMain;
      NestedScrollView nestedScrollMain = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollMain == null) {
        break missingId;
      }

      id = R.id.scrollTranscript;
      ScrollView scrollTranscript = ViewBindings.findChildViewById(rootView, id);
      if (scrollTranscript == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.tilFullName;
      TextInputLayout tilFullName = ViewBindings.findChildViewById(rootView, id);
      if (tilFullName == null) {
        break missingId;
      }

      id = R.id.tilPassword;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.tvBtnToggleText;
      TextView tvBtnToggleText = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnToggleText == null) {
        break missingId;
      }

      id = R.id.tvCaptureDesc;
      TextView tvCaptureDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCaptureDesc == null) {
        break missingId;
      }

      id = R.id.tvCaptureStatus;
      TextView tvCaptureStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCaptureStatus == null) {
        break missingId;
      }

      id = R.id.tvChunkTimer;
      TextView tvChunkTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvChunkTimer == null) {
        break missingId;
      }

      id = R.id.tvLiveTranscript;
      TextView tvLiveTranscript = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveTranscript == null) {
        break missingId;
      }

      id = R.id.tvQuickModeChip;
      TextView tvQuickModeChip = ViewBindings.findChildViewById(rootView, id);
      if (tvQuickModeChip == null) {
        break missingId;
      }

      // Here the id must belong to a LinearLayout or a subclass; see the field's note on the tv
      // prefix.
      id = R.id.tvQuotaBadge;
      LinearLayout tvQuotaBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvQuotaBadge == null) {
        break missingId;
      }

      id = R.id.tvQuotaText;
      TextView tvQuotaText = ViewBindings.findChildViewById(rootView, id);
      if (tvQuotaText == null) {
        break missingId;
      }

      id = R.id.tvSummaryContent;
      TextView tvSummaryContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryContent == null) {
        break missingId;
      }

      id = R.id.tvSwitchAuthMode;
      TextView tvSwitchAuthMode = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchAuthMode == null) {
        break missingId;
      }

      // Last of the 47 lookups; the order matters only for which id gets reported when several are
      // missing, since the first one in this sequence wins.
      id = R.id.tvWordCount;
      TextView tvWordCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWordCount == null) {
        break missingId;
      }

      // Reached only when all 47 locals are non-null. The cast of rootView is unchecked until this
      // point, so a wrong root class is detected only after every lookup has run.
      return new ActivityMainBinding((CoordinatorLayout) rootView, brandLayout, btnArrowBlock,
          btnAuthSubmit, btnClearTranscript, btnCloseSummary, btnCopySummary, btnCopyTranscript,
          btnGrantOverlay, btnHowItWorks, btnShareSummary, btnSummarizeTranscript, btnTabLogin,
          btnTabRegister, btnToggleCapture, cardAuthContainer, cardControl, cardSummary, eqBar1,
          eqBar2, eqBar3, eqBar4, eqBar5, etEmail, etFullName, etPassword, layoutEmptyTranscript,
          layoutEqualizer, layoutMainWorkspace, layoutOverlayPermission, layoutTopActions,
          layoutWelcomeAuth, nestedScrollMain, scrollTranscript, tilEmail, tilFullName, tilPassword,
          tvBtnToggleText, tvCaptureDesc, tvCaptureStatus, tvChunkTimer, tvLiveTranscript,
          tvQuickModeChip, tvQuotaBadge, tvQuotaText, tvSummaryContent, tvSwitchAuthMode,
          tvWordCount);
    }
    // getResourceName turns the numeric id back into its full name of the form package:type/entry.
    // If etEmail were the first one absent, the message would end in :id/etEmail.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported; any later ones stay undetected until it is restored.
    // Callers that want to handle this case must catch NullPointerException, since no other
    // exception type is thrown for a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
