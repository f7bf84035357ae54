/*
 * Holds direct, typed references to every view with an ID in the dialog_short_video_welfare
 * layout, so callers avoid repeated lookups. Either inflate overload builds the view tree and
 * passes its root to bind. bind looks up each required child by ID in a fixed order and hands the
 * results to the private constructor. If an ID is absent, the lookups stop at that view and an
 * exception names its resource; otherwise every field is final and was checked as non-null.
 */
package com.garvarel.drama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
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
import com.misano.library.view.XMAutoHeightImageView;

public final class DialogShortVideoWelfareBinding implements ViewBinding {
  /**
   * Root of the bound tree, private and returned through getRoot; its static type is
   * ConstraintLayout because bind casts the root view to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group applies its visibility to all the views it references, so the
   * withdraw-progress section can be shown or hidden through this one field.
   */
  @NonNull
  public final Group groupWithdrawProgress;

  /**
   * The close button is an ImageFilterView in this dialog, while both ad-unlock dialog bindings
   * type their ivClose as XMAutoHeightImageView, so code shared between them cannot assume one
   * type.
   */
  @NonNull
  public final ImageFilterView ivClose;

  @NonNull
  public final XMAutoHeightImageView ivDialogBg;

  @NonNull
  public final XMAutoHeightImageView ivLight;

  @NonNull
  public final XMAutoHeightImageView ivOperation;

  @NonNull
  public final XMAutoHeightImageView ivProgressBg;

  @NonNull
  public final ImageFilterView ivProgressBoard;

  @NonNull
  public final XMAutoHeightImageView ivRed;

  @NonNull
  public final XMAutoHeightImageView ivTitle;

  @NonNull
  public final XMAutoHeightImageView ivWeChat;

  /**
   * The progress value set on this bar and the text in tvWithdrawProgressPercent are separate
   * views, and nothing in this class keeps them in step.
   */
  @NonNull
  public final ProgressBar pbProgress;

  /**
   * A Space draws nothing; it is exposed so code can read or adjust the position or size it
   * occupies in the layout.
   */
  @NonNull
  public final Space spaceRed;

  @NonNull
  public final TextView tvRewardNum;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvWithdraw;

  @NonNull
  public final TextView tvWithdrawDesc;

  @NonNull
  public final TextView tvWithdrawProgressLabel;

  @NonNull
  public final TextView tvWithdrawProgressPercent;

