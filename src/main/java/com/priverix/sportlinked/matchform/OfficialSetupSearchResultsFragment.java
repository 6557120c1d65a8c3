/*
 * Runs a person search through the favorite search service, narrowed by the club_referee flag, and
 * lists the hits as item_person rows. A tap on a hit inserts a new official for that person on the
 * slot's position of match publicMatchId, acting for the perspective's domain and person id. On
 * success the cached officials responses are dropped, a local broadcast announces the change, and
 * the screen pops itself off the back stack. slot, perspective and publicMatchId must all arrive
 * in the arguments, because putOnPosition dereferences them without checks.
 */
package com.priverix.sportlinked.matchform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.service.MatchOfficialsService;
import com.priverix.sportlinked.matchform.logic.MatchFormOfficial;
import com.priverix.sportlinked.matchform.logic.MatchFormOfficialSlot;
import com.priverix.sportlinked.matchform.logic.MatchFormOfficialsForm;
import com.priverix.sportlinked.matchform.service.MatchFormOfficialService;
import com.priverix.sportlinked.matchform.service.MatchFormOfficialsFormService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConfigurationFactory;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.person.viewholder.ItemPersonViewHolder;
import com.priverix.sportlinked.person.viewmodel.ItemPersonModel;
import com.priverix.sportlinked.user.favorite.service.FavoriteSearchPersonService;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseOfficialSearchFragment;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Searches a person for an open official position of the match form: a club referee (with
 * "club_referee") among the club's persons, otherwise a union official. The chosen person is put
 * on the position, and the match form shows again, read anew.
 */
public class OfficialSetupSearchResultsFragment extends BaseOfficialSearchFragment<Person, ItemPersonModel, ItemPersonViewHolder<ItemPersonModel>> {
    public MatchFormOfficialSlot slot;
    public UserChildPerspective perspective;
    public String publicMatchId;
    public boolean clubReferee;

    @Override
    public void setArguments(Bundle args, boolean firstCreation) {
        super.setArguments(args, firstCreation);
        slot = ArgsUtil.fromArgs(args, MatchFormOfficialSlot.class);
        perspective = ArgsUtil.fromArgs(args, UserChildPerspective.class);
        publicMatchId = args.getString("publicMatchId");
        // A missing key reads as false, which selects the OFFICIAL search type.
        clubReferee = args.getBoolean("club_referee");
    }

    @Override
    public int getTitle() {
        return R.string.add_official;
    }

    @Override
    public Single<List<Person>> searchImpl(Activity activity, String query) {
        // The type filter, CLUB or OFFICIAL, is the only thing that changes between the two
        // searches; the middle argument is always null.
        return HttpApiCallerFactory.entity(activity, true)
                .create(FavoriteSearchPersonService.class)
                .getFavoriteSearchPerson(query, null, clubReferee ? "CLUB" : "OFFICIAL")
                .map(result -> result.personList);
    }

    @Override
    public ItemPersonModel getViewModel(Person result, boolean animate) {
        return new ItemPersonModel(result, animate);
    }

    @Override
    public ItemPersonViewHolder<ItemPersonModel> getViewHolder(ViewGroup parent) {
        // attachToRoot is false so the row comes back unattached while parent's layout params
        // still apply.
        return new ItemPersonViewHolder<>((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_person, parent, false));
    }

    @Override
    public View.OnClickListener getOnClickListener(Person person) {
        return view -> putOnPosition(person);
    }

    private void putOnPosition(Person person) {
        // The context is captured before the request so the observer has one after the call
        // returns without calling requireContext again.
        final Context context = requireContext();
        MatchFormOfficial official = new MatchFormOfficial();
        official.personId = person.personId;
        // Only person and position are set; the new official takes the slot's position number.
        official.position = slot.position;
        HttpApiCallerFactory.entity(context, false).create(MatchFormOfficialService.class)
                .insertMatchFormOfficial(perspective.getDomain(), perspective.getPersonId(), publicMatchId, official)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<MatchFormOfficial>() {
                    @Override
                    public Context getContextForObserver() {
                        return context;
                    }

                    @Override
                    public void onDone(MatchFormOfficial result) {
                        // Both caches are cleared before the broadcast, so a screen that reloads
                        // on it fetches fresh officials rather than a cached answer.
                        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), MatchOfficialsService.class, publicMatchId);
                        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), MatchFormOfficialsFormService.class);
                        // The action is the MatchFormOfficialsForm class name, which is what a
                        // receiver must register for.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(MatchFormOfficialsForm.class.getName()));
                        // Returns to the previous screen only after the insert has succeeded.
                        requireActivity().getSupportFragmentManager().popBackStack();
                    }
                });
    }
}
