/*
 * Binds the clock tip dialog layout to typed fields for its close icon, background image, clock
 * action image and content text under a constraint-layout root. A caller inflates it through
 * inflate or wraps an existing view with bind. bind finds each of the four children in turn and
 * either returns a binding holding all of them or throws naming the first one it could not find.
 */
package com.garvarel.withdraw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvarel.withdraw.R;
import com.misano.library.view.XMAutoHeightImageView;

public final class DialogClockTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final XMAutoHeightImageView ivClose;

  @NonNull
  public final XMAutoHeightImageView ivDialogBg;

  @NonNull
  public final ImageFilterView ivOperationClock;

  @NonNull
  public final TextView tvContent;

  /**
   * Private so that instances come only from bind, which guarantees every field is non-null.
   */
  private DialogClockTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull XMAutoHeightImageView ivClose, @NonNull XMAutoHeightImageView ivDialogBg,
      @NonNull ImageFilterView ivOperationClock, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivDialogBg = ivDialogBg;
    this.ivOperationClock = ivOperationClock;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClockTipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent-derived layout parameters and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClockTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_clock_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClockTipBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.ivClose;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when the id is absent, which is the signal to stop.
      XMAutoHeightImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivDialogBg;
      XMAutoHeightImageView ivDialogBg = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogBg == null) {
        break missingId;
      }

      id = R.id.ivOperationClock;
      ImageFilterView ivOperationClock = ViewBindings.findChildViewById(rootView, id);
      if (ivOperationClock == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new DialogClockTipBinding((ConstraintLayout) rootView, ivClose, ivDialogBg,
          ivOperationClock, tvContent);
    }
    // Reached only by a break, so id still holds the lookup that failed: if ivClose and ivDialogBg
    // resolve but ivOperationClock does not, the message names ivOperationClock.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
