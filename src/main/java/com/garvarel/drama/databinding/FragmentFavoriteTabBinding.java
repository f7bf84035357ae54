/*
 * Binds the fragment_favorite_tab layout, exposing its back and top-board images, title text, list
 * and refresh layout. inflate builds the view tree and passes its root to bind, which finds the
 * five children by ID and constructs the binding, or throws naming the first ID not found.
 */
package com.garvarel.drama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvarel.drama.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentFavoriteTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView ivBack;

  @NonNull
  public final ImageFilterView ivTopBoard;

  /**
   * No adapter or layout manager is set on this RecyclerView here; callers must configure both
   * before it can show items.
   */
  @NonNull
  public final RecyclerView rvContent;

  /**
   * No refresh or load-more listener is registered here; callers attach any they need to this
   * SmartRefreshLayout.
   */
  @NonNull
  public final SmartRefreshLayout srlRefresh;

  @NonNull
  public final TextView tvTabTitle;

  /**
   * Only bind calls this, with every view already checked non-null.
   */
  private FragmentFavoriteTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView ivBack, @NonNull ImageFilterView ivTopBoard,
      @NonNull RecyclerView rvContent, @NonNull SmartRefreshLayout srlRefresh,
      @NonNull TextView tvTabTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivTopBoard = ivTopBoard;
    this.rvContent = rvContent;
    this.srlRefresh = srlRefresh;
    this.tvTabTitle = tvTabTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent receives the root through addView, so it must be non-null in
   * that case. Inflating unattached keeps the returned root the layout's own.
   */
  @NonNull
  public static FragmentFavoriteTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_favorite_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out of this block with id still naming that view; the return is skipped
    // and the missing ID is reported below.
    missingId: {
      id = R.id.ivBack;
      ImageFilterView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivTopBoard;
      ImageFilterView ivTopBoard = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBoard == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SmartRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.tvTabTitle;
      TextView tvTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTabTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentFavoriteTabBinding((ConstraintLayout) rootView, ivBack, ivTopBoard,
          rvContent, srlRefresh, tvTabTitle);
    }
    // For example, a missing list gives a message ending in package:id/rvContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
