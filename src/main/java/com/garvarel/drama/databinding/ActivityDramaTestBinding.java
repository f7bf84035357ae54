/*
 * Binds the activity_drama_test layout, whose root is a LinearLayout, to typed fields for its
 * button and title bar. inflate builds the tree and passes it to bind. bind finds both ids under
 * the root or throws, naming the first one missing.
 */
package com.garvarel.drama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvarel.common.view.TitleBarView;
import com.garvarel.drama.R;

public final class ActivityDramaTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDramaPlayer;

  @NonNull
  public final TitleBarView titleBar;

  /**
   * Only bind calls this, after both lookups succeed, so neither field is ever null.
   */
  private ActivityDramaTestBinding(@NonNull LinearLayout rootView, @NonNull Button btnDramaPlayer,
      @NonNull TitleBarView titleBar) {
    this.rootView = rootView;
    this.btnDramaPlayer = btnDramaPlayer;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDramaTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDramaTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the value handed to bind; a non-null parent only supplies
    // LayoutParams here. attachToParent then adds root by hand, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_drama_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDramaTestBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    // btnDramaPlayer is checked before titleBar, so if both are missing the message names
    // btnDramaPlayer.
    missingId: {
      id = R.id.btnDramaPlayer;
      Button btnDramaPlayer = ViewBindings.findChildViewById(rootView, id);
      if (btnDramaPlayer == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityDramaTestBinding((LinearLayout) rootView, btnDramaPlayer, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
