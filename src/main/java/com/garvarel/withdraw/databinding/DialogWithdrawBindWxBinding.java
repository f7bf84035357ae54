/*
 * Binds the dialog_withdraw_bind_wx layout: it holds its ConstraintLayout root and five named
 * children. The inflate overloads create the view tree, and bind resolves each child in a fixed
 * order, building the binding only if all of them are present.
 */
package com.garvarel.withdraw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvarel.withdraw.R;
import com.misano.library.view.XMAutoHeightImageView;

public final class DialogWithdrawBindWxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final XMAutoHeightImageView ivCircleLight;

  @NonNull
  public final XMAutoHeightImageView ivClose;

  @NonNull
  public final XMAutoHeightImageView ivDialogBg;

  @NonNull
  public final XMAutoHeightImageView ivProtocolCheck;

  @NonNull
  public final TextView tvProtocol;

  /**
   * Private; only bind reaches it, and only after all five lookups succeeded.
   */
  private DialogWithdrawBindWxBinding(@NonNull ConstraintLayout rootView,
      @NonNull XMAutoHeightImageView ivCircleLight, @NonNull XMAutoHeightImageView ivClose,
      @NonNull XMAutoHeightImageView ivDialogBg, @NonNull XMAutoHeightImageView ivProtocolCheck,
      @NonNull TextView tvProtocol) {
    this.rootView = rootView;
    this.ivCircleLight = ivCircleLight;
    this.ivClose = ivClose;
    this.ivDialogBg = ivDialogBg;
    this.ivProtocolCheck = ivProtocolCheck;
    this.tvProtocol = tvProtocol;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithdrawBindWxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithdrawBindWxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams here; attaching happens through addView, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_withdraw_bind_wx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, or the cast in the return throws ClassCastException.
   */
  @NonNull
  public static DialogWithdrawBindWxBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A break leaves the block with id set to the child that was not found; for example, a missing
    // ivProtocolCheck exits with id equal to R.id.ivProtocolCheck, and tvProtocol is never looked
    // up.
    missingId: {
      id = R.id.ivCircleLight;
      XMAutoHeightImageView ivCircleLight = ViewBindings.findChildViewById(rootView, id);
      if (ivCircleLight == null) {
        break missingId;
      }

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

      id = R.id.ivProtocolCheck;
      XMAutoHeightImageView ivProtocolCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivProtocolCheck == null) {
        break missingId;
      }

      id = R.id.tvProtocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      return new DialogWithdrawBindWxBinding((ConstraintLayout) rootView, ivCircleLight, ivClose,
          ivDialogBg, ivProtocolCheck, tvProtocol);
    }
    // Converts the int id to its full package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
