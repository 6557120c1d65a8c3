/*
 * Binds the include_banner layout: a FrameLayout root containing a card, an image, two nested
 * layouts and a title and value text. inflate builds the tree and passes it to bind, which checks
 * six child ids in declaration order and either returns a binding holding every view or throws for
 * the first id that cannot be found. The root is exposed twice, as rootView and rootIncludeBanner.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class IncludeBannerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CardView cardViewBanner;

  @NonNull
  public final ImageView imageBanner;

  @NonNull
  public final LinearLayout layoutBannerContent;

  @NonNull
  public final ConstraintLayout layoutBannerRootContent;

  @NonNull
  public final FrameLayout rootIncludeBanner;

  @NonNull
  public final AppCompatTextView textBannerTitle;

  @NonNull
  public final AppCompatTextView textBannerValue;

  public IncludeBannerBinding(@NonNull FrameLayout rootView, @NonNull CardView cardViewBanner,
      @NonNull ImageView imageBanner, @NonNull LinearLayout layoutBannerContent,
      @NonNull ConstraintLayout layoutBannerRootContent,
      @NonNull FrameLayout rootIncludeBanner, @NonNull AppCompatTextView textBannerTitle,
      @NonNull AppCompatTextView textBannerValue) {
    this.rootView = rootView;
    this.cardViewBanner = cardViewBanner;
    this.imageBanner = imageBanner;
    this.layoutBannerContent = layoutBannerContent;
    this.layoutBannerRootContent = layoutBannerRootContent;
    this.rootIncludeBanner = rootIncludeBanner;
    this.textBannerTitle = textBannerTitle;
    this.textBannerValue = textBannerValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can derive layout params; attachToRoot stays false and
    // the explicit addView below attaches the view, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.include_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeBannerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the missing one.
    int id;
    // Each lookup assigns id before searching so that a break leaves it on the failing view; the
    // order decides which missing id is reported when several are absent.
    missingId: {
      id = R.id.card_view_banner;
      // findChildViewById looks beneath rootView and yields null instead of throwing when no view
      // carries the id.
      CardView cardViewBanner = ViewBindings.findChildViewById(rootView, id);
      if (cardViewBanner == null) {
        break missingId;
      }
      id = R.id.image_banner;
      ImageView imageBanner = ViewBindings.findChildViewById(rootView, id);
      if (imageBanner == null) {
        break missingId;
      }
      id = R.id.layout_banner_content;
      LinearLayout layoutBannerContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutBannerContent == null) {
        break missingId;
      }
      id = R.id.layout_banner_root_content;
      ConstraintLayout layoutBannerRootContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutBannerRootContent == null) {
        break missingId;
      }
      // rootIncludeBanner needs no search: it is the root cast to FrameLayout, and a root of
      // another type throws ClassCastException.
      FrameLayout rootIncludeBanner = (FrameLayout) rootView;

      id = R.id.text_banner_title;
      AppCompatTextView textBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (textBannerTitle == null) {
        break missingId;
      }
      id = R.id.text_banner_value;
      AppCompatTextView textBannerValue = ViewBindings.findChildViewById(rootView, id);
      if (textBannerValue == null) {
        break missingId;
      }
      return new IncludeBannerBinding((FrameLayout) rootView, cardViewBanner, imageBanner,
          layoutBannerContent, layoutBannerRootContent, rootIncludeBanner, textBannerTitle,
          textBannerValue);
    }
    // Only reached by break. For example, a layout lacking text_banner_value passes the first five
    // checks, then lands here with id set to that view, and the message ends in its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
