/*
 * Shows the registrations for one union activity as a list headed by a filter spinner and a QR
 * scan button, lets the user mark each person unregistered, checked in or checked out, and sends
 * the edited set back to the server. refreshImpl loads the registrations into the shared
 * registrations field, and updateUI rebuilds the list from registrations.filter(status), where
 * status is set by the spinner listener. Row buttons change a Registration in place, slide up the
 * save bar and refresh the list; nothing reaches the server until save posts the whole
 * registrations object. refreshImpl and save read activity and childPerspective, which
 * setArguments fills, so arguments must be set first. updateUI casts the list's adapter, so
 * initUIAfterRefresh must have installed the RegistrationAdapter before it runs.
 */
package com.priverix.sportlinked.union.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.union.activity.datamodel.UnionActivityRegistrationsEntity;
import com.priverix.sportlinked.union.activity.logic.UnionActivityRegistrations;
import com.priverix.sportlinked.union.activity.service.UnionActivityRegistrationsService;
import com.priverix.sportlinked.union.activity.viewholder.RegistrationViewHolder;
import com.priverix.sportlinked.union.activity.viewmodel.RegistrationViewModel;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.UserProgram;
import com.priverix.sportlinked.util.AlertUtil;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.DetailFragment;
import com.priverix.sportlinked.util.fragments.RefreshFragment;
import com.priverix.sportlinked.util.fragments.ScrollFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.AdvancedSpinnerAdapter;
import com.priverix.sportlinked.util.ui.AnimateBottomAnimation;
import com.priverix.sportlinked.util.ui.ProgressDialog;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;
import com.priverix.sportlinked.viewholder.HeaderViewHolder;
import com.priverix.sportlinked.viewholder.SpinnerItemViewHolder;

