/*
 * Binds the fragment_search_idle layout, a LinearLayout root holding a FrameLayout and a
 * RecyclerView, to public final fields. inflate creates the tree and always ends in bind, which
 * resolves both children by id and either returns a binding or throws naming the missing view.
 */
package com.garvarel.drama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvarel.drama.R;

public final class FragmentSearchIdleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final RecyclerView rvContent;

  private FragmentSearchIdleBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flAdContainer, @NonNull RecyclerView rvContent) {
    this.rootView = rootView;
    this.flAdContainer = flAdContainer;
    this.rvContent = rvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchIdleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchIdleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; attachToParent only decides whether
    // addView runs, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_idle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * flAdContainer is looked up first, so if both views are missing the message names
   * flAdContainer. The root must be a LinearLayout or the cast at the return throws
   * ClassCastException.
   */
  @NonNull
  public static FragmentSearchIdleBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.flAdContainer;
      FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      return new FragmentSearchIdleBinding((LinearLayout) rootView, flAdContainer, rvContent);
    }
    // Only a break out of the labeled block gets here; a full match returns inside it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
