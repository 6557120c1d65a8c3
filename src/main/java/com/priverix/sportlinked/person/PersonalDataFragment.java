/*
 * Shows and edits the personal data of the signed-in user or of a child: name, birth date, gender,
 * address, contact details, privacy level and mailing opt-ins. refreshImpl first loads the country
 * codes and then the personal data off the main thread, storing them in countryCodes and
 * personalData, and updateUI copies both into the views. Text watchers and listeners write edits
 * back into the same personalData object, and save sends it to the server. The strategy, taken
 * from the fragment arguments, supplies the domain, person id and person used for requests and
 * images. A local broadcast after a photo upload triggers a fresh load.
 */
package com.priverix.sportlinked.person;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.address.logic.CountryCodes;
import com.priverix.sportlinked.address.service.CountryCodesService;
import com.priverix.sportlinked.address.service.SearchAddressService;
import com.priverix.sportlinked.analytics.AnalyticsLogger;
import com.priverix.sportlinked.club.logic.ClubPerson;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.person.datamodel.PersonEntity;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.person.viewmodel.PersonImageViewModel;
import com.priverix.sportlinked.setup.RegistrationActivity;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.user.logic.UserPersonalData;
import com.priverix.sportlinked.user.service.UserPersonalDataService;
import com.priverix.sportlinked.util.AlertUtil;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.BaseTextWatcher;
import com.priverix.sportlinked.util.CustomLinkMovementMethod;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.ImagePicker;
import com.priverix.sportlinked.util.activity.InternalWebViewActivity;
import com.priverix.sportlinked.util.fragments.DetailFragment;
import com.priverix.sportlinked.util.fragments.RefreshFragment;
import com.priverix.sportlinked.util.ui.ProgressDialog;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;

import de.keyboardsurfer.android.widget.crouton.Style;

import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.Calendar;
import java.util.logging.Level;

/**
 * Listeners are wired in initUIAfterRefresh, but data arrives later and asynchronously, so almost
 * every handler checks personalData for null before touching it.
 */
public class PersonalDataFragment extends RefreshFragment implements DetailFragment {

    /**
     * GENDER_LABELS and GENDERS are parallel arrays indexed by spinner position: 0 is an empty
     * label for Unknown, 1 is Male and 2 is Female. updatePhotoPlaceholder relies on positions 1
     * and 2 directly, so the order must not change.
     */
    public static final int[] GENDER_LABELS = {R.string.empty, R.string.male, R.string.female};
    public static final PersonEntity.Gender[] GENDERS = {PersonEntity.Gender.Unknown, PersonEntity.Gender.Male, PersonEntity.Gender.Female};

    /**
     * Set in setArguments and read by every request; it decides whose data is loaded and saved.
     */
    public PersonalDataStrategy strategy;
    /**
     * Filled by refreshImpl before the personal data request starts, then read by updateUI and by
     * CountryCodeAdapter.
     */
    public CountryCodes countryCodes;
    /**
     * Null until the first successful load. Watchers edit this object in place, and a save without
     * a callback replaces it with the server's reply.
     */
    public UserPersonalData personalData;

