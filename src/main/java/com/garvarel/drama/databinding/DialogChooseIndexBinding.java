/*
 * Binds the dialog_choose_index layout, a ConstraintLayout root holding two RecyclerViews and two
 * TextViews, to typed fields. bind looks up the four ids in order. It either returns the binding
 * or throws a NullPointerException naming the first id it could not find.
 */
package com.garvarel.drama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvarel.drama.R;

public final class DialogChooseIndexBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the RecyclerView reference is bound; this code sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvDramaInfo;

  @NonNull
  public final TextView tvDramaName;

  /**
   * Reached only from bind, once all four lookups have returned non-null views.
   */
  private DialogChooseIndexBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvCategory, @NonNull RecyclerView rvContent,
      @NonNull TextView tvDramaInfo, @NonNull TextView tvDramaName) {
    this.rootView = rootView;
    this.rvCategory = rvCategory;
    this.rvContent = rvContent;
    this.tvDramaInfo = tvDramaInfo;
    this.tvDramaName = tvDramaName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the inflated layout root for bind, and a non-null parent only supplies
    // LayoutParams; attaching below requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_choose_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseIndexBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    // Lookups run rvCategory, rvContent, tvDramaInfo, tvDramaName. If rvContent is the first one
    // absent, id is R.id.rvContent when the block is left, and the message ends in id/rvContent.
    missingId: {
      id = R.id.rvCategory;
      RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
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

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new DialogChooseIndexBinding((ConstraintLayout) rootView, rvCategory, rvContent,
          tvDramaInfo, tvDramaName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws at once instead of handing back a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
