/*
 * Holds typed references to the seventeen child views of the fragment_theatre_tab layout, so
 * callers look them up only once. Both inflate overloads build the view tree from that layout and
 * pass its root to bind. bind looks up each child by ID in a fixed order. It returns a binding
 * only when every lookup succeeds, and otherwise throws a NullPointerException naming the first ID
 * it could not find. Every field is final, so a binding stays tied to the one tree it was built
 * from.
 */
package com.garvarel.drama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.garvarel.drama.R;
import com.garvarel.drama.widget.TheatreRecommendRecyclerView;
import com.misano.lib.banner.view.XMBannerView;
import com.misano.library.view.XMAutoFitStatusHeightView;
import com.misano.library.view.XMAutoHeightImageView;

/**
 * 剧场Tab界面
 */
public final class FragmentTheatreTabBinding implements ViewBinding {
  /**
   * Set only by bind, which casts the passed view to ConstraintLayout, so it is always the
   * layout's top-level container, and getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, so setting its visibility applies to each view it references; the
   * XML layout defines which views those are.
   */
  @NonNull
  public final Group groupGoldVip;

  /**
   * 底部看板
   */
  @NonNull
  public final ImageFilterView ivBottomBoard;

  /**
   * 金币vip-已激活提示
   */
  @NonNull
  public final XMAutoHeightImageView ivGoldVipActivatedTip;

  /**
   * 金币VIP看板
   */
  @NonNull
  public final XMAutoHeightImageView ivGoldVipBoard;

  /**
   * 金币vip-操作按钮
   */
  @NonNull
  public final XMAutoHeightImageView ivGoldVipOperation;

  /**
   * 搜索看板
   */
  @NonNull
  public final ImageFilterView ivSearchBoard;

  /**
   * 搜索Icon
   */
  @NonNull
  public final ImageFilterView ivSearchIcon;

  /**
   * 分类列表
   */
  @NonNull
  public final RecyclerView rvCategory;

  /**
   * 推荐列表
   */
  @NonNull
  public final TheatreRecommendRecyclerView rvRecommend;

  /**
   * 金币vip-操作文字
   */
  @NonNull
  public final TextView tvGoldVipOperation;

  /**
   * 金币vip-进度文字
   */
  @NonNull
  public final TextView tvGoldVipProgress;

  /**
   * 金币vip-进度文字标签
   */
  @NonNull
  public final TextView tvGoldVipProgressLabel;

  /**
   * 领取金币
   */
  @NonNull
  public final AppCompatTextView tvObtainCoin;

  /**
   * 搜索操作文本
   */
  @NonNull
  public final TextView tvSearchOperation;

  @NonNull
  public final XMAutoFitStatusHeightView viewAutoFitStatus;

  /**
   * 内容切换界面
   */
  @NonNull
  public final ViewPager2 vpgContent;

  @NonNull
  public final XMBannerView xbvSearchHint;

