/*
 * Binds the activity_search_drama layout, whose root is a ConstraintLayout, to eight typed view
 * fields. Either inflate overload passes the inflated root to bind. bind looks up the eight ids in
 * a fixed order and builds the binding only if every one is found; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.garvarel.drama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvarel.drama.R;
import com.misano.library.view.XMAutoFitStatusHeightView;
import com.misano.library.view.XMAutoHeightImageView;

public final class ActivitySearchDramaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearchInput;

  @NonNull
  public final ImageFilterView ivSearchBoard;

  @NonNull
  public final XMAutoHeightImageView ivSearchClear;

  @NonNull
  public final ImageFilterView ivTopBoard;

  /**
   * Bound like any other view. This code only keeps the container reference and does nothing with
   * the fragment it hosts.
   */
  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final TextView tvCancelOperation;

  @NonNull
  public final TextView tvSearchOperation;

  @NonNull
  public final XMAutoFitStatusHeightView viewAutoFitStatus;

  /**
   * Private: bind is the only caller and passes a non-null view for every parameter.
   */
  private ActivitySearchDramaBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etSearchInput, @NonNull ImageFilterView ivSearchBoard,
      @NonNull XMAutoHeightImageView ivSearchClear, @NonNull ImageFilterView ivTopBoard,
      @NonNull FragmentContainerView navHostFragment, @NonNull TextView tvCancelOperation,
      @NonNull TextView tvSearchOperation, @NonNull XMAutoFitStatusHeightView viewAutoFitStatus) {
    this.rootView = rootView;
    this.etSearchInput = etSearchInput;
    this.ivSearchBoard = ivSearchBoard;
    this.ivSearchClear = ivSearchClear;
    this.ivTopBoard = ivTopBoard;
    this.navHostFragment = navHostFragment;
    this.tvCancelOperation = tvCancelOperation;
    this.tvSearchOperation = tvSearchOperation;
    this.viewAutoFitStatus = viewAutoFitStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view bind was given, already cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivitySearchDramaBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root's layout_ attributes in the XML are not
    // turned into LayoutParams here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchDramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated layout root as the value passed to bind; parent, if given, only
    // supplies LayoutParams for it.
    View root = inflater.inflate(R.layout.activity_search_drama, parent, false);
    // Requires a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchDramaBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    // Leaving this block means a lookup returned null; the success path returns from inside it.
    missingId: {
      // The order of lookups decides which id is reported. If both etSearchInput and
      // tvSearchOperation are missing, bind stops at etSearchInput and reports only that one.
      id = R.id.etSearchInput;
      EditText etSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (etSearchInput == null) {
        break missingId;
      }

      id = R.id.ivSearchBoard;
      ImageFilterView ivSearchBoard = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchBoard == null) {
        break missingId;
      }

      id = R.id.ivSearchClear;
      XMAutoHeightImageView ivSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchClear == null) {
        break missingId;
      }

      id = R.id.ivTopBoard;
      ImageFilterView ivTopBoard = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBoard == null) {
        break missingId;
      }

      id = R.id.navHostFragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.tvCancelOperation;
      TextView tvCancelOperation = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelOperation == null) {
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

      // The cast requires the root to be a ConstraintLayout and throws ClassCastException
      // otherwise, even though every lookup passed.
      return new ActivitySearchDramaBinding((ConstraintLayout) rootView, etSearchInput,
          ivSearchBoard, ivSearchClear, ivTopBoard, navHostFragment, tvCancelOperation,
          tvSearchOperation, viewAutoFitStatus);
    }
    // Gives a name of the form package:id/entry. For example, if the first four lookups pass and
    // navHostFragment is absent, id still holds R.id.navHostFragment and the name ends in
    // id/navHostFragment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
