/*
 * Binds the dialog_video_ad_unlock_success layout. Its fields match DialogVideoAdUnlockBinding's
 * in name and view class, plus tvWatchPlaylet. Code written for one cannot take the other, because
 * they share no type beyond ViewBinding. inflate builds the tree and passes its root to bind,
 * which finds all nine children by ID in order and constructs the binding, or throws naming the
 * first missing ID.
 */
package com.garvarel.drama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvarel.drama.R;
import com.misano.library.view.XMAutoHeightImageView;

public final class DialogVideoAdUnlockSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final XMAutoHeightImageView ivClose;

  @NonNull
  public final XMAutoHeightImageView ivDialogBg;

  @NonNull
  public final XMAutoHeightImageView ivLock;

  @NonNull
  public final ImageFilterView ivOperation;

  @NonNull
  public final Space spaceBodyTop;

  @NonNull
  public final Space spaceClose;

  @NonNull
  public final TextView tvOperation;

  @NonNull
  public final TextView tvUnlockContent;

  /**
   * The only view not in DialogVideoAdUnlockBinding; a layout without it fails to bind with an
   * error naming tvWatchPlaylet.
   */
  @NonNull
  public final TextView tvWatchPlaylet;

  /**
   * Private; bind is the sole caller and invokes it only once all nine views are found, so none of
   * the fields is null.
   */
  private DialogVideoAdUnlockSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull XMAutoHeightImageView ivClose, @NonNull XMAutoHeightImageView ivDialogBg,
      @NonNull XMAutoHeightImageView ivLock, @NonNull ImageFilterView ivOperation,
      @NonNull Space spaceBodyTop, @NonNull Space spaceClose, @NonNull TextView tvOperation,
      @NonNull TextView tvUnlockContent, @NonNull TextView tvWatchPlaylet) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivDialogBg = ivDialogBg;
    this.ivLock = ivLock;
    this.ivOperation = ivOperation;
    this.spaceBodyTop = spaceBodyTop;
    this.spaceClose = spaceClose;
    this.tvOperation = tvOperation;
    this.tvUnlockContent = tvUnlockContent;
    this.tvWatchPlaylet = tvWatchPlaylet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoAdUnlockSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachment off so root is always the layout's own root, then adds it to parent
   * if requested; parent must be non-null in that case.
   */
  @NonNull
  public static DialogVideoAdUnlockSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_video_ad_unlock_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoAdUnlockSuccessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this block with id naming the view not found, which skips
    // the return and falls through to the error path.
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

      id = R.id.ivLock;
      XMAutoHeightImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.ivOperation;
      ImageFilterView ivOperation = ViewBindings.findChildViewById(rootView, id);
      if (ivOperation == null) {
        break missingId;
      }

      id = R.id.spaceBodyTop;
      Space spaceBodyTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceBodyTop == null) {
        break missingId;
      }

      id = R.id.spaceClose;
      Space spaceClose = ViewBindings.findChildViewById(rootView, id);
      if (spaceClose == null) {
        break missingId;
      }

      id = R.id.tvOperation;
      TextView tvOperation = ViewBindings.findChildViewById(rootView, id);
      if (tvOperation == null) {
        break missingId;
      }

      id = R.id.tvUnlockContent;
      TextView tvUnlockContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockContent == null) {
        break missingId;
      }

      // Checked last, so if several views are missing, an earlier one is reported instead.
      id = R.id.tvWatchPlaylet;
      TextView tvWatchPlaylet = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchPlaylet == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new DialogVideoAdUnlockSuccessBinding((ConstraintLayout) rootView, ivClose, ivDialogBg,
          ivLock, ivOperation, spaceBodyTop, spaceClose, tvOperation, tvUnlockContent,
          tvWatchPlaylet);
    }
    // Resolves the numeric ID to a name of the form package:id/entry, for example
    // package:id/tvWatchPlaylet, before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