  /**
   * Private, so instances come only from bind, which has found every argument before it calls this
   * constructor.
   */
  private FragmentTheatreTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupGoldVip, @NonNull ImageFilterView ivBottomBoard,
      @NonNull XMAutoHeightImageView ivGoldVipActivatedTip,
      @NonNull XMAutoHeightImageView ivGoldVipBoard,
      @NonNull XMAutoHeightImageView ivGoldVipOperation, @NonNull ImageFilterView ivSearchBoard,
      @NonNull ImageFilterView ivSearchIcon, @NonNull RecyclerView rvCategory,
      @NonNull TheatreRecommendRecyclerView rvRecommend, @NonNull TextView tvGoldVipOperation,
      @NonNull TextView tvGoldVipProgress, @NonNull TextView tvGoldVipProgressLabel,
      @NonNull AppCompatTextView tvObtainCoin, @NonNull TextView tvSearchOperation,
      @NonNull XMAutoFitStatusHeightView viewAutoFitStatus, @NonNull ViewPager2 vpgContent,
      @NonNull XMBannerView xbvSearchHint) {
    this.rootView = rootView;
    this.groupGoldVip = groupGoldVip;
    this.ivBottomBoard = ivBottomBoard;
    this.ivGoldVipActivatedTip = ivGoldVipActivatedTip;
    this.ivGoldVipBoard = ivGoldVipBoard;
    this.ivGoldVipOperation = ivGoldVipOperation;
    this.ivSearchBoard = ivSearchBoard;
    this.ivSearchIcon = ivSearchIcon;
    this.rvCategory = rvCategory;
    this.rvRecommend = rvRecommend;
    this.tvGoldVipOperation = tvGoldVipOperation;
    this.tvGoldVipProgress = tvGoldVipProgress;
    this.tvGoldVipProgressLabel = tvGoldVipProgressLabel;
    this.tvObtainCoin = tvObtainCoin;
    this.tvSearchOperation = tvSearchOperation;
    this.viewAutoFitStatus = viewAutoFitStatus;
    this.vpgContent = vpgContent;
    this.xbvSearchHint = xbvSearchHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTheatreTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTheatreTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than the
    // parent. The parent is still passed so the inflater can derive layout params from it.
    View root = inflater.inflate(R.layout.fragment_theatre_tab, parent, false);
    // The attach is done here instead, by calling addView directly, so attachToParent true needs a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTheatreTabBinding bind(@NonNull View rootView) {
    // Assigned before each search, so after a break it still holds the ID of the view that was
    // missing.
    int id;
    // A labeled block used as a jump target: a failed lookup breaks out to the error path below,
    // and success returns from inside, so the code after the block runs only on failure.
    missingId: {
      id = R.id.groupGoldVip;
      // The lookup searches the descendants of rootView. Its result is cast to the declared type
      // at this assignment, so a view with this ID but of another class throws ClassCastException
      // instead of reaching the null check.
      Group groupGoldVip = ViewBindings.findChildViewById(rootView, id);
      if (groupGoldVip == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so when several views are absent the error reports the
      // earliest one; for example, if ivSearchIcon and rvCategory are both missing, the message
      // names ivSearchIcon.
      id = R.id.ivBottomBoard;
      ImageFilterView ivBottomBoard = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomBoard == null) {
        break missingId;
      }

      id = R.id.ivGoldVipActivatedTip;
      XMAutoHeightImageView ivGoldVipActivatedTip = ViewBindings.findChildViewById(rootView, id);
      if (ivGoldVipActivatedTip == null) {
        break missingId;
      }

      id = R.id.ivGoldVipBoard;
      XMAutoHeightImageView ivGoldVipBoard = ViewBindings.findChildViewById(rootView, id);
      if (ivGoldVipBoard == null) {
        break missingId;
      }

      id = R.id.ivGoldVipOperation;
      XMAutoHeightImageView ivGoldVipOperation = ViewBindings.findChildViewById(rootView, id);
      if (ivGoldVipOperation == null) {
        break missingId;
      }

      id = R.id.ivSearchBoard;
      ImageFilterView ivSearchBoard = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchBoard == null) {
        break missingId;
      }

      id = R.id.ivSearchIcon;
      ImageFilterView ivSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      id = R.id.rvCategory;
      RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.rvRecommend;
      TheatreRecommendRecyclerView rvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommend == null) {
        break missingId;
      }

      id = R.id.tvGoldVipOperation;
      TextView tvGoldVipOperation = ViewBindings.findChildViewById(rootView, id);
      if (tvGoldVipOperation == null) {
        break missingId;
      }

      id = R.id.tvGoldVipProgress;
      TextView tvGoldVipProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvGoldVipProgress == null) {
        break missingId;
      }

      id = R.id.tvGoldVipProgressLabel;
      TextView tvGoldVipProgressLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvGoldVipProgressLabel == null) {
        break missingId;
      }

      id = R.id.tvObtainCoin;
      AppCompatTextView tvObtainCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvObtainCoin == null) {
        break missingId;
      }

      id = R.id.tvSearchOperation;
      TextView tvSearchOperation = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchOperation == null) {
        break missingId;
      }

      id = R.id.viewAutoFitStatus;
      XMAutoFitStatusHeightView viewAutoFitStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewAutoFitStatus == null) {
        break missingId;
      }

      id = R.id.vpgContent;
      ViewPager2 vpgContent = ViewBindings.findChildViewById(rootView, id);
      if (vpgContent == null) {
        break missingId;
      }

      id = R.id.xbvSearchHint;
      XMBannerView xbvSearchHint = ViewBindings.findChildViewById(rootView, id);
      if (xbvSearchHint == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups have succeeded; the cast requires the layout root
      // to be a ConstraintLayout.
      return new FragmentTheatreTabBinding((ConstraintLayout) rootView, groupGoldVip,
          ivBottomBoard, ivGoldVipActivatedTip, ivGoldVipBoard, ivGoldVipOperation, ivSearchBoard,
          ivSearchIcon, rvCategory, rvRecommend, tvGoldVipOperation, tvGoldVipProgress,
          tvGoldVipProgressLabel, tvObtainCoin, tvSearchOperation, viewAutoFitStatus, vpgContent,
          xbvSearchHint);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message. The
    // local variable shares its name with the block label, which is allowed because labels have
    // their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: one missing view fails the whole bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
