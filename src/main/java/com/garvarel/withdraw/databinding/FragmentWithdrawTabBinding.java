/*
 * Binds the views of the withdraw tab layout to typed fields so callers reach them without
 * repeated lookups. Either inflate overload builds the view tree from
 * R.layout.fragment_withdraw_tab and hands it to bind. bind finds each required child by id, takes
 * the root itself as the refresh layout and passes everything to the private constructor. A
 * missing view makes bind throw a NullPointerException naming the first absent id, so a binding
 * either holds every view or is never created. Callers reach the top of the tree through getRoot
 * to place it on screen.
 */
package com.garvarel.withdraw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvarel.withdraw.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.misano.library.view.XMAutoFitStatusHeightView;
import com.misano.library.view.XMAutoHeightImageView;
import com.misano.library.view.XMAutoSizeTextView;

/**
 * Instances are immutable once built: every view field is final, and the only way in is through
 * bind.
 */
public final class FragmentWithdrawTabBinding implements ViewBinding {
  /**
   * Same object as srlRefresh; kept private and exposed through getRoot, which returns it already
   * typed as SmartRefreshLayout.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  /**
   * A ConstraintLayout Group draws nothing itself; changing its visibility applies to every view
   * it references in the layout, so that whole set can be shown or hidden in one call.
   */
  @NonNull
  public final Group groupBindWx;

  @NonNull
  public final ImageFilterView ivBalanceBoard;

  @NonNull
  public final ImageFilterView ivBottomBoard;

  @NonNull
  public final ImageFilterView ivClockBoard;

  @NonNull
  public final ImageFilterView ivCoinIcon;

  @NonNull
  public final ImageFilterView ivConditionBoard;

  @NonNull
  public final ImageFilterView ivConfigBoard;

  @NonNull
  public final ImageFilterView ivHeadAvatar;

  @NonNull
  public final ImageFilterView ivObtainCoin;

  @NonNull
  public final XMAutoHeightImageView ivRule;

  @NonNull
  public final XMAutoHeightImageView ivTopBoard;

  @NonNull
  public final XMAutoHeightImageView ivWithdrawOperation;

  @NonNull
  public final ProgressBar pbConditionTaskProgress;

  @NonNull
  public final RecyclerView rvConfig;

  @NonNull
  public final Space spaceTopTipEnd;

  @NonNull
  public final Space spaceTopTipStart;

  /**
   * Not found by a child lookup: bind fills it with the root view itself, so this field and
   * getRoot() return the same instance.
   */
  @NonNull
  public final SmartRefreshLayout srlRefresh;

  @NonNull
  public final TextView tvBindTip;

  @NonNull
  public final TextView tvBindWx;

  @NonNull
  public final XMAutoSizeTextView tvClearTip;

  @NonNull
  public final TextView tvClockProgress;

  @NonNull
  public final XMAutoSizeTextView tvCoinBalance;

  @NonNull
  public final TextView tvConditionSubtitle;

  @NonNull
  public final TextView tvConditionTaskName;

  @NonNull
  public final TextView tvConditionTaskProgress;

  @NonNull
  public final TextView tvConfigSubtitle;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final AppCompatTextView tvWithdrawRecord;

  @NonNull
  public final XMAutoFitStatusHeightView viewAutoFitStatusTitle;

