/*
 * Gives typed, non-null fields for the views of the fragment_search_empty layout so callers skip
 * repeated id lookups. inflate builds the view tree and hands its root to bind, which finds each
 * required child by id and passes them all to the private constructor. bind can also wrap a tree
 * inflated elsewhere.
 */
package com.garvarel.drama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvarel.drama.R;
import com.misano.library.view.XMAutoHeightImageView;

public final class FragmentSearchEmptyBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; typed as ConstraintLayout because bind casts
   * the given root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final XMAutoHeightImageView ivSearchFeedback;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final AppCompatTextView tvEmptyContent;

  @NonNull
  public final TextView tvSearchRecommend;

  /**
   * Private, so bind is the only way to build an instance, and bind has already checked every
   * argument against null.
   */
  private FragmentSearchEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull XMAutoHeightImageView ivSearchFeedback, @NonNull RecyclerView rvContent,
      @NonNull AppCompatTextView tvEmptyContent, @NonNull TextView tvSearchRecommend) {
    this.rootView = rootView;
    this.ivSearchFeedback = ivSearchFeedback;
    this.rvContent = rvContent;
    this.tvEmptyContent = tvEmptyContent;
    this.tvSearchRecommend = tvSearchRecommend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater apply parent's layout params to
    // the root without adding it; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_search_empty, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are checked in field order and the first absent one stops the search. If rvContent is
   * missing, id still holds R.id.rvContent and the exception names it, even when tvEmptyContent is
   * also absent.
   */
  @NonNull
  public static FragmentSearchEmptyBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivSearchFeedback;
      XMAutoHeightImageView ivSearchFeedback = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchFeedback == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tvEmptyContent;
      AppCompatTextView tvEmptyContent = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyContent == null) {
        break missingId;
      }

      id = R.id.tvSearchRecommend;
      TextView tvSearchRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchRecommend == null) {
        break missingId;
      }

      return new FragmentSearchEmptyBinding((ConstraintLayout) rootView, ivSearchFeedback,
          rvContent, tvEmptyContent, tvSearchRecommend);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