    /**
     * Reloads the data from cache or network (networkOnly false) whenever a photo upload broadcast
     * arrives, so the new photo is shown. It is registered in onCreate and unregistered in
     * onDestroy.
     */
    public final BroadcastReceiver photoUploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshImpl(false, requireActivity());
        }
    };

    @Override
    public int getRootLayout() {
        return R.layout.fragment_personal_data;
    }

    @Override
    public int getTitle() {
        return R.string.my_data;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initUIAfterRefresh() {
        // Info links and the photo tap are wired each time, whether or not data has loaded yet.
        findViewById(R.id.photo_warning).setOnClickListener(this::openPhotoPrivacyStatement);
        findViewById(R.id.minor_warning).setOnClickListener(this::openMinorStatement);
        findViewById(R.id.person_photo).setOnClickListener(this::onPersonPhotoClick);

        // Shows the strategy's person before personal data arrives; updateUI later refills the
        // photo from the loaded personalData.person.
        if (strategy.getPerson() != null) {
            new ImageViewHolder(findViewById(R.id.person_photo)).fillWith(new PersonImageViewModel(strategy.getPerson(), false));
        }

        // The opt-in panel is shown for only one app flavour, the same Config flag that save and
        // updateUI check before reading or filling the opt-in checkboxes.
        findViewById(R.id.opt_in).setVisibility(Config.isVoetbalnlApp() ? View.VISIBLE : View.GONE);
        findViewById(R.id.privacy_info).setOnClickListener(this::openPrivacyInfo);

        Activity activity = getActivity();
        ((Button) findViewById(R.id.save)).setText(activity instanceof RegistrationActivity ? R.string.next : R.string.save);
        // Save stays disabled until data has loaded, because save dereferences personalData
        // without a null check.
        findViewById(R.id.save).setEnabled(personalData != null);
        // The activity is captured now; onSaveClick uses it to choose between the registration
        // flow and a plain save.
        findViewById(R.id.save).setOnClickListener(v -> onSaveClick(activity, v));

        // The open and normal privacy cards show the real photo. The private card always gets a
        // neutral disabled placeholder, and the limited card's image is set by gender in
        // updatePhotoPlaceholder.
        if (strategy.getPerson() != null) {
            new ImageViewHolder(findViewById(R.id.privacy_level_open_container).findViewById(R.id.image)).fillWith(new PersonImageViewModel(strategy.getPerson(), false));
            new ImageViewHolder(findViewById(R.id.privacy_level_normal_container).findViewById(R.id.image)).fillWith(new PersonImageViewModel(strategy.getPerson(), false));
        }

        ((ImageView) findViewById(R.id.privacy_level_private_container).findViewById(R.id.image)).setImageResource(R.drawable.default_player_neutral_disabled);

        // The open privacy level is hidden in both app flavours checked here and shown only in the
        // others.
        findViewById(R.id.privacy_level_open_container).setVisibility(!Config.isWedstrijdzakenApp() && !Config.isVoetbalnlApp() ? View.VISIBLE : View.GONE);

        findViewById(R.id.privacy_level_open_container).setOnClickListener(this::selectPrivacyOpen);
        findViewById(R.id.privacy_level_normal_container).setOnClickListener(this::selectPrivacyNormal);
        findViewById(R.id.privacy_level_limited_container).setOnClickListener(this::selectPrivacyLimited);
        findViewById(R.id.privacy_level_private_container).setOnClickListener(this::selectPrivacyPrivate);

        // Focus-loss handlers fill in derived fields: initials from the first name, and the
        // address from the zip code.
        findViewById(R.id.first_name).setOnFocusChangeListener(this::onFirstNameFocusChanged);
        findViewById(R.id.zipcode).setOnFocusChangeListener(this::onZipCodeFocusChanged);

        ((AppCompatSpinner) findViewById(R.id.gender_spinner)).setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return GENDERS.length;
            }

            @Override
            public Object getItem(int position) {
                return GENDERS[position];
            }

            @Override
            public long getItemId(int position) {
                // Item ids are not used, so every row returns 0.
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled row when the spinner supplies one and inflates a new one
                // only when needed.
                View view = convertView;
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.simple_spinner_item_normal, parent, false);
                }
                ((TextView) view.findViewById(android.R.id.text1)).setText(getResources().getString(GENDER_LABELS[position]));
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = convertView;
                if (view == null) {
                    view = getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
                }
                ((TextView) view.findViewById(android.R.id.text1)).setText(getResources().getString(GENDER_LABELS[position]));
                return view;
            }
        });
        ((AppCompatSpinner) findViewById(R.id.gender_spinner)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Maps the spinner position back through GENDERS into the model. The placeholder is
            // updated even before data has loaded, so the limited card follows the spinner.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (personalData != null) {
                    personalData.person.gender = GENDERS[position];
                }
                updatePhotoPlaceholder();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // do nothing
            }
        });

        // Watchers are bound after the listeners above. updateUI's later setText calls also fire
        // them, which writes the same values back into personalData.
        bindTextWatchers();
    }

    /**
     * Name and birth-date watchers write back only for guest accounts, the only accounts for which
     * updateUI enables those fields. Address and contact watchers write back for every account
     * once data is loaded.
     */
    public final void bindTextWatchers() {
        BaseTextWatcher dateWatcher = new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The date is stored only when day, month and year are all non-empty, so partial
                // input keeps the previous dateOfBirth. Soccer-mail visibility is recomputed on
                // every keystroke because it depends on the computed age.
                if (personalData != null && personalData.isGuestAccount()) {
                    if (!TextUtils.isEmpty(((TextView) findViewById(R.id.day)).getText().toString())
                            && !TextUtils.isEmpty(((TextView) findViewById(R.id.month)).getText().toString())
                            && !TextUtils.isEmpty(((TextView) findViewById(R.id.year)).getText().toString())) {
                        personalData.setDateOfBirth(
                                ((TextView) findViewById(R.id.day)).getText().toString(),
                                ((TextView) findViewById(R.id.month)).getText().toString(),
                                ((TextView) findViewById(R.id.year)).getText().toString()
                        );
                    }
                    updateSoccerMailVisibility();
                }
            }
        };

        ((TextView) findViewById(R.id.day)).addTextChangedListener(dateWatcher);
        ((TextView) findViewById(R.id.month)).addTextChangedListener(dateWatcher);
        ((TextView) findViewById(R.id.year)).addTextChangedListener(dateWatcher);

        ((TextView) findViewById(R.id.first_name)).addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (personalData != null && personalData.isGuestAccount()) {
                    personalData.person.firstName = editable.toString();
                }
            }
        });

        ((TextView) findViewById(R.id.initials)).addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (personalData != null && personalData.isGuestAccount()) {
                    personalData.person.initials = editable.toString();
                }
            }
        });

        ((TextView) findViewById(R.id.infix)).addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (personalData != null && personalData.isGuestAccount()) {
                    personalData.person.infix = editable.toString();
                }
            }
        });

        ((TextView) findViewById(R.id.last_name)).addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (personalData != null && personalData.isGuestAccount()) {
                    personalData.person.lastName = editable.toString();
                }
            }
        });

        ((TextView) findViewById(R.id.street_name)).addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (personalData != null) {
                    personalData.address.streetName = editable.toString();
                }
            }
        });
        ((TextView) findViewById(R.id.house_number)).addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (personalData != null) {
                    // An empty or non-numeric value such as "12a" throws NumberFormatException,
                    // which is logged, and addressNumber keeps its previous value. "12" stores 12.
                    try {
                        personalData.address.addressNumber = Integer.parseInt(editable.toString());
                    } catch (Exception e) {
                        LOGGER.log(Level.SEVERE, "Failed to parse", e);
                    }
                }
            }
        });
        ((TextView) findViewById(R.id.number_appendix)).addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (personalData != null) {
                    personalData.address.addressNumberAppendix = editable.toString();
                }
            }
        });
        ((TextView) findViewById(R.id.city)).addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (personalData != null) {
                    personalData.address.city = editable.toString();
                }
            }
        });
        ((TextView) findViewById(R.id.zipcode)).addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (personalData != null) {
                    personalData.address.zipCode = editable.toString();
                }
            }
        });
        ((TextView) findViewById(R.id.mobile)).addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (personalData != null) {
                    personalData.communication.mobile = editable.toString();
                }
            }
        });
        ((TextView) findViewById(R.id.phone)).addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (personalData != null) {
                    personalData.communication.telephone = editable.toString();
                }
            }
        });
    }

    /**
     * Click handler for the address data warning, bound in updateUI for two app flavours; it opens
     * the privacy statement in the in-app web view.
     */
    private void openAddressPrivacy(View v) {
        startActivity(InternalWebViewActivity.newInstance(requireContext(), getString(R.string.url_privacy_statement), null));
    }

    /**
     * Click handler for the communication data warning, bound in updateUI alongside
     * openAddressPrivacy.
     */
    private void openCommunicationPrivacy(View v) {
        startActivity(InternalWebViewActivity.newInstance(requireContext(), getString(R.string.url_privacy_statement), null));
    }

    /**
     * Requests the personal data for the strategy's domain and person id. The force flag is passed
     * to the caller factory, the same way refreshImpl passes networkOnly.
     */
    private SingleSource<UserPersonalData> fetchPersonalData(boolean force, CountryCodes countryCodes) {
        return HttpApiCallerFactory.entity(getContext(), force)
                .create(UserPersonalDataService.class).getUserPersonalData(strategy.getDomain(), strategy.getPersonId());
    }

    private void setCountryCodes(CountryCodes countryCodes) {
        this.countryCodes = countryCodes;
    }

    /**
     * When the first name loses focus, the first name is non-empty and the infix is empty, the
     * initials are overwritten with its first character plus a period. For example, "Anna" gives
     * "A.".
     */
    private void onFirstNameFocusChanged(View view, boolean hasFocus) {
        if (!hasFocus) {
            if (!TextUtils.isEmpty(((EditText) findViewById(R.id.first_name)).getText().toString()) && TextUtils.isEmpty(((EditText) findViewById(R.id.infix)).getText().toString())) {
                ((EditText) findViewById(R.id.initials)).setText(((EditText) findViewById(R.id.first_name)).getText().toString().substring(0, 1) + ".");
            }
        }
    }

    /**
     * Each privacy selector records the level as chosen by the owner and then redraws the cards.
     * Taps before data loads are ignored.
     */
    private void selectPrivacyPrivate(View v) {
        if (personalData != null) {
            personalData.updatePrivacyLevelByOwner(PersonEntity.PrivacyLevel.PRIVATE);
            updatePrivacyViews();
        }
    }

    private void selectPrivacyLimited(View v) {
        if (personalData != null) {
            personalData.updatePrivacyLevelByOwner(PersonEntity.PrivacyLevel.LIMITED);
            updatePrivacyViews();
        }
    }

    private void selectPrivacyNormal(View v) {
        if (personalData != null) {
            personalData.updatePrivacyLevelByOwner(PersonEntity.PrivacyLevel.NORMAL);
            updatePrivacyViews();
        }
    }

    private void selectPrivacyOpen(View v) {
        if (personalData != null) {
            personalData.updatePrivacyLevelByOwner(PersonEntity.PrivacyLevel.OPEN);
            updatePrivacyViews();
        }
    }

    private void openPrivacyInfo(View v) {
        startActivity(InternalWebViewActivity.newInstance(requireContext(), getString(R.string.url_privacy_statement), null));
    }

    /**
     * The keyboard is hidden first. During registration a dedicated observer is passed, so save
     * hands it the server result instead of showing the confirmation and refreshing the form
     * itself.
     */
    private void onSaveClick(Activity activity, View v) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        if (activity instanceof RegistrationActivity) {
            save(new PersonalDataFragment$RegistrationSaveObserver(this, activity));
        } else {
            save(null);
        }
    }

    @Override
    public void setArguments(Bundle args, boolean forceSet) {
        super.setArguments(args, forceSet);
        strategy = ArgsUtil.fromArgs(args, PersonalDataStrategy.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1337 is the request code used when starting the photo picker
        if (requestCode == 1337) {
            // A cancelled or failed pick leaves the screen unchanged.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            // The preview fragment receives the picked bitmap under "bitmap" plus the person from
            // the strategy. Inside the registration activity, that activity shows it; otherwise
            // the fragment is opened normally.
            Fragment fragment = new PersonPhotoPreviewFragment();
            Bundle args = new Bundle();
            args.putParcelable("bitmap", ImagePicker.getImageFromResult(getContext(), resultCode, data));
            args.putAll(ArgsUtil.asBundle(strategy.getPerson(), Person.class));
            fragment.setArguments(args);
            Activity activity = getActivity();
            if (activity instanceof RegistrationActivity) {
                ((RegistrationActivity) activity).openImagePickerResult(fragment);
            } else {
                openFragment(fragment);
            }
        }
    }

    /**
     * There are three outcomes. With no photo settings, a message says uploads are only for union
     * members. If change is allowed, the picker starts with request code 1337, which is handled in
     * onActivityResult. Otherwise a message shows the allowed period's begin and end, formatted as
     * "d MMMM yyyy".
     */
    private void onPersonPhotoClick(View v) {
        if (personalData != null) {
            if (personalData.personPhotoSettings == null) {
                AlertUtil.showText(getActivity(), R.string.upload_only_available_union_members, Style.ALERT);
            } else if (personalData.personPhotoSettings.isChangeAllowed) {
                ImagePicker.startImagePicker(this, 1337);
            } else {
                AlertUtil.showText(getActivity(), getString(R.string.upload_only_available_in_period,
                        DateUtil.createClientDateString(personalData.personPhotoSettings.begin, "d MMMM yyyy"),
                        DateUtil.createClientDateString(personalData.personPhotoSettings.end, "d MMMM yyyy")), Style.ALERT);
            }
        }
    }

    private void openMinorStatement(View v) {
        startActivity(InternalWebViewActivity.newInstance(requireContext(), getString(R.string.url_minor_statement), null));
    }

    /**
     * Looks up the address only when the zip code has a value and both street and city are still
     * empty, so a typed address is never overwritten. The lookup uses the current country code and
     * shows a progress dialog that cannot be cancelled; the dialog is handed to the observer.
     */
    private void onZipCodeFocusChanged(View view, boolean hasFocus) {
        if (!hasFocus) {
            if (personalData != null && !TextUtils.isEmpty(((EditText) findViewById(R.id.zipcode)).getText().toString())
                    && TextUtils.isEmpty(((EditText) findViewById(R.id.street_name)).getText().toString())
                    && TextUtils.isEmpty(((EditText) findViewById(R.id.city)).getText().toString())) {
                ProgressDialog dialog = new ProgressDialog(requireActivity());
                dialog.setCancelable(false);
                dialog.setMessage(getString(R.string.loading));
                dialog.show();

                HttpApiCallerFactory.entity(getContext(), true).create(SearchAddressService.class)
                        .getSearchAddress(((EditText) findViewById(R.id.zipcode)).getText().toString(), personalData.address.countryCode)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(autoDisposeConverter())
                        .subscribe(new PersonalDataFragment$AddressSearchObserver(this, dialog));
            }
        }
    }

    private void openPhotoPrivacyStatement(View view) {
        startActivity(InternalWebViewActivity.newInstance(requireContext(), getString(R.string.url_photo_privacy_statement), null));
    }

    /**
     * Makes the whole form read-only, including the photo, privacy cards and opt-in checkboxes.
     * setAddressFieldsEnabled covers only the address and contact fields.
     */
    public final void disableFields() {
        findViewById(R.id.street_name).setEnabled(false);
        findViewById(R.id.house_number).setEnabled(false);
        findViewById(R.id.number_appendix).setEnabled(false);
        findViewById(R.id.zipcode).setEnabled(false);
        findViewById(R.id.city).setEnabled(false);
        findViewById(R.id.country_spinner).setEnabled(false);
        findViewById(R.id.email).setEnabled(false);
        findViewById(R.id.phone).setEnabled(false);
        findViewById(R.id.mobile).setEnabled(false);
        findViewById(R.id.person_photo).setEnabled(false);
        findViewById(R.id.first_name).setEnabled(false);
        findViewById(R.id.last_name).setEnabled(false);
        findViewById(R.id.infix).setEnabled(false);
        findViewById(R.id.initials).setEnabled(false);
        findViewById(R.id.day).setEnabled(false);
        findViewById(R.id.month).setEnabled(false);
        findViewById(R.id.year).setEnabled(false);
        findViewById(R.id.gender_spinner).setEnabled(false);
        findViewById(R.id.privacy_level_private_container).setEnabled(false);
        findViewById(R.id.privacy_level_limited_container).setEnabled(false);
        findViewById(R.id.privacy_level_normal_container).setEnabled(false);
        findViewById(R.id.privacy_level_open_container).setEnabled(false);
        findViewById(R.id.newsletter).setEnabled(false);
        findViewById(R.id.enable_soccer_partner_mail).setEnabled(false);
    }

    /**
     * Fills the four preview cards. Open, normal and limited show getFirstName(true) and
     * getLastName(true), and private shows an empty first name with "anonymous". A card is marked
     * selected only when privacyLevelOwnerSet is true and its level matches, so a level the owner
     * never confirmed shows no selection.
     */
    public final void updatePrivacyViews() {
        if (personalData == null) {
            return;
        }

        updatePhotoPlaceholder();

        ((TextView) findViewById(R.id.privacy_level_open_container).findViewById(R.id.first_name))
                .setText(personalData.person.getFirstName(true));
        ((TextView) findViewById(R.id.privacy_level_open_container).findViewById(R.id.last_name))
                .setText(personalData.person.getLastName(true));
        ((TextView) findViewById(R.id.privacy_level_normal_container).findViewById(R.id.first_name))
                .setText(personalData.person.getFirstName(true));
        ((TextView) findViewById(R.id.privacy_level_normal_container).findViewById(R.id.last_name))
                .setText(personalData.person.getLastName(true));
        ((TextView) findViewById(R.id.privacy_level_limited_container).findViewById(R.id.first_name))
                .setText(personalData.person.getFirstName(true));
        ((TextView) findViewById(R.id.privacy_level_limited_container).findViewById(R.id.last_name))
                .setText(personalData.person.getLastName(true));
        ((TextView) findViewById(R.id.privacy_level_private_container).findViewById(R.id.first_name))
                .setText(R.string.empty);
        ((TextView) findViewById(R.id.privacy_level_private_container).findViewById(R.id.last_name))
                .setText(R.string.anonymous);

        ((ImageView) findViewById(R.id.privacy_level_open_selector))
                .setImageResource(personalData.privacyLevelOwnerSet && personalData.person.privacyLevel == PersonEntity.PrivacyLevel.OPEN ? R.drawable.check_circle_large_positive_color : R.drawable.circle_white_border);
        ((ImageView) findViewById(R.id.privacy_level_normal_selector))
                .setImageResource(personalData.privacyLevelOwnerSet && personalData.person.privacyLevel == PersonEntity.PrivacyLevel.NORMAL ? R.drawable.check_circle_large_positive_color : R.drawable.circle_white_border);
        ((ImageView) findViewById(R.id.privacy_level_limited_selector))
                .setImageResource(personalData.privacyLevelOwnerSet && personalData.person.privacyLevel == PersonEntity.PrivacyLevel.LIMITED ? R.drawable.check_circle_large_positive_color : R.drawable.circle_white_border);
        ((ImageView) findViewById(R.id.privacy_level_private_selector))
                .setImageResource(personalData.privacyLevelOwnerSet && personalData.person.privacyLevel == PersonEntity.PrivacyLevel.PRIVATE ? R.drawable.check_circle_large_positive_color : R.drawable.circle_white_border);

        findViewById(R.id.privacy_level_open_container).setBackgroundResource((personalData.privacyLevelOwnerSet && personalData.person.privacyLevel == PersonEntity.PrivacyLevel.OPEN) ? R.drawable.card_selected : R.drawable.card_background);
        findViewById(R.id.privacy_level_normal_container).setBackgroundResource((personalData.privacyLevelOwnerSet && personalData.person.privacyLevel == PersonEntity.PrivacyLevel.NORMAL) ? R.drawable.card_selected : R.drawable.card_background);
        findViewById(R.id.privacy_level_limited_container).setBackgroundResource((personalData.privacyLevelOwnerSet && personalData.person.privacyLevel == PersonEntity.PrivacyLevel.LIMITED) ? R.drawable.card_selected : R.drawable.card_background);
        // This uses the same rule as the three lines above, written in negated form with the
        // resources swapped.
        findViewById(R.id.privacy_level_private_container).setBackgroundResource((!personalData.privacyLevelOwnerSet || personalData.person.privacyLevel != PersonEntity.PrivacyLevel.PRIVATE) ? R.drawable.card_background : R.drawable.card_selected);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action string must match the one the photo upload sender broadcasts. This
        // registration is paired with the unregister in onDestroy.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(photoUploadReceiver,
                new IntentFilter("com.priverix.uploadedPhoto"));
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(photoUploadReceiver);
        super.onDestroy();
    }

    /**
     * Hides the partner mail checkbox for guest accounts younger than 16 and shows it otherwise.
     * getAge needs personalData.dateOfBirth to be parseable.
     */
    public final void updateSoccerMailVisibility() {
        if (personalData == null) {
            return;
        }
        findViewById(R.id.enable_soccer_partner_mail).setVisibility(personalData.isGuestAccount() && getAge() < 16 ? View.GONE : View.VISIBLE);
    }

    /**
     * Linear search for the model's gender in GENDERS. If it is not found, for example when null,
     * the spinner keeps its current selection. personalData must already be loaded.
     */
    public final void selectGenderSpinnerItem() {
        int index = -1;
        for (int i = 0; i < GENDERS.length; i++) {
            if (GENDERS[i] == personalData.person.gender) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return;
        }
        ((Spinner) findViewById(R.id.gender_spinner)).setSelection(index);
    }

    /**
     * Age is the difference in calendar years, minus one if this year's birthday has not yet come.
     * For example, a year difference of 16 with birth month equal to the current month, birth day
     * 15 and today day 10 gives 15. The zero-based Calendar.MONTH is compared on both sides, so
     * the offset cancels out.
     */
    public final int getAge() {
        Calendar dateOfBirth = Calendar.getInstance();
        dateOfBirth.setTimeInMillis(DateUtil.toUnixTimestamp(personalData.dateOfBirth));
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(System.currentTimeMillis());
        int age = today.get(Calendar.YEAR) - dateOfBirth.get(Calendar.YEAR);

        if (dateOfBirth.get(Calendar.MONTH) > today.get(Calendar.MONTH) ||
                (dateOfBirth.get(Calendar.MONTH) == today.get(Calendar.MONTH) && dateOfBirth.get(Calendar.DATE) > today.get(Calendar.DATE))) {
            age--;
        }
        return age;
    }

    /**
     * Spinner position 1 gives the male placeholder, 2 the female one, and anything else the
     * neutral one. Only the limited card's image is changed.
     */
    public final void updatePhotoPlaceholder() {
        int resource = ((Spinner) findViewById(R.id.gender_spinner)).getSelectedItemPosition() == 1
                ? R.drawable.default_player_man_disabled :
                (((Spinner) findViewById(R.id.gender_spinner)).getSelectedItemPosition() == 2
                        ? R.drawable.default_player_woman_disabled : R.drawable.default_player_neutral_disabled);

        ((ImageView) findViewById(R.id.privacy_level_limited_container).findViewById(R.id.image)).setImageResource(resource);
    }

    /**
     * Guests never need a level. Under the child strategy a level is required until the owner sets
     * one, even for minors, because that check comes before the minor check. Minors under any
     * other strategy are exempt, and everyone else must pick a level.
     */
    public final boolean isPrivacyLevelMandatory(UserPersonalData personalData) {
        if (personalData.isGuestAccount()) {
            return false;
        } else if (strategy instanceof PersonalDataFragment.ChildPersonalDataStrategy) {
            return !personalData.privacyLevelOwnerSet;
        } else if (personalData.minor) {
            return false;
        }
        return !personalData.privacyLevelOwnerSet;
    }

    /**
     * Country codes are fetched first and stored through doOnSuccess before flatMap starts the
     * personal data request, so updateUI can rely on countryCodes being set. Both calls run on the
     * io scheduler and deliver results on the main thread, tied to the fragment through
     * autoDisposeConverter.
     */
    @Override
    public void refreshImpl(boolean networkOnly, Activity activity) {
        HttpApiCallerFactory.entity(getContext(), networkOnly)
                .create(CountryCodesService.class).getCountryCodes()
                .doOnSuccess(this::setCountryCodes)
                .flatMap(countryCodes -> fetchPersonalData(networkOnly, countryCodes))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<UserPersonalData>() {
                    @Override
                    public Context getContextForObserver() {
                        return PersonalDataFragment.this.getContext();
                    }

                    @Override
                    public void onBeforeCallback() {
                        // Ends the refresh state before the result handler runs.
                        PersonalDataFragment.this.doneRefreshing();
                    }

                    @Override
                    public void onDone(UserPersonalData data) {
                        // The loaded object replaces any earlier one and is passed to analytics
                        // before the views are filled.
                        personalData = data;
                        AnalyticsLogger.setAccountProperties(personalData);
                        updateUI();
                    }
                });
    }

    /**
     * Refuses to save while a privacy level is required but unset, and shows an alert instead. It
     * otherwise sends the whole personalData object with a forced network call; the progress
     * dialog is dismissed in onBeforeCallback.
     */
    public void save(BaseObserver<UserPersonalData> callback) {
        if (isPrivacyLevelMandatory(personalData)) {
            AlertUtil.showText(getContext(), R.string.privacy_level_is_mandatory, Style.ALERT);
            return;
        }

        // For the flavour with the opt-in panel, checkbox states are copied into optIn just before
        // sending, because no listener tracks them.
        if (Config.isVoetbalnlApp() && personalData.optIn != null) {
            personalData.optIn.soccerPartnerMailing = ((CheckBox) findViewById(R.id.enable_soccer_partner_mail)).isChecked();
            personalData.optIn.soccerNewsletter = ((CheckBox) findViewById(R.id.newsletter)).isChecked();
        }

        // This runs after the checkbox copy on purpose, so a guest under 16 is sent with the
        // newsletter off even if its box was ticked.
        if (personalData.isGuestAccount() && getAge() < 16 && personalData.optIn != null) {
            personalData.optIn.soccerNewsletter = false;
        }

        Activity activity = getActivity();
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.saving));
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The forced network call means the update is always sent to the server.
        HttpApiCallerFactory.entity(getContext(), true)
                .create(UserPersonalDataService.class).updateUserPersonalData(strategy.getDomain(), strategy.getPersonId(), personalData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<UserPersonalData>() {
                    @Override
                    public Context getContextForObserver() {
                        return PersonalDataFragment.this.getContext();
                    }

                    @Override
                    public void onBeforeCallback() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onDone(UserPersonalData data) {
                        AnalyticsLogger.setAccountProperties(data);
                        AnalyticsLogger.logAccountMutation();
                        // With a callback, the callback alone handles the result and this fragment
                        // keeps its old personalData. Without one, a confirmation is shown and the
                        // form is rebuilt from the server's reply.
                        if (callback != null) {
                            callback.onDone(data);
                        } else {
                            AlertUtil.showText(activity, R.string.published_success, Style.CONFIRM);
                            personalData = data;
                            updateUI();
                        }
                    }
                });
    }

    /**
     * Toggles the address and contact fields together; updateUI drives it from
     * memberChangeAllowed.
     */
    public final void setAddressFieldsEnabled(boolean enabled) {
        findViewById(R.id.street_name).setEnabled(enabled);
        findViewById(R.id.house_number).setEnabled(enabled);
        findViewById(R.id.number_appendix).setEnabled(enabled);
        findViewById(R.id.zipcode).setEnabled(enabled);
        findViewById(R.id.city).setEnabled(enabled);
        findViewById(R.id.country_spinner).setEnabled(enabled);
        findViewById(R.id.email).setEnabled(enabled);
        findViewById(R.id.phone).setEnabled(enabled);
        findViewById(R.id.mobile).setEnabled(enabled);
    }

    /**
     * Copies personalData into every view. Photo visibility and the save button are set first so
     * they are correct even when data is missing. The minor check runs last, so its disableFields
     * call overrides every enable state set earlier.
     */
    public void updateUI() {
        findViewById(R.id.photo_container).setVisibility(personalData != null && personalData.isUnionAccount() ? View.VISIBLE : View.GONE);
        findViewById(R.id.save).setEnabled(personalData != null);

        if (personalData == null) {
            return;
        }

        // Tags on the photo views are reset to false before refilling them with the newly loaded
        // person.
        findViewById(R.id.person_photo).setTag(R.id.imageview_completed, false);
        findViewById(R.id.person_photo).setTag(R.id.imageview_identity, false);
        findViewById(R.id.privacy_level_open_container).findViewById(R.id.image).setTag(R.id.imageview_completed, false);
        findViewById(R.id.privacy_level_open_container).findViewById(R.id.image).setTag(R.id.imageview_identity, false);
        findViewById(R.id.privacy_level_normal_container).findViewById(R.id.image).setTag(R.id.imageview_completed, false);
        findViewById(R.id.privacy_level_normal_container).findViewById(R.id.image).setTag(R.id.imageview_identity, false);

        new ImageViewHolder(findViewById(R.id.person_photo)).fillWith(new PersonImageViewModel(personalData.person, false));

        // Guest accounts have the privacy panel hidden, so their preview photos are not refilled.
        if (personalData != null && !personalData.isGuestAccount()) {
            new ImageViewHolder(findViewById(R.id.privacy_level_open_container).findViewById(R.id.image)).fillWith(new PersonImageViewModel(personalData.person, false));
            new ImageViewHolder(findViewById(R.id.privacy_level_normal_container).findViewById(R.id.image)).fillWith(new PersonImageViewModel(personalData.person, false));
        }

        // The info block and the privacy panel are hidden for guest accounts, while name, birth
        // date and gender become editable only for them.
        findViewById(R.id.personal_data_info).setVisibility(personalData.isGuestAccount() ? View.GONE : View.VISIBLE);

        ((TextView) findViewById(R.id.first_name)).setText(personalData.person.firstName);
        findViewById(R.id.first_name).setEnabled(personalData.isGuestAccount());
        ((TextView) findViewById(R.id.last_name)).setText(personalData.person.lastName);
        findViewById(R.id.last_name).setEnabled(personalData.isGuestAccount());
        ((TextView) findViewById(R.id.infix)).setText(personalData.person.infix);
        findViewById(R.id.infix).setEnabled(personalData.isGuestAccount());
        ((TextView) findViewById(R.id.initials)).setText(personalData.person.initials);
        findViewById(R.id.initials).setEnabled(personalData.isGuestAccount());

        ((TextView) findViewById(R.id.street_name)).setText(personalData.address.streetName);
        ((TextView) findViewById(R.id.house_number)).setText(personalData.address.addressNumber == null ? null : String.valueOf(personalData.address.addressNumber));
        ((TextView) findViewById(R.id.number_appendix)).setText(personalData.address.addressNumberAppendix);
        ((TextView) findViewById(R.id.zipcode)).setText(personalData.address.zipCode);
        ((TextView) findViewById(R.id.city)).setText(personalData.address.city);
        findViewById(R.id.privacy_panel).setVisibility(personalData.isGuestAccount() ? View.GONE : View.VISIBLE);

        findViewById(R.id.year).setEnabled(personalData.isGuestAccount());
        findViewById(R.id.month).setEnabled(personalData.isGuestAccount());
        findViewById(R.id.day).setEnabled(personalData.isGuestAccount());
        findViewById(R.id.gender_spinner).setEnabled(personalData.isGuestAccount());

        selectGenderSpinnerItem();

        // dateOfBirth is split on "-" into year, month and day, and anything after a space in the
        // day part, such as a time, is dropped. An empty value leaves the fields unchanged.
        String date = personalData.dateOfBirth;
        if (!TextUtils.isEmpty(date)) {
            ((TextView) findViewById(R.id.year)).setText(date.split("-")[0]);
            ((TextView) findViewById(R.id.month)).setText(date.split("-")[1]);
            ((TextView) findViewById(R.id.day)).setText(date.split("-")[2].split(" ")[0]);
        }

        ((Spinner) findViewById(R.id.country_spinner)).setAdapter(new CountryCodeAdapter());
        // A new adapter is set on each update. The selection is moved only when the model's
        // country code is found; otherwise the spinner stays at its default position.
        int indexOfTargetCountry = countryCodes.indexOf(personalData.address.countryCode);
        if (indexOfTargetCountry >= 0) {
            ((Spinner) findViewById(R.id.country_spinner)).setSelection(indexOfTargetCountry);
        }
        ((Spinner) findViewById(R.id.country_spinner)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The chosen row's code is written straight into the address, and later the
                // zip-code lookup uses it.
                personalData.address.countryCode = countryCodes.countryCodeList.get(position).countryCode;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // do nothing
            }
        });

        ((TextView) findViewById(R.id.email)).setText(personalData.communication.email);
        ((TextView) findViewById(R.id.phone)).setText(personalData.communication.telephone);
        ((TextView) findViewById(R.id.mobile)).setText(personalData.communication.mobile);

        // The privacy warning links are made clickable only for these two app flavours.
        if (Config.isVoetbalnlApp() || Config.isWedstrijdzakenApp()) {
            findViewById(R.id.communication_data_warning).setOnClickListener(this::openCommunicationPrivacy);
            findViewById(R.id.address_data_warning).setOnClickListener(this::openAddressPrivacy);
        }

        // The opt-in checkboxes are filled only for the flavour that shows the panel and when
        // optIn is present, matching the read-back in save.
        if (Config.isVoetbalnlApp() && personalData.optIn != null) {
            ((TextView) findViewById(R.id.newsletter)).setMovementMethod(CustomLinkMovementMethod.newInstance(requireContext()));
            ((TextView) findViewById(R.id.newsletter)).setLinkTextColor(getResources().getColor(R.color.primary));
            ((CheckBox) findViewById(R.id.newsletter)).setChecked(personalData.optIn.soccerNewsletter);
            ((TextView) findViewById(R.id.enable_soccer_partner_mail)).setMovementMethod(CustomLinkMovementMethod.newInstance(requireContext()));
            ((TextView) findViewById(R.id.enable_soccer_partner_mail)).setLinkTextColor(getResources().getColor(R.color.primary));
            ((CheckBox) findViewById(R.id.enable_soccer_partner_mail)).setChecked(personalData.optIn.soccerPartnerMailing);
        }

        updateSoccerMailVisibility();
        // The address and contact fields are locked unless the server allows member changes.
        setAddressFieldsEnabled(personalData.memberChangeAllowed);

        if (!personalData.isGuestAccount()) {
            updatePrivacyViews();
        }

        // A minor viewed through the user strategy gets the warning and a fully read-only form.
        // Children edited through ChildPersonalDataStrategy are not affected.
        if (personalData.minor && strategy instanceof UserPersonalDataStrategy) {
            findViewById(R.id.minor_warning).setVisibility(View.VISIBLE);
            disableFields();
        } else {
            findViewById(R.id.minor_warning).setVisibility(View.GONE);
        }
    }

    /**
     * Reads the fragment's countryCodes field on every call, so it reflects the latest load.
     * getCount returns 0 while codes or their list are absent, so no rows are requested.
     */
    public class CountryCodeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return countryCodes == null || countryCodes.countryCodeList == null ? 0 : countryCodes.countryCodeList.size();
        }

        @Override
        public Object getItem(int position) {
            return countryCodes.countryCodeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.simple_spinner_item_normal, parent, false);
            }
            ((TextView) view.findViewById(android.R.id.text1)).setText(countryCodes.countryCodeList.get(position).country);
            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            }
            ((TextView) view.findViewById(android.R.id.text1)).setTextColor(getResources().getColor(R.color.text_primary));
            ((TextView) view.findViewById(android.R.id.text1)).setText(countryCodes.countryCodeList.get(position).country);
            return view;
        }
    }

    /**
     * The user's own data is requested with a null domain and null person id; images use the
     * user's linked person.
     */
    public static class UserPersonalDataStrategy implements PersonalDataStrategy {
        public final User user;

        public UserPersonalDataStrategy(User user) {
            this.user = user;
        }

        @Override
        public String getDomain() {
            return null;
        }

        @Override
        public String getPersonId() {
            return null;
        }

        @Override
        public Person getPerson() {
            return user.getLinkedPerson();
        }
    }

    /**
     * For a ClubPerson the domain is its clubId and the id is its internal id converted to a
     * string. Any other person gets a null domain and its personId.
     */
    public static class ChildPersonalDataStrategy implements PersonalDataStrategy {
        public final Person person;

        public ChildPersonalDataStrategy(Person person) {
            this.person = person;
        }

        @Override
        public String getDomain() {
            return person instanceof ClubPerson ? ((ClubPerson) person).clubId : null;
        }

        @Override
        public String getPersonId() {
            return person instanceof ClubPerson ? String.valueOf(((ClubPerson) person).personInternalId) : person.personId;
        }

        @Override
        public Person getPerson() {
            return person;
        }
    }

    /**
     * Serializable so a strategy can travel in the fragment's argument bundle through ArgsUtil and
     * be restored in setArguments.
     */
    public interface PersonalDataStrategy extends Serializable {
        String getDomain();

        String getPersonId();

        Person getPerson();
    }

}
