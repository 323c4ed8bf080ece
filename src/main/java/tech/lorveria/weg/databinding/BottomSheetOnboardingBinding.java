/*
 * Binds the bottom_sheet_onboarding layout, whose root is a NestedScrollView, and exposes its two
 * buttons, an overlay LinearLayout and a status TextView as public non-null fields. inflate builds
 * the layout and passes the root to bind, which looks up each view in turn and calls the private
 * constructor only when all are found, throwing otherwise.
 */
package tech.lorveria.weg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tech.lorveria.weg.R;

public final class BottomSheetOnboardingBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnOnboardingGetStarted;

  @NonNull
  public final Button btnOnboardingGrantOverlay;

  @NonNull
  public final LinearLayout layoutOnboardingOverlay;

  @NonNull
  public final TextView tvOnboardingOverlayStatus;

  private BottomSheetOnboardingBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnOnboardingGetStarted, @NonNull Button btnOnboardingGrantOverlay,
      @NonNull LinearLayout layoutOnboardingOverlay,
      @NonNull TextView tvOnboardingOverlayStatus) {
    this.rootView = rootView;
    this.btnOnboardingGetStarted = btnOnboardingGetStarted;
    this.btnOnboardingGrantOverlay = btnOnboardingGrantOverlay;
    this.layoutOnboardingOverlay = layoutOnboardingOverlay;
    this.tvOnboardingOverlayStatus = tvOnboardingOverlayStatus;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root stays detached, and the caller is responsible for placing getRoot()
    // in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so that the value handed to bind is the inflated
    // NestedScrollView, not the parent.
    View root = inflater.inflate(R.layout.bottom_sheet_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetOnboardingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and stop at the first null, so when several views are missing
    // the error names only the earliest of the four.
    missingId: {
      id = R.id.btnOnboardingGetStarted;
      Button btnOnboardingGetStarted = ViewBindings.findChildViewById(rootView, id);
      if (btnOnboardingGetStarted == null) {
        break missingId;
      }

      id = R.id.btnOnboardingGrantOverlay;
      Button btnOnboardingGrantOverlay = ViewBindings.findChildViewById(rootView, id);
      if (btnOnboardingGrantOverlay == null) {
        break missingId;
      }

      id = R.id.layoutOnboardingOverlay;
      LinearLayout layoutOnboardingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (layoutOnboardingOverlay == null) {
        break missingId;
      }

      id = R.id.tvOnboardingOverlayStatus;
      TextView tvOnboardingOverlayStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOnboardingOverlayStatus == null) {
        break missingId;
      }

      // The root is cast without a lookup; a layout whose root is not a NestedScrollView fails
      // here with a ClassCastException.
      return new BottomSheetOnboardingBinding((NestedScrollView) rootView,
          btnOnboardingGetStarted, btnOnboardingGrantOverlay, layoutOnboardingOverlay,
          tvOnboardingOverlayStatus);
    }
    // Only a break reaches this point, so id still holds the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
