/*
 * Binds the fragment_watch_history_list layout, a ConstraintLayout root that holds a RecyclerView
 * and a SmartRefreshLayout. inflate builds the tree and passes its root to bind. bind finds both
 * children by ID and builds the binding only if both exist.
 */
package com.garvarel.drama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvarel.drama.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentWatchHistoryListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvWatchHistory;

  @NonNull
  public final SmartRefreshLayout srlHistoryRefresh;

  private FragmentWatchHistoryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvWatchHistory, @NonNull SmartRefreshLayout srlHistoryRefresh) {
    this.rootView = rootView;
    this.rvWatchHistory = rvWatchHistory;
    this.srlHistoryRefresh = srlHistoryRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWatchHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWatchHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the returned view is the layout root, and the parent only
    // supplies layout params. Attaching happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_watch_history_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWatchHistoryListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The RecyclerView is looked up first, so if both views are missing the exception names
      // rvWatchHistory.
      id = R.id.rvWatchHistory;
      RecyclerView rvWatchHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvWatchHistory == null) {
        break missingId;
      }

      id = R.id.srlHistoryRefresh;
      SmartRefreshLayout srlHistoryRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlHistoryRefresh == null) {
        break missingId;
      }

      return new FragmentWatchHistoryListBinding((ConstraintLayout) rootView, rvWatchHistory,
          srlHistoryRefresh);
    }
    // Reached only after a break. id still holds the ID of the failed lookup, which is converted
    // to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
