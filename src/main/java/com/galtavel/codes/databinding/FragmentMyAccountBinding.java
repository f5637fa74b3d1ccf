/*
 * Gives typed, non-null references to the views of the my-account layout. inflate builds the
 * layout and passes its root to bind, which looks up each required child by id. bind either
 * returns a binding holding all of them or throws naming the first id it could not find. The
 * fields are final and set once in the private constructor, so every instance that exists has all
 * eight child views present. bind can also be called directly on a root view that was inflated
 * elsewhere.
 */
package com.galtavel.codes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtavel.codes.R;

public final class FragmentMyAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activePlanTv;

  @NonNull
  public final TextView expireDateTv;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final Button signOutButton;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final LinearLayout userDataLayout;

  @NonNull
  public final TextView userEmailTv;

  @NonNull
  public final TextView userNameTv;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private FragmentMyAccountBinding(@NonNull LinearLayout rootView, @NonNull TextView activePlanTv,
      @NonNull TextView expireDateTv, @NonNull Button loginButton, @NonNull Button signOutButton,
      @NonNull TextView statusTv, @NonNull LinearLayout userDataLayout,
      @NonNull TextView userEmailTv, @NonNull TextView userNameTv) {
    this.rootView = rootView;
    this.activePlanTv = activePlanTv;
    this.expireDateTv = expireDateTv;
    this.loginButton = loginButton;
    this.signOutButton = signOutButton;
    this.statusTv = statusTv;
    this.userDataLayout = userDataLayout;
    this.userEmailTv = userEmailTv;
    this.userNameTv = userNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so its layout params can shape the root
    // without adding it. The view is added below only when attachToParent is true, and a null
    // parent with attachToParent true makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_my_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyAccountBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break out of this labeled block
    // leaves id naming the first view not found. For example, if activePlanTv is present but
    // expireDateTv is absent, the message names expireDateTv and later ids are never searched.
    missingId: {
      id = R.id.activePlanTv;
      TextView activePlanTv = ViewBindings.findChildViewById(rootView, id);
      if (activePlanTv == null) {
        break missingId;
      }

      id = R.id.expireDateTv;
      TextView expireDateTv = ViewBindings.findChildViewById(rootView, id);
      if (expireDateTv == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.sign_out_button;
      Button signOutButton = ViewBindings.findChildViewById(rootView, id);
      if (signOutButton == null) {
        break missingId;
      }

      id = R.id.status_tv;
      TextView statusTv = ViewBindings.findChildViewById(rootView, id);
      if (statusTv == null) {
        break missingId;
      }

      id = R.id.user_data_layout;
      LinearLayout userDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (userDataLayout == null) {
        break missingId;
      }

      id = R.id.userEmailTv;
      TextView userEmailTv = ViewBindings.findChildViewById(rootView, id);
      if (userEmailTv == null) {
        break missingId;
      }

      id = R.id.userNameTv;
      TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout, since bind
      // accepts any View.
      return new FragmentMyAccountBinding((LinearLayout) rootView, activePlanTv, expireDateTv,
          loginButton, signOutButton, statusTv, userDataLayout, userEmailTv, userNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
