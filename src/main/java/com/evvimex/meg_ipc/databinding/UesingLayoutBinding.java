/*
 * Binds R.layout.uesing_layout, a LinearLayout root with two TextViews, help_fqa and
 * help_textview. inflate creates the hierarchy, adds it to parent only when asked, and passes the
 * root to bind. bind checks help_fqa before help_textview and returns a binding only when both are
 * present; otherwise it throws with the resource name of the first one missing.
 */
package com.evvimex.meg_ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvimex.meg_ipc.R;

public final class UesingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView helpFqa;

  @NonNull
  public final TextView helpTextview;

  private UesingLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView helpFqa,
      @NonNull TextView helpTextview) {
    this.rootView = rootView;
    this.helpFqa = helpFqa;
    this.helpTextview = helpTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UesingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UesingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.uesing_layout, parent, false);
    // addView is reached only when attachToParent is true, and in that case parent must be
    // non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UesingLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.help_fqa;
      TextView helpFqa = ViewBindings.findChildViewById(rootView, id);
      if (helpFqa == null) {
        break missingId;
      }

      // This line is reached only after help_fqa was found, so a missing help_textview is reported
      // on its own.
      id = R.id.help_textview;
      TextView helpTextview = ViewBindings.findChildViewById(rootView, id);
      if (helpTextview == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; otherwise it throws ClassCastException.
      return new UesingLayoutBinding((LinearLayout) rootView, helpFqa, helpTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
