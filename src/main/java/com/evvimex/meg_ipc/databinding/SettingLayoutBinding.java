/*
 * Binds the R.layout.setting_layout views, rooted in a RelativeLayout, to three child fields: a
 * plain View called ViewBar and the buttons btn_policy and btn_visionmes. inflate creates the
 * views and passes the root to bind. bind looks the children up in a fixed order and builds the
 * binding only when all three are found.
 */
package com.evvimex.meg_ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvimex.meg_ipc.R;

public final class SettingLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field is declared as View, so bind accepts whatever view type carries the ViewBar ID.
   */
  @NonNull
  public final View ViewBar;

  @NonNull
  public final Button btnPolicy;

  @NonNull
  public final Button btnVisionmes;

  private SettingLayoutBinding(@NonNull RelativeLayout rootView, @NonNull View ViewBar,
      @NonNull Button btnPolicy, @NonNull Button btnVisionmes) {
    this.rootView = rootView;
    this.ViewBar = ViewBar;
    this.btnPolicy = btnPolicy;
    this.btnVisionmes = btnVisionmes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching leaves the addView below as the only attach
    // point, and that call needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.ViewBar;
      View ViewBar = ViewBindings.findChildViewById(rootView, id);
      if (ViewBar == null) {
        break missingId;
      }

      // The order decides the error message: if ViewBar is present but both buttons are absent,
      // the lookup stops here and reports btn_policy, not btn_visionmes.
      id = R.id.btn_policy;
      Button btnPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnPolicy == null) {
        break missingId;
      }

      id = R.id.btn_visionmes;
      Button btnVisionmes = ViewBindings.findChildViewById(rootView, id);
      if (btnVisionmes == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new SettingLayoutBinding((RelativeLayout) rootView, ViewBar, btnPolicy, btnVisionmes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
