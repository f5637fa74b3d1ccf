/*
 * Binds the login alert dialog layout, which holds an icon, an instruction text, a login button
 * typed as AppCompatButton and a title under a LinearLayout root. inflate builds the view and
 * calls bind, which looks up the four children in order. bind either constructs the binding or
 * throws NullPointerException naming the first id not found.
 */
package com.galtavel.codes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtavel.codes.R;

public final class LoginAlertDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView instructionTextView;

  /**
   * Typed as AppCompatButton rather than Button, so callers get AppCompatButton methods without
   * casting, at the price of the stricter type check in bind.
   */
  @NonNull
  public final AppCompatButton loginButton;

  @NonNull
  public final TextView title;

  private LoginAlertDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView instructionTextView, @NonNull AppCompatButton loginButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.instructionTextView = instructionTextView;
    this.loginButton = loginButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled by addView after inflation, and bind always receives the inflated root
    // itself. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.login_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginAlertDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id variable tracks each lookup. If icon is found but instruction_text_view is not, the
      // exception names instruction_text_view and the remaining lookups are skipped.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.instruction_text_view;
      TextView instructionTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructionTextView == null) {
        break missingId;
      }

      id = R.id.loginButton;
      // The view with this id must be an AppCompatButton or a subclass, or assigning it throws
      // ClassCastException.
      AppCompatButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a LinearLayout.
      return new LoginAlertDialogBinding((LinearLayout) rootView, icon, instructionTextView,
          loginButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
