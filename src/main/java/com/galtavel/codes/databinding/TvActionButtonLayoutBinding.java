/*
 * Binds a layout whose root is itself a single Button with no children to look up, so bind only
 * checks for null and casts.
 */
package com.galtavel.codes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galtavel.codes.R;

public final class TvActionButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  private TvActionButtonLayoutBinding(@NonNull Button rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static TvActionButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvActionButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tv_action_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvActionButtonLayoutBinding bind(@NonNull View rootView) {
    // The explicit check is needed because casting null to Button succeeds. With no child lookups,
    // nothing else would dereference rootView, so a null root would otherwise be stored silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a Button.
    return new TvActionButtonLayoutBinding((Button) rootView);
  }
}
