/*
 * Binds one row of the item_favorite_list layout under a ConstraintLayout root. It exposes the
 * picture, name, info, episode and play views, plus a Space. A caller can inflate a new row,
 * optionally with a parent, or bind an existing row view. Both routes end in bind, which finds the
 * six children in a fixed order and throws naming the first missing ID.
 */
package com.garvarel.drama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvarel.drama.R;

public final class ItemFavoriteListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView ivDramaPic;

  /**
   * A Space draws nothing, yet bind treats it as required like the other views, so removing it
   * from the layout makes bind throw.
   */
  @NonNull
  public final Space spacePlayAction;

  @NonNull
  public final TextView tvDramaEpisode;

  @NonNull
  public final TextView tvDramaInfo;

  @NonNull
  public final TextView tvDramaName;

  @NonNull
  public final AppCompatTextView tvDramaPlay;

  private ItemFavoriteListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView ivDramaPic, @NonNull Space spacePlayAction,
      @NonNull TextView tvDramaEpisode, @NonNull TextView tvDramaInfo, @NonNull TextView tvDramaName,
      @NonNull AppCompatTextView tvDramaPlay) {
    this.rootView = rootView;
    this.ivDramaPic = ivDramaPic;
    this.spacePlayAction = spacePlayAction;
    this.tvDramaEpisode = tvDramaEpisode;
    this.tvDramaInfo = tvDramaInfo;
    this.tvDramaName = tvDramaName;
    this.tvDramaPlay = tvDramaPlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoriteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the row layout params from that parent
    // without adding it to the parent. Passing true adds the row at once through addView.
    View root = inflater.inflate(R.layout.item_favorite_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteListBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, after any break, it identifies the view that was not found.
    int id;
    missingId: {
      id = R.id.ivDramaPic;
      ImageFilterView ivDramaPic = ViewBindings.findChildViewById(rootView, id);
      if (ivDramaPic == null) {
        break missingId;
      }

      id = R.id.spacePlayAction;
      // The generic lookup is cast to Space at this assignment, so a view with this ID but of
      // another class throws ClassCastException instead of returning null.
      Space spacePlayAction = ViewBindings.findChildViewById(rootView, id);
      if (spacePlayAction == null) {
        break missingId;
      }

      id = R.id.tvDramaEpisode;
      TextView tvDramaEpisode = ViewBindings.findChildViewById(rootView, id);
      if (tvDramaEpisode == null) {
        break missingId;
      }

      id = R.id.tvDramaInfo;
      TextView tvDramaInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDramaInfo == null) {
        break missingId;
      }

      id = R.id.tvDramaName;
      TextView tvDramaName = ViewBindings.findChildViewById(rootView, id);
      if (tvDramaName == null) {
        break missingId;
      }

      id = R.id.tvDramaPlay;
      AppCompatTextView tvDramaPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvDramaPlay == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast, and all six children are known to be
      // non-null at this point.
      return new ItemFavoriteListBinding((ConstraintLayout) rootView, ivDramaPic, spacePlayAction,
          tvDramaEpisode, tvDramaInfo, tvDramaName, tvDramaPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
