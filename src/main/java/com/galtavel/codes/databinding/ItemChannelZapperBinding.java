/*
 * Binds a channel zapper item laid out in a FrameLayout, holding a channel logo image and a live
 * badge label. inflate creates the layout and passes it to bind, which looks up both children by
 * id. bind either builds the binding or throws NullPointerException naming the first id not found.
 */
package com.galtavel.codes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtavel.codes.R;

public final class ItemChannelZapperBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView channelLogo;

  @NonNull
  public final TextView liveBadge;

  private ItemChannelZapperBinding(@NonNull FrameLayout rootView, @NonNull ImageView channelLogo,
      @NonNull TextView liveBadge) {
    this.rootView = rootView;
    this.channelLogo = channelLogo;
    this.liveBadge = liveBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelZapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelZapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is attached by addView afterwards when
    // attachToParent is true, and bind runs on the inflated root either way.
    View root = inflater.inflate(R.layout.item_channel_zapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelZapperBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.channel_logo;
      ImageView channelLogo = ViewBindings.findChildViewById(rootView, id);
      if (channelLogo == null) {
        break missingId;
      }

      id = R.id.live_badge;
      TextView liveBadge = ViewBindings.findChildViewById(rootView, id);
      if (liveBadge == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null views; the root cast throws
      // ClassCastException if the root is not a FrameLayout.
      return new ItemChannelZapperBinding((FrameLayout) rootView, channelLogo, liveBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
