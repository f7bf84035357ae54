/*
 * Binds the insufficient gold coin dialog layout, eight required children under a
 * constraint-layout root, to typed fields: six image views and two text views. Both inflate
 * overloads route into bind, which is also the entry point for an already inflated view. bind
 * checks each child in declaration order and stops at the first gap to throw with that view's
 * resource name, so a binding object never exists with a missing view.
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

public final class DialogGoldCoinInsufficientBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final XMAutoHeightImageView ivClose;

  @NonNull
  public final XMAutoHeightImageView ivCoinIcon;

  @NonNull
  public final XMAutoHeightImageView ivDialogBg;

  @NonNull
  public final XMAutoHeightImageView ivHighestBubble;

  @NonNull
  public final ImageFilterView ivHighestIcon;

  @NonNull
  public final ImageFilterView ivOperationVideoAd;

  @NonNull
  public final TextView tvHighestText;

  @NonNull
  public final TextView tvOperationAccelerate;

  /**
   * Only bind calls this, after all eight lookups succeeded, so none of the arguments is null.
   */
  private DialogGoldCoinInsufficientBinding(@NonNull ConstraintLayout rootView,
      @NonNull XMAutoHeightImageView ivClose, @NonNull XMAutoHeightImageView ivCoinIcon,
      @NonNull XMAutoHeightImageView ivDialogBg, @NonNull XMAutoHeightImageView ivHighestBubble,
      @NonNull ImageFilterView ivHighestIcon, @NonNull ImageFilterView ivOperationVideoAd,
      @NonNull TextView tvHighestText, @NonNull TextView tvOperationAccelerate) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivCoinIcon = ivCoinIcon;
    this.ivDialogBg = ivDialogBg;
    this.ivHighestBubble = ivHighestBubble;
    this.ivHighestIcon = ivHighestIcon;
    this.ivOperationVideoAd = ivOperationVideoAd;
    this.tvHighestText = tvHighestText;
    this.tvOperationAccelerate = tvOperationAccelerate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view that bind received, so it can be passed to a dialog or container
    // as the content view.
    return rootView;
  }

  @NonNull
  public static DialogGoldCoinInsufficientBinding inflate(@NonNull LayoutInflater inflater) {
    // With parent null, the root gets no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGoldCoinInsufficientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the root, not the parent, comes back from inflate and can be
    // handed to bind. Attaching, when requested, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_gold_coin_insufficient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGoldCoinInsufficientBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // Each step records its id before searching, so a break leaves id pointing at the view that
    // was not found. With several views missing, the earlier one in this order wins: if both
    // ivCoinIcon and tvHighestText are missing, ivCoinIcon is reported.
    missingId: {
      id = R.id.ivClose;
      XMAutoHeightImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCoinIcon;
      XMAutoHeightImageView ivCoinIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCoinIcon == null) {
        break missingId;
      }

      id = R.id.ivDialogBg;
      XMAutoHeightImageView ivDialogBg = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogBg == null) {
        break missingId;
      }

      id = R.id.ivHighestBubble;
      XMAutoHeightImageView ivHighestBubble = ViewBindings.findChildViewById(rootView, id);
      if (ivHighestBubble == null) {
        break missingId;
      }

      id = R.id.ivHighestIcon;
      ImageFilterView ivHighestIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHighestIcon == null) {
        break missingId;
      }

      id = R.id.ivOperationVideoAd;
      ImageFilterView ivOperationVideoAd = ViewBindings.findChildViewById(rootView, id);
      if (ivOperationVideoAd == null) {
        break missingId;
      }

      id = R.id.tvHighestText;
      TextView tvHighestText = ViewBindings.findChildViewById(rootView, id);
      if (tvHighestText == null) {
        break missingId;
      }

      id = R.id.tvOperationAccelerate;
      TextView tvOperationAccelerate = ViewBindings.findChildViewById(rootView, id);
      if (tvOperationAccelerate == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; otherwise a
      // ClassCastException is thrown here.
      return new DialogGoldCoinInsufficientBinding((ConstraintLayout) rootView, ivClose, ivCoinIcon,
          ivDialogBg, ivHighestBubble, ivHighestIcon, ivOperationVideoAd, tvHighestText,
          tvOperationAccelerate);
    }
    // Builds the error text from the resource name, which includes package, type and entry, so the
    // message identifies the exact id in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
