/*
 * Gives typed access to the views of the item_my_friend_list layout: a ConstraintLayout root with
 * one ImageFilterView and two TextViews. inflate builds the tree and hands it to bind. bind
 * resolves all three children, or throws naming the first missing one, before the private
 * constructor stores them.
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

public final class ItemMyFriendListBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageFilterView ivHeadAvatar;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvOperation;

    private ItemMyFriendListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageFilterView ivHeadAvatar, @NonNull TextView tvNickname,
            @NonNull TextView tvOperation) {
        this.rootView = rootView;
        this.ivHeadAvatar = ivHeadAvatar;
        this.tvNickname = tvNickname;
        this.tvOperation = tvOperation;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMyFriendListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMyFriendListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root layout params built from parent
        // without attaching it. A true attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.item_my_friend_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMyFriendListBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported.
        int id;
        // A failed lookup breaks out of this block to the throw, and id still holds the ID that
        // failed.
        missingId: {
            id = R.id.ivHeadAvatar;
            ImageFilterView ivHeadAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivHeadAvatar == null) {
                break missingId;
            }

            id = R.id.tvNickname;
            TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.tvOperation;
            TextView tvOperation = ViewBindings.findChildViewById(rootView, id);
            if (tvOperation == null) {
                break missingId;
            }

            // This line runs only after all three lookups succeed. The root must be a
            // ConstraintLayout, or the cast throws ClassCastException.
            return new ItemMyFriendListBinding((ConstraintLayout) rootView, ivHeadAvatar,
                    tvNickname, tvOperation);
        }
        // Example: if ivHeadAvatar is found but tvNickname is not, the message ends with the full
        // name package:id/tvNickname.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
