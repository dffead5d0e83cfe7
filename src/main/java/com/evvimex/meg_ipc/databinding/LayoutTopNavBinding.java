/*
 * Wraps the R.layout.layout_top_nav views in a binding rooted in a RelativeLayout that holds an
 * ImageView and a TextView. Both inflate overloads create the hierarchy and pass its root to bind.
 * bind looks up iv_nav_left first, then tv_nav_title, and builds the binding only when both exist,
 * so every instance has non-null fields.
 */
package com.evvimex.meg_ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvimex.meg_ipc.R;

public final class LayoutTopNavBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivNavLeft;

  @NonNull
  public final TextView tvNavTitle;

  private LayoutTopNavBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivNavLeft,
      @NonNull TextView tvNavTitle) {
    this.rootView = rootView;
    this.ivNavLeft = ivNavLeft;
    this.tvNavTitle = tvNavTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only shapes the root's layout params; the view is attached afterwards by
    // addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_top_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopNavBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_nav_left;
      ImageView ivNavLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivNavLeft == null) {
        break missingId;
      }

      // This line is reached only after iv_nav_left was found; if both views are missing, the
      // error names iv_nav_left because it is checked first.
      id = R.id.tv_nav_title;
      TextView tvNavTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNavTitle == null) {
        break missingId;
      }

      return new LayoutTopNavBinding((RelativeLayout) rootView, ivNavLeft, tvNavTitle);
    }
    // Turns the numeric ID into its resource name, such as com.evvimex.meg_ipc:id/tv_nav_title,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
