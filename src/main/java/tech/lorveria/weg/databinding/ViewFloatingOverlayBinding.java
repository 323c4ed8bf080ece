/*
 * Binds the view_floating_overlay layout, rooted in a FrameLayout, and exposes its close and
 * minimize images, copy and summarize text views, header, drag area, HUD card, scrolling text
 * area, subtitle and timer texts and a plain View named viewLivePulse as public non-null fields.
 * inflate creates the hierarchy and passes its root to bind. bind resolves each child by id in
 * order, stops at the first one it cannot find, and constructs the binding through the private
 * constructor only after all are found. Unlike the other views, layoutOverlayRoot is not searched
 * for but is the root itself, so getRoot() and layoutOverlayRoot return the same FrameLayout.
 */
package tech.lorveria.weg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tech.lorveria.weg.R;

public final class ViewFloatingOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnOverlayClose;

  /**
   * Held as a TextView, like btnOverlaySummarize, so callers get TextView and View methods on it,
   * not Button ones.
   */
  @NonNull
  public final TextView btnOverlayCopy;

  @NonNull
  public final ImageView btnOverlayMinimize;

  @NonNull
  public final TextView btnOverlaySummarize;

  @NonNull
  public final LinearLayout cardOverlayHud;

  @NonNull
  public final LinearLayout layoutOverlayContent;

  @NonNull
  public final LinearLayout layoutOverlayDragArea;

  @NonNull
  public final RelativeLayout layoutOverlayHeader;

  /**
   * Same object as rootView: bind takes it from the root by a cast rather than by a lookup.
   */
  @NonNull
  public final FrameLayout layoutOverlayRoot;

  @NonNull
  public final ScrollView scrollOverlayText;

  @NonNull
  public final TextView tvOverlaySubtitle;

  @NonNull
  public final TextView tvOverlayTimer;

  /**
   * Typed only as View, so whatever widget the layout uses here is reached through View methods
   * alone.
   */
  @NonNull
  public final View viewLivePulse;

  private ViewFloatingOverlayBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnOverlayClose, @NonNull TextView btnOverlayCopy,
      @NonNull ImageView btnOverlayMinimize, @NonNull TextView btnOverlaySummarize,
      @NonNull LinearLayout cardOverlayHud, @NonNull LinearLayout layoutOverlayContent,
      @NonNull LinearLayout layoutOverlayDragArea, @NonNull RelativeLayout layoutOverlayHeader,
      @NonNull FrameLayout layoutOverlayRoot, @NonNull ScrollView scrollOverlayText,
      @NonNull TextView tvOverlaySubtitle, @NonNull TextView tvOverlayTimer,
      @NonNull View viewLivePulse) {
    this.rootView = rootView;
    this.btnOverlayClose = btnOverlayClose;
    this.btnOverlayCopy = btnOverlayCopy;
    this.btnOverlayMinimize = btnOverlayMinimize;
    this.btnOverlaySummarize = btnOverlaySummarize;
    this.cardOverlayHud = cardOverlayHud;
    this.layoutOverlayContent = layoutOverlayContent;
    this.layoutOverlayDragArea = layoutOverlayDragArea;
    this.layoutOverlayHeader = layoutOverlayHeader;
    this.layoutOverlayRoot = layoutOverlayRoot;
    this.scrollOverlayText = scrollOverlayText;
    this.tvOverlaySubtitle = tvOverlaySubtitle;
    this.tvOverlayTimer = tvOverlayTimer;
    this.viewLivePulse = viewLivePulse;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFloatingOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and its layout attributes have no container
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFloatingOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching yields params suited to that parent while
    // still returning the FrameLayout root that bind needs; the attach, if requested, follows with
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_floating_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFloatingOverlayBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each null lookup breaks out with id naming that view; reaching the return means every lookup
    // in the block succeeded.
    missingId: {
      id = R.id.btnOverlayClose;
      ImageView btnOverlayClose = ViewBindings.findChildViewById(rootView, id);
      if (btnOverlayClose == null) {
        break missingId;
      }

      id = R.id.btnOverlayCopy;
      TextView btnOverlayCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnOverlayCopy == null) {
        break missingId;
      }

      id = R.id.btnOverlayMinimize;
      ImageView btnOverlayMinimize = ViewBindings.findChildViewById(rootView, id);
      if (btnOverlayMinimize == null) {
        break missingId;
      }

      id = R.id.btnOverlaySummarize;
      TextView btnOverlaySummarize = ViewBindings.findChildViewById(rootView, id);
      if (btnOverlaySummarize == null) {
        break missingId;
      }

      id = R.id.cardOverlayHud;
      LinearLayout cardOverlayHud = ViewBindings.findChildViewById(rootView, id);
      if (cardOverlayHud == null) {
        break missingId;
      }

      id = R.id.layoutOverlayContent;
      LinearLayout layoutOverlayContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutOverlayContent == null) {
        break missingId;
      }

      id = R.id.layoutOverlayDragArea;
      LinearLayout layoutOverlayDragArea = ViewBindings.findChildViewById(rootView, id);
      if (layoutOverlayDragArea == null) {
        break missingId;
      }

      id = R.id.layoutOverlayHeader;
      RelativeLayout layoutOverlayHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutOverlayHeader == null) {
        break missingId;
      }

      // No id is recorded for this step because it involves no lookup; a root that is not a
      // FrameLayout throws a ClassCastException here, before the remaining lookups run.
      FrameLayout layoutOverlayRoot = (FrameLayout) rootView;

      id = R.id.scrollOverlayText;
      ScrollView scrollOverlayText = ViewBindings.findChildViewById(rootView, id);
      if (scrollOverlayText == null) {
        break missingId;
      }

      id = R.id.tvOverlaySubtitle;
      TextView tvOverlaySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOverlaySubtitle == null) {
        break missingId;
      }

      id = R.id.tvOverlayTimer;
      TextView tvOverlayTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvOverlayTimer == null) {
        break missingId;
      }

      id = R.id.viewLivePulse;
      View viewLivePulse = ViewBindings.findChildViewById(rootView, id);
      if (viewLivePulse == null) {
        break missingId;
      }

      // rootView and layoutOverlayRoot are passed as the same FrameLayout, so both fields refer to
      // one view.
      return new ViewFloatingOverlayBinding((FrameLayout) rootView, btnOverlayClose, btnOverlayCopy,
          btnOverlayMinimize, btnOverlaySummarize, cardOverlayHud, layoutOverlayContent,
          layoutOverlayDragArea, layoutOverlayHeader, layoutOverlayRoot, scrollOverlayText,
          tvOverlaySubtitle, tvOverlayTimer, viewLivePulse);
    }
    // id is never set by the root step, so the name reported here is always one of the twelve
    // views that bind looks up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
