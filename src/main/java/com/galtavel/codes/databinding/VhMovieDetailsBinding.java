/*
 * Wraps the views of the vh_movie_details layout so callers reach each child through a typed field
 * instead of repeated lookups. inflate builds the layout and hands its root to bind, which looks
 * up the children by ID and creates the instance only when all eight are present; otherwise it
 * throws an exception naming the first missing ID.
 */
package com.galtavel.codes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtavel.codes.R;

public final class VhMovieDetailsBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts the view it is given to LinearLayout, so a
   * root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView castTv;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final TextView directorTv;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout genres;

  @NonNull
  public final TextView movieDescriptionTv;

  @NonNull
  public final TextView movieTitle;

  @NonNull
  public final TextView releaseDateTv;

  private VhMovieDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView castTv,
      @NonNull LinearLayout detailsLayout, @NonNull TextView directorTv, @NonNull View divider,
      @NonNull LinearLayout genres, @NonNull TextView movieDescriptionTv,
      @NonNull TextView movieTitle, @NonNull TextView releaseDateTv) {
    this.rootView = rootView;
    this.castTv = castTv;
    this.detailsLayout = detailsLayout;
    this.directorTv = directorTv;
    this.divider = divider;
    this.genres = genres;
    this.movieDescriptionTv = movieDescriptionTv;
    this.movieTitle = movieTitle;
    this.releaseDateTv = releaseDateTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VhMovieDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VhMovieDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout parameters apply to the root; attaching is done
    // separately below because inflating with attach set would return the parent rather than the
    // new root that bind needs.
    View root = inflater.inflate(R.layout.vh_movie_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VhMovieDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before the null check, so a break leaves id holding the
    // first missing child, checked in the order cast, details, director, divider, genres,
    // description, title, release date.
    missingId: {
      id = R.id.cast_tv;
      TextView castTv = ViewBindings.findChildViewById(rootView, id);
      if (castTv == null) {
        break missingId;
      }

      id = R.id.details_layout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.director_tv;
      TextView directorTv = ViewBindings.findChildViewById(rootView, id);
      if (directorTv == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.genres;
      LinearLayout genres = ViewBindings.findChildViewById(rootView, id);
      if (genres == null) {
        break missingId;
      }

      id = R.id.movie_description_tv;
      TextView movieDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (movieDescriptionTv == null) {
        break missingId;
      }

      id = R.id.movie_title;
      TextView movieTitle = ViewBindings.findChildViewById(rootView, id);
      if (movieTitle == null) {
        break missingId;
      }

      id = R.id.release_date_tv;
      TextView releaseDateTv = ViewBindings.findChildViewById(rootView, id);
      if (releaseDateTv == null) {
        break missingId;
      }

      return new VhMovieDetailsBinding((LinearLayout) rootView, castTv, detailsLayout, directorTv,
          divider, genres, movieDescriptionTv, movieTitle, releaseDateTv);
    }
    // Reached only after a break; the numeric ID becomes its full resource name, so a layout
    // lacking release_date_tv gives a message that ends in that ID's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
