/*
 * Holds typed references to the five views of one withdraw config list item, built from
 * R.layout.item_withdraw_config. inflate creates the item's view tree and passes it to bind. bind
 * looks up each child by id, then either constructs the binding with all of them or throws a
 * NullPointerException naming the first missing id.
 */
package com.garvarel.withdraw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvarel.withdraw.R;

public final class ItemWithdrawConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView ivBoard;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final AppCompatTextView tvLoginDay;

  @NonNull
  public final TextView tvUnit;

  private ItemWithdrawConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView ivBoard, @NonNull TextView tvAmount, @NonNull TextView tvLabel,
      @NonNull AppCompatTextView tvLoginDay, @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.ivBoard = ivBoard;
    this.tvAmount = tvAmount;
    this.tvLabel = tvLabel;
    this.tvLoginDay = tvLoginDay;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWithdrawConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWithdrawConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout params; a parent that adds its own
    // children, such as a RecyclerView, needs attachToParent false here, and a null parent is
    // allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.item_withdraw_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWithdrawConfigBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // On a miss the break leaves id set to the absent view's id; for example, if tvLoginDay is
    // missing, ivBoard through tvLabel are found, the message names tvLoginDay, and tvUnit is
    // never looked up.
    missingId: {
      id = R.id.ivBoard;
      ImageFilterView ivBoard = ViewBindings.findChildViewById(rootView, id);
      if (ivBoard == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvLoginDay;
      AppCompatTextView tvLoginDay = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginDay == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here,
      // after all lookups have succeeded.
      return new ItemWithdrawConfigBinding((ConstraintLayout) rootView, ivBoard, tvAmount, tvLabel,
          tvLoginDay, tvUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
