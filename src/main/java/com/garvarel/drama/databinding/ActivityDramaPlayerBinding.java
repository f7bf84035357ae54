/*
 * Wraps the views of the activity_drama_player layout in typed fields so callers reach them
 * without their own id lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind looks up twenty ids in a fixed order and only then calls the private constructor. If
 * any id is not found under the root, bind stops at the first one and throws a
 * NullPointerException naming it, so an instance exists only when every view was found.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvarel.common.widget.CircleProgressView;
import com.garvarel.drama.R;
import com.misano.library.view.XMAutoFitStatusHeightView;
import com.misano.library.view.XMAutoHeightImageView;

public final class ActivityDramaPlayerBinding implements ViewBinding {
  /**
   * Stored as ConstraintLayout because bind casts the view it is given to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleProgressView cpvPlayCoinProgress;

  @NonNull
  public final FrameLayout flDramaContainer;

  /**
   * A ConstraintLayout Group: changing its visibility changes that of every view it references in
   * the layout, so one call shows or hides the whole set.
   */
  @NonNull
  public final Group groupPlayCoin;

  @NonNull
  public final Group groupTippingInfo;

  @NonNull
  public final ImageFilterView ivPlayCoinIcon;

  @NonNull
  public final ImageFilterView ivTippingAvatar;

  @NonNull
  public final XMAutoHeightImageView ivTippingBoard;

  @NonNull
  public final XMAutoHeightImageView ivTippingCount;

  @NonNull
  public final ImageFilterView ivTippingIcon;

  @NonNull
  public final Space spaceSideBar;

  @NonNull
  public final Space spaceTippingStart;

  @NonNull
  public final AppCompatTextView tvChooseIndex;

  @NonNull
  public final AppCompatTextView tvCurrentIndex;

  @NonNull
  public final AppCompatTextView tvDramaFavorite;

  @NonNull
  public final TextView tvDramaInfo;

  @NonNull
  public final AppCompatTextView tvDramaTipping;

  @NonNull
  public final TextView tvTippingName;

  @NonNull
  public final TextView tvTippingNickname;

  @NonNull
  public final XMAutoFitStatusHeightView viewAutoFitStatus;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup in bind.
   */
  @NonNull
  public final View viewLocked;

  /**
   * Private, so bind is the only way in. bind reaches it only after all twenty lookups succeed,
   * which is why every field can be marked NonNull.
   */
  private ActivityDramaPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleProgressView cpvPlayCoinProgress, @NonNull FrameLayout flDramaContainer,
      @NonNull Group groupPlayCoin, @NonNull Group groupTippingInfo,
      @NonNull ImageFilterView ivPlayCoinIcon, @NonNull ImageFilterView ivTippingAvatar,
      @NonNull XMAutoHeightImageView ivTippingBoard,
      @NonNull XMAutoHeightImageView ivTippingCount, @NonNull ImageFilterView ivTippingIcon,
      @NonNull Space spaceSideBar, @NonNull Space spaceTippingStart,
      @NonNull AppCompatTextView tvChooseIndex, @NonNull AppCompatTextView tvCurrentIndex,
      @NonNull AppCompatTextView tvDramaFavorite, @NonNull TextView tvDramaInfo,
      @NonNull AppCompatTextView tvDramaTipping, @NonNull TextView tvTippingName,
      @NonNull TextView tvTippingNickname,
      @NonNull XMAutoFitStatusHeightView viewAutoFitStatus, @NonNull View viewLocked) {
    this.rootView = rootView;
    this.cpvPlayCoinProgress = cpvPlayCoinProgress;
    this.flDramaContainer = flDramaContainer;
    this.groupPlayCoin = groupPlayCoin;
    this.groupTippingInfo = groupTippingInfo;
    this.ivPlayCoinIcon = ivPlayCoinIcon;
    this.ivTippingAvatar = ivTippingAvatar;
    this.ivTippingBoard = ivTippingBoard;
    this.ivTippingCount = ivTippingCount;
    this.ivTippingIcon = ivTippingIcon;
    this.spaceSideBar = spaceSideBar;
    this.spaceTippingStart = spaceTippingStart;
    this.tvChooseIndex = tvChooseIndex;
    this.tvCurrentIndex = tvCurrentIndex;
    this.tvDramaFavorite = tvDramaFavorite;
    this.tvDramaInfo = tvDramaInfo;
    this.tvDramaTipping = tvDramaTipping;
    this.tvTippingName = tvTippingName;
    this.tvTippingNickname = tvTippingNickname;
    this.viewAutoFitStatus = viewAutoFitStatus;
    this.viewLocked = viewLocked;
  }

  /**
   * Returns the same view object bind received, not a copy or a new lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes in the XML get no LayoutParams until
   * it is added to a parent.
   */
  @NonNull
  public static ActivityDramaPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, since parent.addView is
   * called on it with no check.
   */
  @NonNull
  public static ActivityDramaPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which is what
    // bind needs. A non-null parent here only lets the inflater build matching LayoutParams.
    // Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.activity_drama_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, as long as rootView is a ConstraintLayout and every
   * id below is found beneath it; otherwise the lookup or the cast fails.
   */
  @NonNull
  public static ActivityDramaPlayerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    // Each failed lookup jumps straight to the error code after this block. Only a full run
    // reaches the return inside it, so leaving the block always means a view was missing.
    missingId: {
      // Each step stores the id before looking it up, so a null result leaves id naming the view
      // that failed. Because the lookups run in this order, only the earliest missing view is
      // reported when several are absent.
      id = R.id.cpvPlayCoinProgress;
      CircleProgressView cpvPlayCoinProgress = ViewBindings.findChildViewById(rootView, id);
      if (cpvPlayCoinProgress == null) {
        break missingId;
      }

      id = R.id.flDramaContainer;
      FrameLayout flDramaContainer = ViewBindings.findChildViewById(rootView, id);
      if (flDramaContainer == null) {
        break missingId;
      }

      id = R.id.groupPlayCoin;
      Group groupPlayCoin = ViewBindings.findChildViewById(rootView, id);
      if (groupPlayCoin == null) {
        break missingId;
      }

      id = R.id.groupTippingInfo;
      Group groupTippingInfo = ViewBindings.findChildViewById(rootView, id);
      if (groupTippingInfo == null) {
        break missingId;
      }

      id = R.id.ivPlayCoinIcon;
      ImageFilterView ivPlayCoinIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayCoinIcon == null) {
        break missingId;
      }

      id = R.id.ivTippingAvatar;
      ImageFilterView ivTippingAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivTippingAvatar == null) {
        break missingId;
      }

      id = R.id.ivTippingBoard;
      XMAutoHeightImageView ivTippingBoard = ViewBindings.findChildViewById(rootView, id);
      if (ivTippingBoard == null) {
        break missingId;
      }

      id = R.id.ivTippingCount;
      XMAutoHeightImageView ivTippingCount = ViewBindings.findChildViewById(rootView, id);
      if (ivTippingCount == null) {
        break missingId;
      }

      id = R.id.ivTippingIcon;
      ImageFilterView ivTippingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTippingIcon == null) {
        break missingId;
      }

      id = R.id.spaceSideBar;
      Space spaceSideBar = ViewBindings.findChildViewById(rootView, id);
      if (spaceSideBar == null) {
        break missingId;
      }

      id = R.id.spaceTippingStart;
      Space spaceTippingStart = ViewBindings.findChildViewById(rootView, id);
      if (spaceTippingStart == null) {
        break missingId;
      }

      id = R.id.tvChooseIndex;
      AppCompatTextView tvChooseIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseIndex == null) {
        break missingId;
      }

      id = R.id.tvCurrentIndex;
      AppCompatTextView tvCurrentIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentIndex == null) {
        break missingId;
      }

      id = R.id.tvDramaFavorite;
      AppCompatTextView tvDramaFavorite = ViewBindings.findChildViewById(rootView, id);
      if (tvDramaFavorite == null) {
        break missingId;
      }

      id = R.id.tvDramaInfo;
      TextView tvDramaInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDramaInfo == null) {
        break missingId;
      }

      id = R.id.tvDramaTipping;
      AppCompatTextView tvDramaTipping = ViewBindings.findChildViewById(rootView, id);
      if (tvDramaTipping == null) {
        break missingId;
      }

      id = R.id.tvTippingName;
      TextView tvTippingName = ViewBindings.findChildViewById(rootView, id);
      if (tvTippingName == null) {
        break missingId;
      }

      id = R.id.tvTippingNickname;
      TextView tvTippingNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvTippingNickname == null) {
        break missingId;
      }

      id = R.id.viewAutoFitStatus;
      XMAutoFitStatusHeightView viewAutoFitStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewAutoFitStatus == null) {
        break missingId;
      }

      id = R.id.viewLocked;
      View viewLocked = ViewBindings.findChildViewById(rootView, id);
      if (viewLocked == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, after all
      // lookups have already passed.
      return new ActivityDramaPlayerBinding((ConstraintLayout) rootView, cpvPlayCoinProgress,
          flDramaContainer, groupPlayCoin, groupTippingInfo, ivPlayCoinIcon, ivTippingAvatar,
          ivTippingBoard, ivTippingCount, ivTippingIcon, spaceSideBar, spaceTippingStart,
          tvChooseIndex, tvCurrentIndex, tvDramaFavorite, tvDramaInfo, tvDramaTipping,
          tvTippingName, tvTippingNickname, viewAutoFitStatus, viewLocked);
    }
    // Turns the numeric id into its resource name, of the form package:id/entry. For example, if
    // flDramaContainer is the first view missing, the first lookup passed, id still holds
    // R.id.flDramaContainer, and the name ends in id/flDramaContainer.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at once instead of returning a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
