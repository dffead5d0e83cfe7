package com.evvimex.meg_ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvimex.meg_ipc.R;

/**
 * Binding for R.layout.item_album. layout and rootView refer to the same FrameLayout object.
 */
public final class ItemAlbumBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final FrameLayout layout;

  private ItemAlbumBinding(@NonNull FrameLayout rootView, @NonNull ImageView delete,
      @NonNull ImageView imageview, @NonNull FrameLayout layout) {
    this.rootView = rootView;
    this.delete = delete;
    this.imageview = imageview;
    this.layout = layout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.item_album, parent, false);
    if (attachToParent) {
      // This throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // Views are checked in this order, so if both are missing the error names delete.
      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.imageview;
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      // layout is the root itself, so it is cast from rootView rather than looked up. It can
      // never cause the missing-view error.
      FrameLayout layout = (FrameLayout) rootView;

      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new ItemAlbumBinding((FrameLayout) rootView, delete, imageview, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
