/*
 * Binds a layout whose RelativeLayout root holds a close button, a divider, a RecyclerView and a
 * TextView. inflate builds the view and passes it to bind, which searches for the children in a
 * fixed order and throws naming the first id it cannot find. A binding therefore exists only when
 * all four views do.
 */
package com.galtavel.codes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtavel.codes.R;

public final class LayoutServerTvBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button closeBt;

  /**
   * Typed only as View, so a view of any class with the divider id is accepted without a cast
   * failure.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView serverRv;

  @NonNull
  public final TextView ssTv;

  private LayoutServerTvBinding(@NonNull RelativeLayout rootView, @NonNull Button closeBt,
      @NonNull View divider, @NonNull RecyclerView serverRv, @NonNull TextView ssTv) {
    this.rootView = rootView;
    this.closeBt = closeBt;
    this.divider = divider;
    this.serverRv = serverRv;
    this.ssTv = ssTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutServerTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutServerTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_server_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutServerTvBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order close_bt, divider, serverRv, ss_tv, and only the first missing
      // one is reported. For example, a layout lacking both divider and ss_tv throws naming
      // divider.
      id = R.id.close_bt;
      Button closeBt = ViewBindings.findChildViewById(rootView, id);
      if (closeBt == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.serverRv;
      // The view with this id must be a RecyclerView or a subclass, or assigning it throws.
      RecyclerView serverRv = ViewBindings.findChildViewById(rootView, id);
      if (serverRv == null) {
        break missingId;
      }

      id = R.id.ss_tv;
      TextView ssTv = ViewBindings.findChildViewById(rootView, id);
      if (ssTv == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the root is a RelativeLayout.
      return new LayoutServerTvBinding((RelativeLayout) rootView, closeBt, divider, serverRv, ssTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
