/*
 * Shows a preview of a new photo for a person and, on save, uploads the Base64 image as a
 * PersonPhoto for the person read from the fragment arguments. save shows a non-cancelable
 * progress dialog and sends the insert request on the io scheduler. It handles the reply on the
 * main thread through a BaseObserver that dismisses the dialog. On success it clears the HTTP
 * cache, broadcasts the person id locally and goes back. setArguments must have run before save,
 * because save reads person.personId.
 */
package com.priverix.sportlinked.person;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.image.BasePreviewFragment;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConfigurationFactory;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.person.logic.PersonPhoto;
import com.priverix.sportlinked.person.service.PersonPhotoService;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.ui.ProgressDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

public class PersonPhotoPreviewFragment extends BasePreviewFragment {
    /**
     * Set from the arguments in setArguments, including on restore; save depends on it being set.
     */
    public Person person;

    /**
     * Intent action of the local broadcast sent after a successful upload; the extra "personid"
     * carries the person's id.
     */
    public static final String UPLOADED_PHOTO_NOTIFICATION_KEY = "com.priverix.uploadedPhoto";

    @Override
    public void save(String image64) {
        Activity context = getActivity();
        ProgressDialog pd = new ProgressDialog(context);
        // The dialog cannot be cancelled by the user, so it stays up until the observer's
        // onBeforeCallback dismisses it.
        pd.setCancelable(false);
        pd.setMessage(getString(R.string.saving));
        pd.show();

        PersonPhoto req = new PersonPhoto(person.personId, image64);
        // The second argument is the flag PersonTeamsFragment passes its forceFresh value in; here
        // it is always false.
        Retrofit retrofit = HttpApiCallerFactory.entity(context, false);

        retrofit.create(PersonPhotoService.class)
                .insertPersonPhoto(req)
                // Wait ten seconds before the result is delivered
                .doOnSuccess(x -> Thread.sleep(10_000L))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<PersonPhoto>() {
                    @Override
                    public void onBeforeCallback() {
                        pd.dismiss();
                    }

                    @Override
                    public Context getContextForObserver() {
                        return context;
                    }

                    @Override
                    public void onDone(PersonPhoto entity) {
                        onPhotoSaved(entity);
                    }

                    private void onPhotoSaved(PersonPhoto entity) {
                        // The cache is cleared before the broadcast, so a receiver that reloads
                        // person data afterwards cannot get the response cached before the upload.
                        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(getContext()));
                        Intent intent = new Intent(UPLOADED_PHOTO_NOTIFICATION_KEY);
                        intent.putExtra("personid", person.personId);
                        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent);
                        // Leaves the preview screen once the photo is stored, as a back press
                        // would.
                        requireActivity().onBackPressed();
                    }
                });
    }

    @Override
    public void setArguments(Bundle args, boolean isRestore) {
        super.setArguments(args, isRestore);
        // Runs on restore too, so person is read again when the fragment is recreated.
        person = ArgsUtil.fromArgs(args, Person.class);
    }

    @Override
    public int getTitle() {
        return R.string.person_photo_preview;
    }
}
