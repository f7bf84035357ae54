/*
 * Binds the eleven views of the fragment_short_video layout, under a ConstraintLayout root, to
 * public final fields. inflate creates the tree from the layout and passes the root to bind. bind
 * resolves every child by id in a fixed order and builds the binding only when all eleven are
 * found; otherwise it throws at the first gap. Each instance holds the views of one tree and never
 * changes them after construction.
 */
package com.garvarel.drama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvarel.drama.R;
import com.misano.library.view.XMAutoFitStatusHeightView;
import com.misano.library.view.XMAutoHeightImageView;

public final class FragmentShortVideoBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns the same ConstraintLayout that bind
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContentContainer;

  /**
   * A ConstraintLayout Group is a helper registered in the layout with an id, so it is found by id
   * like the other views.
   */
  @NonNull
  public final Group groupSuperRed;

  @NonNull
  public final ImageFilterView ivBalanceWithdraw;

  @NonNull
  public final XMAutoHeightImageView ivCoinIcon;

  @NonNull
  public final ImageFilterView ivSuperRedIcon;

  @NonNull
  public final ImageFilterView ivSuperRedLabel;

  /**
   * The two Space fields come from the layout like every other view and are just as required: a
   * missing Space fails bind the same way as a missing image or text view.
   */
  @NonNull
  public final Space spaceBalanceStart;

  @NonNull
  public final Space spaceWithdrawEnd;

  @NonNull
  public final TextView tvBalanceNum;

  @NonNull
  public final TextView tvSuperRedLabel;

  @NonNull
  public final XMAutoFitStatusHeightView viewAutoFitStatus;

  /**
   * Private; bind is the only caller and passes the views in the same order as its lookups, after
   * checking each against null.
   */
  private FragmentShortVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContentContainer, @NonNull Group groupSuperRed,
      @NonNull ImageFilterView ivBalanceWithdraw, @NonNull XMAutoHeightImageView ivCoinIcon,
      @NonNull ImageFilterView ivSuperRedIcon, @NonNull ImageFilterView ivSuperRedLabel,
      @NonNull Space spaceBalanceStart, @NonNull Space spaceWithdrawEnd,
      @NonNull TextView tvBalanceNum, @NonNull TextView tvSuperRedLabel,
      @NonNull XMAutoFitStatusHeightView viewAutoFitStatus) {
    this.rootView = rootView;
    this.flContentContainer = flContentContainer;
    this.groupSuperRed = groupSuperRed;
    this.ivBalanceWithdraw = ivBalanceWithdraw;
    this.ivCoinIcon = ivCoinIcon;
    this.ivSuperRedIcon = ivSuperRedIcon;
    this.ivSuperRedLabel = ivSuperRedLabel;
    this.spaceBalanceStart = spaceBalanceStart;
    this.spaceWithdrawEnd = spaceWithdrawEnd;
    this.tvBalanceNum = tvBalanceNum;
    this.tvSuperRedLabel = tvSuperRedLabel;
    this.viewAutoFitStatus = viewAutoFitStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShortVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params here; adding the root happens in the branch
    // below.
    View root = inflater.inflate(R.layout.fragment_short_video, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first miss. For example, if ivCoinIcon is absent,
   * the first three views are found, id is left at R.id.ivCoinIcon, and the exception names
   * ivCoinIcon even if later views are missing too. Because the check runs on every call, a layout
   * variant lacking any one of the eleven views cannot be bound at all.
   */
  @NonNull
  public static FragmentShortVideoBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.flContentContainer;
      FrameLayout flContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContentContainer == null) {
        break missingId;
      }

      id = R.id.groupSuperRed;
      Group groupSuperRed = ViewBindings.findChildViewById(rootView, id);
      if (groupSuperRed == null) {
        break missingId;
      }

      id = R.id.ivBalanceWithdraw;
      ImageFilterView ivBalanceWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (ivBalanceWithdraw == null) {
        break missingId;
      }

      id = R.id.ivCoinIcon;
      XMAutoHeightImageView ivCoinIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCoinIcon == null) {
        break missingId;
      }

      id = R.id.ivSuperRedIcon;
      ImageFilterView ivSuperRedIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSuperRedIcon == null) {
        break missingId;
      }

      id = R.id.ivSuperRedLabel;
      ImageFilterView ivSuperRedLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivSuperRedLabel == null) {
        break missingId;
      }

      id = R.id.spaceBalanceStart;
      Space spaceBalanceStart = ViewBindings.findChildViewById(rootView, id);
      if (spaceBalanceStart == null) {
        break missingId;
      }

      id = R.id.spaceWithdrawEnd;
      Space spaceWithdrawEnd = ViewBindings.findChildViewById(rootView, id);
      if (spaceWithdrawEnd == null) {
        break missingId;
      }

      id = R.id.tvBalanceNum;
      TextView tvBalanceNum = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceNum == null) {
        break missingId;
      }

      id = R.id.tvSuperRedLabel;
      TextView tvSuperRedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSuperRedLabel == null) {
        break missingId;
      }

      id = R.id.viewAutoFitStatus;
      XMAutoFitStatusHeightView viewAutoFitStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewAutoFitStatus == null) {
        break missingId;
      }

      // The root is cast only after all eleven lookups succeed, so a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new FragmentShortVideoBinding((ConstraintLayout) rootView, flContentContainer,
          groupSuperRed, ivBalanceWithdraw, ivCoinIcon, ivSuperRedIcon, ivSuperRedLabel,
          spaceBalanceStart, spaceWithdrawEnd, tvBalanceNum, tvSuperRedLabel, viewAutoFitStatus);
    }
    // getResourceName gives the full package:type/name of the id, so the message names the exact
    // layout id not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