  /**
   * Private so that instances come only from bind, which has already checked that no argument is
   * null; each field is assigned exactly once here.
   */
  private FragmentWithdrawTabBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull Group groupBindWx, @NonNull ImageFilterView ivBalanceBoard,
      @NonNull ImageFilterView ivBottomBoard, @NonNull ImageFilterView ivClockBoard,
      @NonNull ImageFilterView ivCoinIcon, @NonNull ImageFilterView ivConditionBoard,
      @NonNull ImageFilterView ivConfigBoard, @NonNull ImageFilterView ivHeadAvatar,
      @NonNull ImageFilterView ivObtainCoin, @NonNull XMAutoHeightImageView ivRule,
      @NonNull XMAutoHeightImageView ivTopBoard, @NonNull XMAutoHeightImageView ivWithdrawOperation,
      @NonNull ProgressBar pbConditionTaskProgress, @NonNull RecyclerView rvConfig,
      @NonNull Space spaceTopTipEnd, @NonNull Space spaceTopTipStart,
      @NonNull SmartRefreshLayout srlRefresh, @NonNull TextView tvBindTip, @NonNull TextView tvBindWx,
      @NonNull XMAutoSizeTextView tvClearTip, @NonNull TextView tvClockProgress,
      @NonNull XMAutoSizeTextView tvCoinBalance, @NonNull TextView tvConditionSubtitle,
      @NonNull TextView tvConditionTaskName, @NonNull TextView tvConditionTaskProgress,
      @NonNull TextView tvConfigSubtitle, @NonNull TextView tvFeedback, @NonNull TextView tvNickname,
      @NonNull AppCompatTextView tvWithdrawRecord,
      @NonNull XMAutoFitStatusHeightView viewAutoFitStatusTitle) {
    this.rootView = rootView;
    this.groupBindWx = groupBindWx;
    this.ivBalanceBoard = ivBalanceBoard;
    this.ivBottomBoard = ivBottomBoard;
    this.ivClockBoard = ivClockBoard;
    this.ivCoinIcon = ivCoinIcon;
    this.ivConditionBoard = ivConditionBoard;
    this.ivConfigBoard = ivConfigBoard;
    this.ivHeadAvatar = ivHeadAvatar;
    this.ivObtainCoin = ivObtainCoin;
    this.ivRule = ivRule;
    this.ivTopBoard = ivTopBoard;
    this.ivWithdrawOperation = ivWithdrawOperation;
    this.pbConditionTaskProgress = pbConditionTaskProgress;
    this.rvConfig = rvConfig;
    this.spaceTopTipEnd = spaceTopTipEnd;
    this.spaceTopTipStart = spaceTopTipStart;
    this.srlRefresh = srlRefresh;
    this.tvBindTip = tvBindTip;
    this.tvBindWx = tvBindWx;
    this.tvClearTip = tvClearTip;
    this.tvClockProgress = tvClockProgress;
    this.tvCoinBalance = tvCoinBalance;
    this.tvConditionSubtitle = tvConditionSubtitle;
    this.tvConditionTaskName = tvConditionTaskName;
    this.tvConditionTaskProgress = tvConditionTaskProgress;
    this.tvConfigSubtitle = tvConfigSubtitle;
    this.tvFeedback = tvFeedback;
    this.tvNickname = tvNickname;
    this.tvWithdrawRecord = tvWithdrawRecord;
    this.viewAutoFitStatusTitle = viewAutoFitStatusTitle;
  }

  /**
   * The covariant return type lets callers use refresh-layout methods on the root without a cast.
   */
  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params are not generated by any container; use
   * the three-argument overload when they must fit the eventual parent.
   */
  @NonNull
  public static FragmentWithdrawTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWithdrawTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to build the root's
    // layout params and returns the layout root rather than parent; attaching, when asked for, is
    // done by hand below.
    View root = inflater.inflate(R.layout.fragment_withdraw_tab, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root already inflated from this layout, such as a fragment's view. The root must be
   * a SmartRefreshLayout, or the cast partway through the lookups throws ClassCastException.
   */
  @NonNull
  public static FragmentWithdrawTabBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the id that was not
    // found, skipping the return, so the code after the block runs only on a miss. Lookups run in
    // field order; if both ivBottomBoard and tvNickname were absent, the error would name
    // ivBottomBoard and tvNickname would never be searched for.
    missingId: {
      id = R.id.groupBindWx;
      // findChildViewById searches the views below rootView and returns null when none has this
      // id; the generic return type casts the match to the declared type, so a view of the wrong
      // class throws ClassCastException at this assignment.
      Group groupBindWx = ViewBindings.findChildViewById(rootView, id);
      if (groupBindWx == null) {
        break missingId;
      }

      id = R.id.ivBalanceBoard;
      ImageFilterView ivBalanceBoard = ViewBindings.findChildViewById(rootView, id);
      if (ivBalanceBoard == null) {
        break missingId;
      }

      id = R.id.ivBottomBoard;
      ImageFilterView ivBottomBoard = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomBoard == null) {
        break missingId;
      }

      id = R.id.ivClockBoard;
      ImageFilterView ivClockBoard = ViewBindings.findChildViewById(rootView, id);
      if (ivClockBoard == null) {
        break missingId;
      }

      id = R.id.ivCoinIcon;
      ImageFilterView ivCoinIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCoinIcon == null) {
        break missingId;
      }

      id = R.id.ivConditionBoard;
      ImageFilterView ivConditionBoard = ViewBindings.findChildViewById(rootView, id);
      if (ivConditionBoard == null) {
        break missingId;
      }

      id = R.id.ivConfigBoard;
      ImageFilterView ivConfigBoard = ViewBindings.findChildViewById(rootView, id);
      if (ivConfigBoard == null) {
        break missingId;
      }

      id = R.id.ivHeadAvatar;
      ImageFilterView ivHeadAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadAvatar == null) {
        break missingId;
      }

      id = R.id.ivObtainCoin;
      ImageFilterView ivObtainCoin = ViewBindings.findChildViewById(rootView, id);
      if (ivObtainCoin == null) {
        break missingId;
      }

      id = R.id.ivRule;
      XMAutoHeightImageView ivRule = ViewBindings.findChildViewById(rootView, id);
      if (ivRule == null) {
        break missingId;
      }

      id = R.id.ivTopBoard;
      XMAutoHeightImageView ivTopBoard = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBoard == null) {
        break missingId;
      }

      id = R.id.ivWithdrawOperation;
      XMAutoHeightImageView ivWithdrawOperation = ViewBindings.findChildViewById(rootView, id);
      if (ivWithdrawOperation == null) {
        break missingId;
      }

      id = R.id.pbConditionTaskProgress;
      ProgressBar pbConditionTaskProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbConditionTaskProgress == null) {
        break missingId;
      }

      id = R.id.rvConfig;
      RecyclerView rvConfig = ViewBindings.findChildViewById(rootView, id);
      if (rvConfig == null) {
        break missingId;
      }

      id = R.id.spaceTopTipEnd;
      Space spaceTopTipEnd = ViewBindings.findChildViewById(rootView, id);
      if (spaceTopTipEnd == null) {
        break missingId;
      }

      id = R.id.spaceTopTipStart;
      Space spaceTopTipStart = ViewBindings.findChildViewById(rootView, id);
      if (spaceTopTipStart == null) {
        break missingId;
      }

      // The refresh layout is the root itself, so it is taken by a cast instead of a lookup; the
      // child lookups search only below the root and could not return it.
      SmartRefreshLayout srlRefresh = (SmartRefreshLayout) rootView;

      id = R.id.tvBindTip;
      TextView tvBindTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBindTip == null) {
        break missingId;
      }

      id = R.id.tvBindWx;
      TextView tvBindWx = ViewBindings.findChildViewById(rootView, id);
      if (tvBindWx == null) {
        break missingId;
      }

      id = R.id.tvClearTip;
      XMAutoSizeTextView tvClearTip = ViewBindings.findChildViewById(rootView, id);
      if (tvClearTip == null) {
        break missingId;
      }

      id = R.id.tvClockProgress;
      TextView tvClockProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvClockProgress == null) {
        break missingId;
      }

      id = R.id.tvCoinBalance;
      XMAutoSizeTextView tvCoinBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinBalance == null) {
        break missingId;
      }

      id = R.id.tvConditionSubtitle;
      TextView tvConditionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConditionSubtitle == null) {
        break missingId;
      }

      id = R.id.tvConditionTaskName;
      TextView tvConditionTaskName = ViewBindings.findChildViewById(rootView, id);
      if (tvConditionTaskName == null) {
        break missingId;
      }

      id = R.id.tvConditionTaskProgress;
      TextView tvConditionTaskProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvConditionTaskProgress == null) {
        break missingId;
      }

      id = R.id.tvConfigSubtitle;
      TextView tvConfigSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigSubtitle == null) {
        break missingId;
      }

      id = R.id.tvFeedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvWithdrawRecord;
      AppCompatTextView tvWithdrawRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawRecord == null) {
        break missingId;
      }

      id = R.id.viewAutoFitStatusTitle;
      XMAutoFitStatusHeightView viewAutoFitStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewAutoFitStatusTitle == null) {
        break missingId;
      }

      // Reached only when every lookup found its view, so no argument passed to the constructor is
      // null.
      return new FragmentWithdrawTabBinding((SmartRefreshLayout) rootView, groupBindWx,
          ivBalanceBoard, ivBottomBoard, ivClockBoard, ivCoinIcon, ivConditionBoard, ivConfigBoard,
          ivHeadAvatar, ivObtainCoin, ivRule, ivTopBoard, ivWithdrawOperation,
          pbConditionTaskProgress, rvConfig, spaceTopTipEnd, spaceTopTipStart, srlRefresh, tvBindTip,
          tvBindWx, tvClearTip, tvClockProgress, tvCoinBalance, tvConditionSubtitle,
          tvConditionTaskName, tvConditionTaskProgress, tvConfigSubtitle, tvFeedback, tvNickname,
          tvWithdrawRecord, viewAutoFitStatusTitle);
    }
    // id still holds the first id that could not be found; getResourceName turns it into its
    // package:type/name form, so the message shows which view the inflated layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
