/*
 * Binds the dialog_withdraw_task layout: it holds the ConstraintLayout root and ten named
 * children, among them image, progress and text views. Inflation runs through the inflate
 * overloads, which always delegate to bind. bind searches for each id in a fixed order and stops
 * at the first one not found, so a returned binding always has every field set. After that,
 * callers work only through the public final fields and getRoot.
 */
package com.garvarel.withdraw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvarel.withdraw.R;
import com.misano.library.view.XMAutoHeightImageView;

public final class DialogWithdrawTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final XMAutoHeightImageView ivClose;

  @NonNull
  public final XMAutoHeightImageView ivDialogBg;

  @NonNull
  public final ImageFilterView ivOperation;

  @NonNull
  public final ImageFilterView ivTaskBoard;

  @NonNull
  public final ImageFilterView ivTaskIcon;

  @NonNull
  public final ProgressBar pbTaskProgress;

  @NonNull
  public final TextView tvTaskName;

  @NonNull
  public final TextView tvTaskProgress;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  /**
   * Private; bind calls it once all ten children have been found.
   */
  private DialogWithdrawTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull XMAutoHeightImageView ivClose, @NonNull XMAutoHeightImageView ivDialogBg,
      @NonNull ImageFilterView ivOperation, @NonNull ImageFilterView ivTaskBoard,
      @NonNull ImageFilterView ivTaskIcon, @NonNull ProgressBar pbTaskProgress,
      @NonNull TextView tvTaskName, @NonNull TextView tvTaskProgress, @NonNull TextView tvTitle1,
      @NonNull TextView tvTitle2) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivDialogBg = ivDialogBg;
    this.ivOperation = ivOperation;
    this.ivTaskBoard = ivTaskBoard;
    this.ivTaskIcon = ivTaskIcon;
    this.pbTaskProgress = pbTaskProgress;
    this.tvTaskName = tvTaskName;
    this.tvTaskProgress = tvTaskProgress;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root bind received, and every field refers to a view inside that tree.
    return rootView;
  }

  @NonNull
  public static DialogWithdrawTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container LayoutParams and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithdrawTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs LayoutParams only; attaching is left to addView when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_withdraw_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, or the cast in the return throws ClassCastException.
   */
  @NonNull
  public static DialogWithdrawTaskBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Labeled block: a break skips the return and reaches the throw, with id naming the child just
    // found missing.
    missingId: {
      id = R.id.ivClose;
      XMAutoHeightImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivDialogBg;
      XMAutoHeightImageView ivDialogBg = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogBg == null) {
        break missingId;
      }

      id = R.id.ivOperation;
      ImageFilterView ivOperation = ViewBindings.findChildViewById(rootView, id);
      if (ivOperation == null) {
        break missingId;
      }

      id = R.id.ivTaskBoard;
      ImageFilterView ivTaskBoard = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskBoard == null) {
        break missingId;
      }

      id = R.id.ivTaskIcon;
      ImageFilterView ivTaskIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskIcon == null) {
        break missingId;
      }

      // If ivClose through ivTaskIcon are present but pbTaskProgress is not, the block exits with
      // id equal to R.id.pbTaskProgress, and tvTaskName through tvTitle2 are not looked up.
      id = R.id.pbTaskProgress;
      ProgressBar pbTaskProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbTaskProgress == null) {
        break missingId;
      }

      id = R.id.tvTaskName;
      TextView tvTaskName = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskName == null) {
        break missingId;
      }

      id = R.id.tvTaskProgress;
      TextView tvTaskProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskProgress == null) {
        break missingId;
      }

      id = R.id.tvTitle1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tvTitle2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeeded.
      return new DialogWithdrawTaskBinding((ConstraintLayout) rootView, ivClose, ivDialogBg,
          ivOperation, ivTaskBoard, ivTaskIcon, pbTaskProgress, tvTaskName, tvTaskProgress, tvTitle1,
          tvTitle2);
    }
    // The int id is turned into its package:type/entry resource name so the exception message
    // names the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
