/*
 * Binds a one-view item layout: a LinearLayout root holding a single Button exposed as sNameTv.
 * inflate creates the layout and defers to bind, which finds that button by id or throws naming
 * it.
 */
package com.galtavel.codes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtavel.codes.R;

public final class LayoutServerTvItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with id s_name_tv must be a Button or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final Button sNameTv;

  private LayoutServerTvItemBinding(@NonNull LinearLayout rootView, @NonNull Button sNameTv) {
    this.rootView = rootView;
    this.sNameTv = sNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutServerTvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutServerTvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the view is added to it only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_server_tv_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutServerTvItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.s_name_tv;
      Button sNameTv = ViewBindings.findChildViewById(rootView, id);
      if (sNameTv == null) {
        break missingId;
      }

      return new LayoutServerTvItemBinding((LinearLayout) rootView, sNameTv);
    }
    // With only one lookup, id always holds s_name_tv when the block is left by break, so the
    // message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
