/*
 * Binds the dialog_withdraw_super_red_task layout: it holds the ConstraintLayout root and ten
 * named children, among them a Space and a WithdrawSuperRedTaskStageView. Inflation goes through
 * one of the inflate overloads, and bind then looks up each child in declaration order. If every
 * lookup succeeds, bind passes the results to the private constructor; otherwise it throws, naming
 * the first id it could not find. The fields are final and public, so callers reach each child
 * directly after binding.
 */
package com.garvarel.withdraw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvarel.withdraw.R;
import com.garvarel.withdraw.widget.WithdrawSuperRedTaskStageView;
import com.misano.library.view.XMAutoHeightImageView;

public final class DialogWithdrawSuperRedTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final XMAutoHeightImageView ivClose;

  @NonNull
  public final XMAutoHeightImageView ivDialogBg;

  @NonNull
  public final XMAutoHeightImageView ivOperation;

  /**
   * An android.widget.Space takes part in layout but draws nothing, so this field is mainly useful
   * for reading or changing layout parameters.
   */
  @NonNull
  public final Space spaceOperation;

  /**
   * Typed as the widget's own class, so callers use its API without casting.
   */
  @NonNull
  public final WithdrawSuperRedTaskStageView stageView;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvAmountUnit;

  @NonNull
  public final TextView tvExperience;

  @NonNull
  public final TextView tvExtraDesc;

  @NonNull
  public final TextView tvOperation;

  /**
   * Private: bind supplies every argument only after checking that none is null.
   */
  private DialogWithdrawSuperRedTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull XMAutoHeightImageView ivClose, @NonNull XMAutoHeightImageView ivDialogBg,
      @NonNull XMAutoHeightImageView ivOperation, @NonNull Space spaceOperation,
      @NonNull WithdrawSuperRedTaskStageView stageView, @NonNull TextView tvAmount,
      @NonNull TextView tvAmountUnit, @NonNull TextView tvExperience,
      @NonNull TextView tvExtraDesc, @NonNull TextView tvOperation) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivDialogBg = ivDialogBg;
    this.ivOperation = ivOperation;
    this.spaceOperation = spaceOperation;
    this.stageView = stageView;
    this.tvAmount = tvAmount;
    this.tvAmountUnit = tvAmountUnit;
    this.tvExperience = tvExperience;
    this.tvExtraDesc = tvExtraDesc;
    this.tvOperation = tvOperation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithdrawSuperRedTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root carries no container LayoutParams and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithdrawSuperRedTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size LayoutParams to that container while
    // leaving attachment to addView; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_withdraw_super_red_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing child ends in NullPointerException and a root that is not a ConstraintLayout in
   * ClassCastException, so no partly filled binding is ever returned.
   */
  @NonNull
  public static DialogWithdrawSuperRedTaskBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each break jumps past the return to the throw, with id left on the child that failed.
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
      XMAutoHeightImageView ivOperation = ViewBindings.findChildViewById(rootView, id);
      if (ivOperation == null) {
        break missingId;
      }

      id = R.id.spaceOperation;
      Space spaceOperation = ViewBindings.findChildViewById(rootView, id);
      if (spaceOperation == null) {
        break missingId;
      }

      // If every earlier view is present but stageView is not, the block exits here with id equal
      // to R.id.stageView, and the four text views after it are never searched.
      id = R.id.stageView;
      WithdrawSuperRedTaskStageView stageView = ViewBindings.findChildViewById(rootView, id);
      if (stageView == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvAmountUnit;
      TextView tvAmountUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountUnit == null) {
        break missingId;
      }

      id = R.id.tvExperience;
      TextView tvExperience = ViewBindings.findChildViewById(rootView, id);
      if (tvExperience == null) {
        break missingId;
      }

      id = R.id.tvExtraDesc;
      TextView tvExtraDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvExtraDesc == null) {
        break missingId;
      }

      id = R.id.tvOperation;
      TextView tvOperation = ViewBindings.findChildViewById(rootView, id);
      if (tvOperation == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view.
      return new DialogWithdrawSuperRedTaskBinding((ConstraintLayout) rootView, ivClose, ivDialogBg,
          ivOperation, spaceOperation, stageView, tvAmount, tvAmountUnit, tvExperience, tvExtraDesc,
          tvOperation);
    }
    // Gives the full package:type/entry resource name, so the message identifies the child by name
    // rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
