/*
 * Wraps the root of R.layout.layout_withdraw_record_empty, a layout that exposes no child views,
 * so the binding holds only the ConstraintLayout root; inflate builds it, and bind checks and
 * casts it.
 */
package com.garvarel.withdraw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garvarel.withdraw.R;

public final class LayoutWithdrawRecordEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LayoutWithdrawRecordEmptyBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWithdrawRecordEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWithdrawRecordEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_withdraw_record_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWithdrawRecordEmptyBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is what rejects a null root; without it the null would
    // pass the cast and be stored as the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root of any type other than ConstraintLayout throws ClassCastException here.
    return new LayoutWithdrawRecordEmptyBinding((ConstraintLayout) rootView);
  }
}
