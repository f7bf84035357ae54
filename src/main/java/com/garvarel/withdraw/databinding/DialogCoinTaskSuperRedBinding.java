/*
 * Binds the super-red coin task dialog layout, a constraint-layout root with seven required
 * children including a task stage view, to typed fields. inflate creates the view tree, optionally
 * attaches it, and hands it to bind; bind can also be called on a view inflated elsewhere. bind
 * looks up the seven children in a fixed order and returns a binding only if all of them exist.
 * The first missing one stops the search, and its resource name goes into a NullPointerException.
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
import com.garvarel.withdraw.widget.CoinTaskSuperRedTaskStageView;
import com.misano.library.view.XMAutoHeightImageView;

public final class DialogCoinTaskSuperRedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final XMAutoHeightImageView ivClose;

  @NonNull
  public final XMAutoHeightImageView ivDialogBg;

  @NonNull
  public final ImageFilterView ivOperation;

  @NonNull
  public final ImageFilterView ivStepBoard;

  /**
   * The lookup casts to this type, so the layout element with id stageView must be this view class
   * or a subclass.
   */
  @NonNull
  public final CoinTaskSuperRedTaskStageView stageView;

  @NonNull
  public final TextView tvExperienceSeconds;

  @NonNull
  public final TextView tvOperation;

  private DialogCoinTaskSuperRedBinding(@NonNull ConstraintLayout rootView,
      @NonNull XMAutoHeightImageView ivClose, @NonNull XMAutoHeightImageView ivDialogBg,
      @NonNull ImageFilterView ivOperation, @NonNull ImageFilterView ivStepBoard,
      @NonNull CoinTaskSuperRedTaskStageView stageView, @NonNull TextView tvExperienceSeconds,
      @NonNull TextView tvOperation) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivDialogBg = ivDialogBg;
    this.ivOperation = ivOperation;
    this.ivStepBoard = ivStepBoard;
    this.stageView = stageView;
    this.tvExperienceSeconds = tvExperienceSeconds;
    this.tvOperation = tvOperation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCoinTaskSuperRedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCoinTaskSuperRedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so inflate returns the dialog root itself; the parent, when given, only
    // shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.dialog_coin_task_super_red, parent, false);
    // Attaching happens manually after inflation; a true flag with a null parent would fail on
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCoinTaskSuperRedBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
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

      id = R.id.ivStepBoard;
      ImageFilterView ivStepBoard = ViewBindings.findChildViewById(rootView, id);
      if (ivStepBoard == null) {
        break missingId;
      }

      id = R.id.stageView;
      CoinTaskSuperRedTaskStageView stageView = ViewBindings.findChildViewById(rootView, id);
      if (stageView == null) {
        break missingId;
      }

      id = R.id.tvExperienceSeconds;
      TextView tvExperienceSeconds = ViewBindings.findChildViewById(rootView, id);
      if (tvExperienceSeconds == null) {
        break missingId;
      }

      id = R.id.tvOperation;
      TextView tvOperation = ViewBindings.findChildViewById(rootView, id);
      if (tvOperation == null) {
        break missingId;
      }

      // Every local here is non-null, since each null result left the block before this point.
      return new DialogCoinTaskSuperRedBinding((ConstraintLayout) rootView, ivClose, ivDialogBg,
          ivOperation, ivStepBoard, stageView, tvExperienceSeconds, tvOperation);
    }
    // The message is fixed text plus the resource name, so a missing tvOperation yields one ending
    // in id/tvOperation. The exception is thrown rather than returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
