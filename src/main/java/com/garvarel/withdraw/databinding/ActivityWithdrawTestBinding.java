/*
 * Binds the withdraw test screen layout, a linear-layout root with a title bar and a button, to
 * typed fields. The inflate overloads create the view tree and hand it to bind, which checks for
 * both children and throws with the missing one's resource name if either is absent.
 */
package com.garvarel.withdraw.databinding;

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
import com.garvarel.withdraw.R;

public final class ActivityWithdrawTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnWithdrawAmountDialog;

  @NonNull
  public final TitleBarView titleBar;

  private ActivityWithdrawTestBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnWithdrawAmountDialog, @NonNull TitleBarView titleBar) {
    this.rootView = rootView;
    this.btnWithdrawAmountDialog = btnWithdrawAmountDialog;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attach false gives the root proper layout parameters yet
    // returns the root itself; attaching is done afterwards only when asked.
    View root = inflater.inflate(R.layout.activity_withdraw_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawTestBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.btnWithdrawAmountDialog;
      Button btnWithdrawAmountDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdrawAmountDialog == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a different root type fails here
      // with a ClassCastException instead of the missing-view error.
      return new ActivityWithdrawTestBinding((LinearLayout) rootView, btnWithdrawAmountDialog,
          titleBar);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so a missing titleBar
    // gives a name ending in id/titleBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