  /**
   * Only bind calls this, after every lookup succeeded, which is why all fields can be marked
   * NonNull.
   */
  private DialogShortVideoWelfareBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupWithdrawProgress, @NonNull ImageFilterView ivClose,
      @NonNull XMAutoHeightImageView ivDialogBg, @NonNull XMAutoHeightImageView ivLight,
      @NonNull XMAutoHeightImageView ivOperation, @NonNull XMAutoHeightImageView ivProgressBg,
      @NonNull ImageFilterView ivProgressBoard, @NonNull XMAutoHeightImageView ivRed,
      @NonNull XMAutoHeightImageView ivTitle, @NonNull XMAutoHeightImageView ivWeChat,
      @NonNull ProgressBar pbProgress, @NonNull Space spaceRed, @NonNull TextView tvRewardNum,
      @NonNull TextView tvTimer, @NonNull TextView tvWithdraw, @NonNull TextView tvWithdrawDesc,
      @NonNull TextView tvWithdrawProgressLabel, @NonNull TextView tvWithdrawProgressPercent) {
    this.rootView = rootView;
    this.groupWithdrawProgress = groupWithdrawProgress;
    this.ivClose = ivClose;
    this.ivDialogBg = ivDialogBg;
    this.ivLight = ivLight;
    this.ivOperation = ivOperation;
    this.ivProgressBg = ivProgressBg;
    this.ivProgressBoard = ivProgressBoard;
    this.ivRed = ivRed;
    this.ivTitle = ivTitle;
    this.ivWeChat = ivWeChat;
    this.pbProgress = pbProgress;
    this.spaceRed = spaceRed;
    this.tvRewardNum = tvRewardNum;
    this.tvTimer = tvTimer;
    this.tvWithdraw = tvWithdraw;
    this.tvWithdrawDesc = tvWithdrawDesc;
    this.tvWithdrawProgressLabel = tvWithdrawProgressLabel;
    this.tvWithdrawProgressPercent = tvWithdrawProgressPercent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the root's layout_ attributes have no
   * parent to build LayoutParams from until the caller adds the view to a container.
   */
  @NonNull
  public static DialogShortVideoWelfareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the root is added to parent, so parent must then be non-null
   * because it is dereferenced.
   */
  @NonNull
  public static DialogShortVideoWelfareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand keeps root pointing at the inflated layout; with
    // true, LayoutInflater would return parent instead, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.dialog_short_video_welfare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShortVideoWelfareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, so the code after
    // the block runs only when a view is missing.
    missingId: {
      // id is assigned before each lookup and left untouched after a failure, so when control
      // leaves the block it still holds the ID that was not found; lookups run in this order and
      // only the first missing view is reported.
      id = R.id.groupWithdrawProgress;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when there is no match.
      Group groupWithdrawProgress = ViewBindings.findChildViewById(rootView, id);
      if (groupWithdrawProgress == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageFilterView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivDialogBg;
      XMAutoHeightImageView ivDialogBg = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogBg == null) {
        break missingId;
      }

      id = R.id.ivLight;
      XMAutoHeightImageView ivLight = ViewBindings.findChildViewById(rootView, id);
      if (ivLight == null) {
        break missingId;
      }

      id = R.id.ivOperation;
      XMAutoHeightImageView ivOperation = ViewBindings.findChildViewById(rootView, id);
      if (ivOperation == null) {
        break missingId;
      }

      id = R.id.ivProgressBg;
      XMAutoHeightImageView ivProgressBg = ViewBindings.findChildViewById(rootView, id);
      if (ivProgressBg == null) {
        break missingId;
      }

      id = R.id.ivProgressBoard;
      ImageFilterView ivProgressBoard = ViewBindings.findChildViewById(rootView, id);
      if (ivProgressBoard == null) {
        break missingId;
      }

      id = R.id.ivRed;
      XMAutoHeightImageView ivRed = ViewBindings.findChildViewById(rootView, id);
      if (ivRed == null) {
        break missingId;
      }

      id = R.id.ivTitle;
      XMAutoHeightImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.ivWeChat;
      XMAutoHeightImageView ivWeChat = ViewBindings.findChildViewById(rootView, id);
      if (ivWeChat == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.spaceRed;
      Space spaceRed = ViewBindings.findChildViewById(rootView, id);
      if (spaceRed == null) {
        break missingId;
      }

      id = R.id.tvRewardNum;
      TextView tvRewardNum = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardNum == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tvWithdraw;
      TextView tvWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdraw == null) {
        break missingId;
      }

      id = R.id.tvWithdrawDesc;
      TextView tvWithdrawDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawDesc == null) {
        break missingId;
      }

      id = R.id.tvWithdrawProgressLabel;
      TextView tvWithdrawProgressLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawProgressLabel == null) {
        break missingId;
      }

      id = R.id.tvWithdrawProgressPercent;
      TextView tvWithdrawProgressPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawProgressPercent == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new DialogShortVideoWelfareBinding((ConstraintLayout) rootView, groupWithdrawProgress,
          ivClose, ivDialogBg, ivLight, ivOperation, ivProgressBg, ivProgressBoard, ivRed, ivTitle,
          ivWeChat, pbProgress, spaceRed, tvRewardNum, tvTimer, tvWithdraw, tvWithdrawDesc,
          tvWithdrawProgressLabel, tvWithdrawProgressPercent);
    }
    // Turns the failed numeric ID into its full resource name. If ivClose were missing, id would
    // be R.id.ivClose and the name would have the form package:id/ivClose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
