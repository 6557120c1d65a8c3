/*
 * Binds the announcement details layout to typed view references. inflate builds the view from
 * R.layout.fragment_announcement_details and hands the root to bind, which looks up each required
 * child by id, binds the two included layouts through their own binding classes, and then builds
 * the immutable holder. A missing view stops bind with a NullPointerException naming the resource,
 * so a layout edit that drops or renames one of these ids fails at bind time rather than when a
 * field is first used.
 */
package com.priverix.sportlinked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priverix.sportlinked.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class FragmentAnnouncementDetailsBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; bind casts the passed view to ConstraintLayout, so the
   * layout root must be one.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CoordinatorLayout containerHeader;

  @NonNull
  public final LinearLayout containerOuterShare;

  /**
   * Nested binding built by ListItemProgramBinding.bind from the view found under
   * include_list_item_program.
   */
  @NonNull
  public final ListItemProgramBinding includeListItemProgram;

  @NonNull
  public final IncludeViewpager2Binding includeViewpager2;

  @NonNull
  public final TabLayout indicator;

  @NonNull
  public final LinearLayout locationCard;

  @NonNull
  public final TextView matchDay;

  @NonNull
  public final TextView matchTitle;

  /**
   * Same object as rootView, since bind passes the bound view for both.
   */
  @NonNull
  public final ConstraintLayout rootAnnouncementDetails;

  @NonNull
  public final LinearLayout share;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final AppBarLayout topBar;

  /**
   * Only stores references; bind is the path that checks each view exists before calling this.
   */
  public FragmentAnnouncementDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoordinatorLayout containerHeader, @NonNull LinearLayout containerOuterShare,
      @NonNull ListItemProgramBinding includeListItemProgram,
      @NonNull IncludeViewpager2Binding includeViewpager2, @NonNull TabLayout indicator,
      @NonNull LinearLayout locationCard, @NonNull TextView matchDay,
      @NonNull TextView matchTitle, @NonNull ConstraintLayout rootAnnouncementDetails,
      @NonNull LinearLayout share, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull AppBarLayout topBar) {
    this.rootView = rootView;
    this.containerHeader = containerHeader;
    this.containerOuterShare = containerOuterShare;
    this.includeListItemProgram = includeListItemProgram;
    this.includeViewpager2 = includeViewpager2;
    this.indicator = indicator;
    this.locationCard = locationCard;
    this.matchDay = matchDay;
    this.matchTitle = matchTitle;
    this.rootAnnouncementDetails = rootAnnouncementDetails;
    this.share = share;
    this.swipeContainer = swipeContainer;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnnouncementDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the returned root to a
    // view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnnouncementDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so inflate returns this layout's own root
    // rather than the parent; the parent still supplies layout params, and the attach happens by
    // hand below.
    View root = inflater.inflate(R.layout.fragment_announcement_details, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnnouncementDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Ids are checked in the order written below, and each found view is kept only in a local, so
    // no holder is built until every lookup succeeds.
    missingId: {
      id = R.id.container_header;
      CoordinatorLayout containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.container_outer_share;
      LinearLayout containerOuterShare = ViewBindings.findChildViewById(rootView, id);
      if (containerOuterShare == null) {
        break missingId;
      }

      id = R.id.include_list_item_program;
      View includeListItemProgram = ViewBindings.findChildViewById(rootView, id);
      if (includeListItemProgram == null) {
        break missingId;
      }
      // The include's id names the included root view, which is passed whole to the nested
      // binding's bind.
      ListItemProgramBinding binding_includeListItemProgram = ListItemProgramBinding.bind(includeListItemProgram);

      id = R.id.include_viewpager2;
      View includeViewpager2 = ViewBindings.findChildViewById(rootView, id);
      if (includeViewpager2 == null) {
        break missingId;
      }
      IncludeViewpager2Binding binding_includeViewpager2 = IncludeViewpager2Binding.bind(includeViewpager2);

      id = R.id.indicator;
      TabLayout indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.location_card;
      LinearLayout locationCard = ViewBindings.findChildViewById(rootView, id);
      if (locationCard == null) {
        break missingId;
      }

      id = R.id.match_day;
      TextView matchDay = ViewBindings.findChildViewById(rootView, id);
      if (matchDay == null) {
        break missingId;
      }

      id = R.id.match_title;
      TextView matchTitle = ViewBindings.findChildViewById(rootView, id);
      if (matchTitle == null) {
        break missingId;
      }

      // Comes from the bound view itself rather than a child lookup, so it needs no null check;
      // the cast throws ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout rootAnnouncementDetails = (ConstraintLayout) rootView;

      id = R.id.share;
      LinearLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.top_bar;
      AppBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; rootView is passed both as the root and as
      // rootAnnouncementDetails.
      return new FragmentAnnouncementDetailsBinding((ConstraintLayout) rootView, containerHeader,
          containerOuterShare, binding_includeListItemProgram, binding_includeViewpager2, indicator,
          locationCard, matchDay, matchTitle, rootAnnouncementDetails, share, swipeContainer,
          topBar);
    }
    // getResourceName turns the numeric id into its full resource name for the message, for
    // example a name ending in id/share when the share view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
