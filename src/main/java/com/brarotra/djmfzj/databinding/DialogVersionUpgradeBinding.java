/*
 * Gives typed access to the views of the dialog_version_upgrade layout: a ConstraintLayout root
 * with two image views and four text views. Callers get an instance in one of two ways: inflate
 * builds the view tree and hands it to bind, or bind is called directly on a tree built elsewhere.
 * bind resolves every child before the private constructor runs, so a finished instance holds six
 * non-null children.
 */
package com.brarotra.djmfzj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarotra.djmfzj.R;
import com.misano.library.view.XMAutoHeightImageView;

public final class DialogVersionUpgradeBinding implements ViewBinding {

    /**
     * Returned by getRoot. bind casts the incoming view to ConstraintLayout, so a layout with any
     * other root type fails with ClassCastException rather than the missing-view error.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageFilterView ivClose;

    @NonNull
    public final XMAutoHeightImageView ivDialogBg;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvOperationCancel;

    @NonNull
    public final TextView tvOperationConfirm;

    @NonNull
    public final TextView tvTitle;

    private DialogVersionUpgradeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageFilterView ivClose, @NonNull XMAutoHeightImageView ivDialogBg,
            @NonNull TextView tvContent, @NonNull TextView tvOperationCancel,
            @NonNull TextView tvOperationConfirm, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivDialogBg = ivDialogBg;
        this.tvContent = tvContent;
        this.tvOperationCancel = tvOperationCancel;
        this.tvOperationConfirm = tvOperationConfirm;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogVersionUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflater applies no parent layout params to the root and
        // attaches it nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVersionUpgradeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build the root's layout params
        // from parent without adding the root to it. The addView below does the attaching, so
        // parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_version_upgrade, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVersionUpgradeBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported.
        int id;
        // Each failed lookup breaks out of this block, which skips the return and lands on the
        // throw. At that point id still holds the ID just tried.
        missingId: {
            id = R.id.ivClose;
            // findChildViewById searches only the descendants of rootView, never rootView itself.
            ImageFilterView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivDialogBg;
            XMAutoHeightImageView ivDialogBg = ViewBindings.findChildViewById(rootView, id);
            if (ivDialogBg == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvOperationCancel;
            TextView tvOperationCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvOperationCancel == null) {
                break missingId;
            }

            id = R.id.tvOperationConfirm;
            TextView tvOperationConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvOperationConfirm == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // This line runs only after all six lookups succeed.
            return new DialogVersionUpgradeBinding((ConstraintLayout) rootView, ivClose, ivDialogBg,
                    tvContent, tvOperationCancel, tvOperationConfirm, tvTitle);
        }
        // Example: if ivClose is found but ivDialogBg is not, id here is R.id.ivDialogBg.
        // getResourceName turns it into a full name of the form package:id/ivDialogBg, and that
        // name ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
