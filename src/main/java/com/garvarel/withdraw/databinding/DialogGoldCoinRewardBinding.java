/*
 * Binds the dialog_gold_coin_reward layout: it holds the ConstraintLayout root plus a typed
 * reference to each of nineteen named child views. Both inflate overloads end in bind, and bind is
 * the only place the children are resolved. It looks up each id under the root in a fixed order,
 * then either hands all of them to the private constructor or throws on the first one that is
 * absent. Callers read the public final fields instead of calling findViewById themselves. Those
 * fields are never reassigned, so a binding stays tied to the one view tree it was built from.
 */
package com.garvarel.withdraw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvarel.withdraw.R;
import com.misano.library.view.XMAutoHeightImageView;

/**
 * Final and built only through bind, so every instance has passed the presence check for all
 * nineteen ids.
 */
public final class DialogGoldCoinRewardBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed as ConstraintLayout because bind
   * casts the bound view to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group draws nothing itself; visibility set on it is applied to the views it
   * references.
   */
  @NonNull
  public final Group groupBoard;

  @NonNull
  public final ImageFilterView ivBoard;

  @NonNull
  public final XMAutoHeightImageView ivClose;

  @NonNull
  public final XMAutoHeightImageView ivDialogBg;

  @NonNull
  public final XMAutoHeightImageView ivHighestBubble;

  @NonNull
  public final ImageFilterView ivHighestIcon;

  @NonNull
  public final ImageFilterView ivOperationAccelerate;

  @NonNull
  public final ImageFilterView ivOperationVideoAd;

  @NonNull
  public final XMAutoHeightImageView ivRedIcon;

  @NonNull
  public final ImageFilterView ivSmallBubble;

  @NonNull
  public final XMAutoHeightImageView ivTitle;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TextView tvCoinCount;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvHighestText;

  @NonNull
  public final TextView tvOperationNormalReceive;

  /**
   * Declared as AppCompatTextView rather than TextView, so callers get the AppCompat text API on
   * this one field without a cast.
   */
  @NonNull
  public final AppCompatTextView tvProgress;

  @NonNull
  public final TextView tvSymbol;

  @NonNull
  public final TextView tvWithdraw;

  private DialogGoldCoinRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupBoard, @NonNull ImageFilterView ivBoard,
      @NonNull XMAutoHeightImageView ivClose, @NonNull XMAutoHeightImageView ivDialogBg,
      @NonNull XMAutoHeightImageView ivHighestBubble, @NonNull ImageFilterView ivHighestIcon,
      @NonNull ImageFilterView ivOperationAccelerate, @NonNull ImageFilterView ivOperationVideoAd,
      @NonNull XMAutoHeightImageView ivRedIcon, @NonNull ImageFilterView ivSmallBubble,
      @NonNull XMAutoHeightImageView ivTitle, @NonNull ProgressBar pbProgress,
      @NonNull TextView tvCoinCount, @NonNull TextView tvDesc, @NonNull TextView tvHighestText,
      @NonNull TextView tvOperationNormalReceive, @NonNull AppCompatTextView tvProgress,
      @NonNull TextView tvSymbol, @NonNull TextView tvWithdraw) {
    this.rootView = rootView;
    this.groupBoard = groupBoard;
    this.ivBoard = ivBoard;
    this.ivClose = ivClose;
    this.ivDialogBg = ivDialogBg;
    this.ivHighestBubble = ivHighestBubble;
    this.ivHighestIcon = ivHighestIcon;
    this.ivOperationAccelerate = ivOperationAccelerate;
    this.ivOperationVideoAd = ivOperationVideoAd;
    this.ivRedIcon = ivRedIcon;
    this.ivSmallBubble = ivSmallBubble;
    this.ivTitle = ivTitle;
    this.pbProgress = pbProgress;
    this.tvCoinCount = tvCoinCount;
    this.tvDesc = tvDesc;
    this.tvHighestText = tvHighestText;
    this.tvOperationNormalReceive = tvOperationNormalReceive;
    this.tvProgress = tvProgress;
    this.tvSymbol = tvSymbol;
    this.tvWithdraw = tvWithdraw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view bind received; every field of this binding lives inside this tree.
    return rootView;
  }

  @NonNull
  public static DialogGoldCoinRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container and is attached nowhere until
    // the caller does it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGoldCoinRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build LayoutParams that fit that container, while
    // attaching is always deferred (false) and done by addView below; attachToParent true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_gold_coin_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and lookup are separate steps, so bind also works on any view whose tree carries
    // these ids.
    return bind(root);
  }

  /**
   * Never returns a partly filled binding: an absent child ends in NullPointerException, and a
   * root that is not a ConstraintLayout fails the cast in the return with ClassCastException.
   */
  @NonNull
  public static DialogGoldCoinRewardBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Labeled block: each break skips the return and lands on the throw below, with id still
    // holding the id that was just looked up and not found.
    missingId: {
      id = R.id.groupBoard;
      Group groupBoard = ViewBindings.findChildViewById(rootView, id);
      if (groupBoard == null) {
        break missingId;
      }

      // Lookups run strictly in this order and stop at the first gap; if groupBoard is found but
      // ivBoard is not, the block exits with id equal to R.id.ivBoard, and the seventeen later ids
      // are never searched.
      id = R.id.ivBoard;
      ImageFilterView ivBoard = ViewBindings.findChildViewById(rootView, id);
      if (ivBoard == null) {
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

      id = R.id.ivOperationAccelerate;
      ImageFilterView ivOperationAccelerate = ViewBindings.findChildViewById(rootView, id);
      if (ivOperationAccelerate == null) {
        break missingId;
      }

      id = R.id.ivOperationVideoAd;
      ImageFilterView ivOperationVideoAd = ViewBindings.findChildViewById(rootView, id);
      if (ivOperationVideoAd == null) {
        break missingId;
      }

      id = R.id.ivRedIcon;
      XMAutoHeightImageView ivRedIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRedIcon == null) {
        break missingId;
      }

      id = R.id.ivSmallBubble;
      ImageFilterView ivSmallBubble = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallBubble == null) {
        break missingId;
      }

      id = R.id.ivTitle;
      XMAutoHeightImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tvCoinCount;
      TextView tvCoinCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinCount == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvHighestText;
      TextView tvHighestText = ViewBindings.findChildViewById(rootView, id);
      if (tvHighestText == null) {
        break missingId;
      }

      id = R.id.tvOperationNormalReceive;
      TextView tvOperationNormalReceive = ViewBindings.findChildViewById(rootView, id);
      if (tvOperationNormalReceive == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      AppCompatTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvSymbol;
      TextView tvSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvSymbol == null) {
        break missingId;
      }

      id = R.id.tvWithdraw;
      TextView tvWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdraw == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups found a view.
      return new DialogGoldCoinRewardBinding((ConstraintLayout) rootView, groupBoard, ivBoard,
          ivClose, ivDialogBg, ivHighestBubble, ivHighestIcon, ivOperationAccelerate,
          ivOperationVideoAd, ivRedIcon, ivSmallBubble, ivTitle, pbProgress, tvCoinCount, tvDesc,
          tvHighestText, tvOperationNormalReceive, tvProgress, tvSymbol, tvWithdraw);
    }
    // getResourceName turns the int into its full package:type/entry name, so the message ends in
    // id/ivBoard in the example above rather than a raw number; the local may share the label's
    // name because labels live in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Using NullPointerException matches the non-null contract that the fields would otherwise
    // break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