import de.keyboardsurfer.android.widget.crouton.Style;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class UnionActivityListFragment extends RefreshFragment implements DetailFragment, ScrollFragment {

    /**
     * Program item taken from the arguments; its publicActivityId keys every request here and its
     * activityName is the screen title.
     */
    public UserProgram.ProgramItemUnionActivity activity;
    /**
     * Supplies the domain and person id passed with both the load and the save request.
     */
    public UserChildPerspective childPerspective;
    /**
     * Null until the first load finishes; both adapters check for null and fall back to an empty
     * list or a spinner holding only the all-persons entry.
     */
    public UnionActivityRegistrations registrations;
    /**
     * Current list filter chosen in the spinner; the first spinner entry, labelled all persons,
     * sets it to null.
     */
    public UnionActivityRegistrationsEntity.RegistrationEntity.Status status;

    /**
     * List adapter with a single content section of registrations and a header row that holds the
     * filter spinner and the QR scan button.
     */
    public class RegistrationAdapter extends AdvancedRecyclerViewAdapter {

        public final RegistrationFilterAdapter spinnerAdapter = new RegistrationFilterAdapter();
        public final AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
            // Starts at -1, which matches no spinner position, so the first callback is always
            // handled; after that, reselecting the same position returns early and skips a
            // needless list rebuild.
            public int selectedPosition = -1;

            @Override
            public void onItemSelected(AdapterView parent, View view, int position, long id) {
                if (selectedPosition == position) {
                    return;
                }

                selectedPosition = position;

                // Positions follow the labels built in
                // RegistrationFilterAdapter.notifySectionsChanged. For a CHECKIN or CHECKOUT
                // activity the labels are all, unregistered, registered, so position 2 maps to
                // whichever status the check type records. For BOTH the labels are all,
                // unregistered, check in, check out, so position 2 falls to the else branch and
                // gives CHECKIN, and position 3 gives CHECKOUT.
                switch (position) {
                    case 0:
                        status = null;
                        break;
                    case 1:
                        status = UnionActivityRegistrationsEntity.RegistrationEntity.Status.UNREGISTERED;
                        break;
                    case 2:
                        if (registrations.checkType == UnionActivityRegistrationsEntity.CheckType.CHECKOUT)
                            status = UnionActivityRegistrationsEntity.RegistrationEntity.Status.CHECKOUT;
                        else
                            status = UnionActivityRegistrationsEntity.RegistrationEntity.Status.CHECKIN;
                        break;
                    case 3:
                        status = UnionActivityRegistrationsEntity.RegistrationEntity.Status.CHECKOUT;
                        break;

                }

                // Rebuilds the list sections with the new filter.
                UnionActivityListFragment.this.updateUI();
            }

            @Override
            public void onNothingSelected(AdapterView view) { }
        };

        public RegistrationAdapter() {
            super(true);
        }

        /**
         * Always exactly one section; before the first load it is empty, so the list shows only
         * the header.
         */
        public void notifySectionsChanged() {
            List<AdapterSection> sections = new ArrayList<>();
            sections.add(new AdapterSection(registrations == null ? new ArrayList<>() : registrations.filter(status)));

            setSections(sections);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object data) {
            this.bindRegistration((RegistrationViewHolder) holder, (UnionActivityRegistrations.Registration) data);
        }

        @Override
        public void onBindHeaderViewHolder(HeaderViewHolder holder) {
            // The click listener is set again on every header bind, so a recycled header view
            // always opens the scan screen for this fragment.
            holder.itemView.findViewById(R.id.qr_scan).setOnClickListener(this::onQrScanClicked);

            // The adapter and listener are attached only once per spinner view; attaching them on
            // every bind would replace the adapter and could reset the current selection.
            if (((AppCompatSpinner) holder.itemView.findViewById(R.id.registration_types)).getAdapter() == null) {
                ((AppCompatSpinner) holder.itemView.findViewById(R.id.registration_types)).setAdapter(spinnerAdapter);
                ((AppCompatSpinner) holder.itemView.findViewById(R.id.registration_types)).setOnItemSelectedListener(spinnerListener);
            }

            // The spinner labels are rebuilt on every header bind because they depend on
            // registrations.checkType, which is only known after loading; a header bound before
            // that holds just the all-persons entry.
            RegistrationFilterAdapter.refreshSections((RegistrationFilterAdapter) ((AppCompatSpinner) holder.itemView.findViewById(R.id.registration_types)).getAdapter());
        }

        @Override
        public RegistrationViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new RegistrationViewHolder(parent);
        }

        @Override
        public int getHeaderLayout() {
            return R.layout.list_item_registration_filter;
        }

        public void bindRegistration(RegistrationViewHolder holder, UnionActivityRegistrations.Registration registration) {
            // The view model receives the activity's check type and the adapter's current
            // scrolling state.
            holder.fillWith(new RegistrationViewModel(registration, UnionActivityListFragment.this.registrations.checkType, this.isScrolling()));

            // Listeners are set on every bind so that a recycled holder's buttons act on the
            // registration now shown in it, not on the one it showed before.
            holder.itemView.findViewById(R.id.unregistered).setOnClickListener(view -> this.onUnregisteredClicked(registration, view));
            holder.itemView.findViewById(R.id.check).setOnClickListener(view -> this.onCheckClicked(registration, view));
            holder.itemView.findViewById(R.id.double_check).setOnClickListener(view -> this.onDoubleCheckClicked(registration, view));
        }

        /**
         * Changes only the local copy; the save bar is slid into view so the user can send the
         * change, and the list is rebuilt so the current filter is applied again.
         */
        private void onUnregisteredClicked(UnionActivityRegistrations.Registration registration, View view) {
            registration.status = UnionActivityRegistrationsEntity.RegistrationEntity.Status.UNREGISTERED;
            AnimateBottomAnimation.animateBottom(UnionActivityListFragment.this.findViewById(R.id.save_container), true, UnionActivityListFragment.this.getActivity());

            UnionActivityListFragment.this.updateUI();
        }

        private void onCheckClicked(UnionActivityRegistrations.Registration registration, View view) {
            // The single check button means check-out only when the check type is CHECKOUT; for
            // CHECKIN and for BOTH it records a check-in.
            registration.status = UnionActivityListFragment.this.registrations.checkType == UnionActivityRegistrationsEntity.CheckType.CHECKOUT
                    ? UnionActivityRegistrationsEntity.RegistrationEntity.Status.CHECKOUT
                    : UnionActivityRegistrationsEntity.RegistrationEntity.Status.CHECKIN;
            AnimateBottomAnimation.animateBottom(UnionActivityListFragment.this.findViewById(R.id.save_container), true, UnionActivityListFragment.this.getActivity());

            UnionActivityListFragment.this.updateUI();
        }

        private void onDoubleCheckClicked(UnionActivityRegistrations.Registration registration, View view) {
            // The double-check button always records a check-out, whatever the check type.
            registration.status = UnionActivityRegistrationsEntity.RegistrationEntity.Status.CHECKOUT;
            AnimateBottomAnimation.animateBottom(UnionActivityListFragment.this.findViewById(R.id.save_container), true, UnionActivityListFragment.this.getActivity());

            UnionActivityListFragment.this.updateUI();
        }

        /**
         * Opens the scan screen with a copy of this fragment's arguments, which already hold the
         * activity and child perspective, plus the current registrations.
         * UnionActivityQRScanFragment reads all three in its setArguments and uses the
         * registrations' check type to pick its scan mode.
         */
        private void onQrScanClicked(View view) {
            Fragment fragment = new UnionActivityQRScanFragment();

            Bundle args = new Bundle(UnionActivityListFragment.this.getArguments());
            args.putAll(ArgsUtil.asBundle(UnionActivityListFragment.this.registrations, UnionActivityRegistrations.class));
            fragment.setArguments(args);

            UnionActivityListFragment.this.openFragment(fragment);
        }
    }

    /**
     * Spinner labels for the list filter; their order must match the position switch in
     * spinnerListener.
     */
    public class RegistrationFilterAdapter extends AdvancedSpinnerAdapter {

        public RegistrationFilterAdapter() {
            super(false);
            // Fills the labels at construction so the spinner has at least the all-persons entry
            // from its first display.
            this.notifySectionsChanged();
        }

        public static void refreshSections(RegistrationFilterAdapter adapter) {
            adapter.notifySectionsChanged();
        }

        /**
         * Builds one section of labels from the check type: CHECKIN or CHECKOUT gives three
         * entries, BOTH gives four, and null registrations or any other type leaves only the
         * all-persons entry.
         */
        public final void notifySectionsChanged() {
            List<AdapterSection> sections = new ArrayList<>();
            List<String> items = new ArrayList<>();

            items.add(UnionActivityListFragment.this.getString(R.string.all_persons));

            if (registrations != null) {
                switch (registrations.checkType) {
                    case CHECKIN:
                    case CHECKOUT:
                        items.add(UnionActivityListFragment.this.getString(R.string.unregistered));
                        items.add(UnionActivityListFragment.this.getString(R.string.registered));
                        break;
                    case BOTH:
                        items.add(UnionActivityListFragment.this.getString(R.string.unregistered));
                        items.add(UnionActivityListFragment.this.getString(R.string.check_in));
                        items.add(UnionActivityListFragment.this.getString(R.string.check_out));
                        break;
                    default:
                        break;

                }
            }
            sections.add(new AdapterSection(items));
            this.setSections(sections);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object data) {
            this.bindSpinnerItem((SpinnerItemViewHolder) holder, (String) data);
        }

        public void bindSpinnerItem(SpinnerItemViewHolder holder, String item) {
            holder.fillWith(item);
        }

        @Override
        public SpinnerItemViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new SpinnerItemViewHolder(parent);
        }
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_unionactivity_list;
    }

    @Override
    public int getTitle() {
        return R.string.empty;
    }

    /**
     * Creates the list adapter once and wires the save button; the adapter set here is the one
     * that updateUI and getScrollRecyclerView later read.
     */
    @Override
    public void initUIAfterRefresh() {
        ((RecyclerView) this.findViewById(R.id.list)).setNestedScrollingEnabled(true);
        ((RecyclerView) this.findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(getActivity()));
        ((RecyclerView) this.findViewById(R.id.list)).setAdapter(new RegistrationAdapter());
        ((RecyclerView) this.findViewById(R.id.list)).addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        ((RecyclerView) this.findViewById(R.id.list)).addItemDecoration(new StickyHeaderItemDecoration());

        this.findViewById(R.id.save).setOnClickListener(this::onSaveClicked);
    }

    @Override
    public void refreshImpl(boolean hard, Activity activity) {
        // hard is passed to HttpApiCallerFactory.entity. The request runs on the io scheduler and
        // its result is delivered on the main thread. The subscription goes through the fragment's
        // autoDisposeConverter, and doneRefreshing is called from onBeforeCallback.
        HttpApiCallerFactory.entity(activity, hard)
                .create(UnionActivityRegistrationsService.class)
                .getUnionActivityRegistrations(childPerspective.getDomain(), childPerspective.getPersonId(), this.activity.publicActivityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.autoDisposeConverter())
                .subscribe(new BaseObserver() {
                    // Replaces the whole registrations object, so any status changes made in the
                    // list and not yet saved are replaced by the server's data.
                    public void onRegistrationsLoaded(UnionActivityRegistrations registrations) {
                        UnionActivityListFragment.this.registrations = registrations;
                        UnionActivityListFragment.this.updateUI();
                    }

                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onBeforeCallback() {
                        UnionActivityListFragment.this.doneRefreshing();
                    }

                    @Override
                    public void onDone(Object o) {
                        onRegistrationsLoaded((UnionActivityRegistrations) o);
                    }
                });
    }

    /**
     * Rebuilds the list rows from the current registrations and status; the header's spinner
     * labels refresh when the header is next bound.
     */
    @Override
    public void updateUI() {
        ((RegistrationAdapter) ((RecyclerView) this.findViewById(R.id.list)).getAdapter()).notifySectionsChanged();
    }

    @Override
    public void setArguments(Bundle args, boolean firstCreation) {
        super.setArguments(args, firstCreation);

        // Both values come from the same bundle that onQrScanClicked later copies for the scan
        // screen.
        this.activity = ArgsUtil.fromArgs(args, UserProgram.ProgramItemUnionActivity.class);
        this.childPerspective = ArgsUtil.fromArgs(args, UserChildPerspective.class);
    }

    @Override
    public String getDynamicTitle() {
        return this.activity.activityName;
    }

    @Override
    public RecyclerView getScrollRecyclerView() {
        return (RecyclerView) this.findViewById(R.id.list);
    }

    private void onSaveClicked(View view) {
        this.save();
    }

    /**
     * Posts the full registrations object, including every status changed in place by the row
     * buttons. A non-cancelable progress dialog blocks input until onBeforeCallback dismisses it.
     * On success the user sees a confirmation, the save bar slides away and a local
     * FAVORITES_UPDATED broadcast is sent.
     */
    public final void save() {
        final ProgressDialog progressDialog = new ProgressDialog(this.getActivity());
        progressDialog.setMessage(this.getContext().getString(R.string.saving));
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The Activity is read once here so the request factory, the observer context and the
        // broadcast all use the same instance.
        Activity activity = getActivity();
        HttpApiCallerFactory.entity(activity, true)
                .create(UnionActivityRegistrationsService.class)
                .updateUnionActivityRegistrations(this.childPerspective.getDomain(), this.childPerspective.getPersonId(), this.activity.publicActivityId, this.registrations)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.autoDisposeConverter())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onBeforeCallback() {
                        progressDialog.dismiss();
                    }

                    public void onRegistrationsSaved(UnionActivityRegistrations registrations) {
                        AlertUtil.showText(UnionActivityListFragment.this.getContext(), R.string.published_success, Style.CONFIRM);
                        AnimateBottomAnimation.animateBottom(UnionActivityListFragment.this.findViewById(R.id.save_container), false, UnionActivityListFragment.this.getActivity());
                        LocalBroadcastManager.getInstance(activity)
                                .sendBroadcast(new Intent("FAVORITES_UPDATED"));
                    }

                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onDone(Object o) {
                        onRegistrationsSaved((UnionActivityRegistrations) o);
                    }
                });
    }
}
