/*
 * Binds the language list item: a guideline, a radio button, a language name and an included
 * separator, all under a ConstraintLayout root. Both inflate overloads create the view tree from
 * item_language and delegate to bind, which resolves the children in a fixed order and fails on
 * the first one that is absent. The separator is exposed as a nested SeparatorBinding rather than
 * as a raw view, so callers reach into the included layout through that object.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;

public final class ItemLanguageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final RadioButton radioButtonLanguage;

  @NonNull
  public final ConstraintLayout rootItemLanguage;

  /**
   * Wraps the child found under the separator id; the raw view itself is not kept as a field.
   */
  @NonNull
  public final SeparatorBinding separator;

  @NonNull
  public final TextView textLanguageName;

  public ItemLanguageBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull RadioButton radioButtonLanguage, @NonNull ConstraintLayout rootItemLanguage,
      @NonNull SeparatorBinding separator, @NonNull TextView textLanguageName) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.radioButtonLanguage = radioButtonLanguage;
    this.rootItemLanguage = rootItemLanguage;
    this.separator = separator;
    this.textLanguageName = textLanguageName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters and attachment waits for addView, so
    // attachToParent true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.item_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.radio_button_language;
      RadioButton radioButtonLanguage = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonLanguage == null) {
        break missingId;
      }

      // bind stores this same ConstraintLayout instance as rootView too.
      ConstraintLayout rootItemLanguage = (ConstraintLayout) rootView;

      id = R.id.separator;
      // Looked up as a plain View because the id marks an included layout; a miss here breaks out
      // before SeparatorBinding.bind is ever called.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }
      SeparatorBinding binding_separator = SeparatorBinding.bind(separator);

      id = R.id.text_language_name;
      TextView textLanguageName = ViewBindings.findChildViewById(rootView, id);
      if (textLanguageName == null) {
        break missingId;
      }

      return new ItemLanguageBinding((ConstraintLayout) rootView, guideline, radioButtonLanguage,
          rootItemLanguage, binding_separator, textLanguageName);
    }
    // Turns the last assigned id into its full resource name. For example, a missing
    // text_language_name reports that id even though the three earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
