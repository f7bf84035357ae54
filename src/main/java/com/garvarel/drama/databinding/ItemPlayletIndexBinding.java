/*
 * Binds the item_playlet_index layout, a ConstraintLayout root with two XMAutoHeightImageView
 * children and a TextView. Both inflate overloads pass the new root to bind. bind fetches the
 * three views by ID in order and returns a binding only when all are present.
 */
package com.garvarel.drama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvarel.drama.R;
import com.misano.library.view.XMAutoHeightImageView;

public final class ItemPlayletIndexBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final XMAutoHeightImageView ivBoard;

  @NonNull
  public final XMAutoHeightImageView ivNew;

  @NonNull
  public final TextView tvIndex;

  private ItemPlayletIndexBinding(@NonNull ConstraintLayout rootView,
      @NonNull XMAutoHeightImageView ivBoard, @NonNull XMAutoHeightImageView ivNew,
      @NonNull TextView tvIndex) {
    this.rootView = rootView;
    this.ivBoard = ivBoard;
    this.ivNew = ivNew;
    this.tvIndex = tvIndex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayletIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayletIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root. Attaching, when
    // requested, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_playlet_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayletIndexBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivBoard;
      XMAutoHeightImageView ivBoard = ViewBindings.findChildViewById(rootView, id);
      if (ivBoard == null) {
        break missingId;
      }

      // Checked after ivBoard, so if both image views are missing the exception names ivBoard, not
      // ivNew.
      id = R.id.ivNew;
      XMAutoHeightImageView ivNew = ViewBindings.findChildViewById(rootView, id);
      if (ivNew == null) {
        break missingId;
      }

      id = R.id.tvIndex;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      // All three lookups have succeeded here, and the root must be a ConstraintLayout for the
      // cast.
      return new ItemPlayletIndexBinding((ConstraintLayout) rootView, ivBoard, ivNew, tvIndex);
    }
    // id still holds the ID of the failed lookup, and getResourceName turns it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
