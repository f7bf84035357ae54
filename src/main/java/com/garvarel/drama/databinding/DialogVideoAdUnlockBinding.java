/*
 * Binds the dialog_video_ad_unlock layout. inflate builds the tree and passes its root to bind,
 * which finds the eight required children by ID in declaration order and hands them to the private
 * constructor. A missing child stops the lookups and raises an exception naming that ID; otherwise
 * every public field is final and non-null.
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

public final class DialogVideoAdUnlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final XMAutoHeightImageView ivClose;

  @NonNull
  public final XMAutoHeightImageView ivDialogBg;

  @NonNull
  public final XMAutoHeightImageView ivLock;

  /**
   * The operation image is an ImageFilterView and its text is the separate tvOperation, so
   * changing one does not change the other.
   */
  @NonNull
  public final ImageFilterView ivOperation;

  /**
   * Both Space fields draw nothing; they are bound so their layout positions or sizes can be read
   * or changed.
   */
  @NonNull
  public final Space spaceBodyTop;

  @NonNull
  public final Space spaceClose;

  @NonNull
  public final TextView tvOperation;

  @NonNull
  public final TextView tvUnlockContent;

  /**
   * Called only from bind, after each lookup returned non-null.
   */
  private DialogVideoAdUnlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull XMAutoHeightImageView ivClose, @NonNull XMAutoHeightImageView ivDialogBg,
      @NonNull XMAutoHeightImageView ivLock, @NonNull ImageFilterView ivOperation,
      @NonNull Space spaceBodyTop, @NonNull Space spaceClose, @NonNull TextView tvOperation,
      @NonNull TextView tvUnlockContent) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivDialogBg = ivDialogBg;
    this.ivLock = ivLock;
    this.ivOperation = ivOperation;
    this.spaceBodyTop = spaceBodyTop;
    this.spaceClose = spaceClose;
    this.tvOperation = tvOperation;
    this.tvUnlockContent = tvUnlockContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoAdUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it. The
   * layout itself is always inflated unattached, so root stays the dialog's own root rather than
   * parent.
   */
  @NonNull
  public static DialogVideoAdUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_video_ad_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoAdUnlockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out here with id still set to the missing view, skipping the return;
    // the first missing view in this order is the one reported.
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

      // The cast requires the root to be a ConstraintLayout; otherwise it throws
      // ClassCastException.
      return new DialogVideoAdUnlockBinding((ConstraintLayout) rootView, ivClose, ivDialogBg,
          ivLock, ivOperation, spaceBodyTop, spaceClose, tvOperation, tvUnlockContent);
    }
    // getResourceName gives the full name, for example package:id/spaceClose when that Space is
    // absent, and the failure surfaces as a NullPointerException rather than a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
