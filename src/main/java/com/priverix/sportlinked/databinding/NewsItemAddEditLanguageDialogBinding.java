/*
 * Binds the news_item_add_edit_language_dialog layout: a LinearLayout root holding a RecyclerView
 * and two included layouts, a header and a divider, each wrapped in its own binding. inflate
 * builds the view tree and hands it to bind. bind checks header_container, list and switch_divider
 * in that order and throws a NullPointerException naming the first id that is missing.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class NewsItemAddEditLanguageDialogBinding implements ViewBinding {
  public final LinearLayout root;

  @NonNull
  public final SelectLanguageHeaderTitleBinding headerContainer;

  @NonNull
  public final RecyclerView list;

  /**
   * Always the same object as root, since bind sets both by casting rootView; it is never looked
   * up by id.
   */
  @NonNull
  public final LinearLayout rootNewsItemAddEditLanguageDialog;

  @NonNull
  public final SeparatorBinding switchDivider;

  public NewsItemAddEditLanguageDialogBinding(@NonNull LinearLayout root,
      @NonNull SelectLanguageHeaderTitleBinding headerContainer, @NonNull RecyclerView list,
      @NonNull LinearLayout rootNewsItemAddEditLanguageDialog,
      @NonNull SeparatorBinding switchDivider) {
    this.root = root;
    this.headerContainer = headerContainer;
    this.list = list;
    this.rootNewsItemAddEditLanguageDialog = rootNewsItemAddEditLanguageDialog;
    this.switchDivider = switchDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static NewsItemAddEditLanguageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemAddEditLanguageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. Attaching is done separately below when
    // attachToParent is true, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.news_item_add_edit_language_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemAddEditLanguageDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.header_container;
      View headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }
      // The header is bound at once by SelectLanguageHeaderTitleBinding.bind, which runs its own
      // lookups. A missing id inside the header throws from there before list is even checked.
      // That bind also casts the header root to ConstraintLayout.
      SelectLanguageHeaderTitleBinding binding_headerContainer = SelectLanguageHeaderTitleBinding.bind(headerContainer);

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      LinearLayout rootNewsItemAddEditLanguageDialog = (LinearLayout) rootView;

      id = R.id.switch_divider;
      View switchDivider = ViewBindings.findChildViewById(rootView, id);
      if (switchDivider == null) {
        break missingId;
      }
      // The divider is bound last, so a failure inside SeparatorBinding.bind surfaces only after
      // both earlier ids were found.
      SeparatorBinding binding_switchDivider = SeparatorBinding.bind(switchDivider);

      return new NewsItemAddEditLanguageDialogBinding((LinearLayout) rootView,
          binding_headerContainer, list, rootNewsItemAddEditLanguageDialog, binding_switchDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
