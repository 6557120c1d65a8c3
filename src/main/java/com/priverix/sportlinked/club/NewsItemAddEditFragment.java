/*
 * Builds the language choices once per fragment and fills the form from the item when editing. On
 * save it either changes that item in place or makes a new one with type, source and club
 * attributes, then inserts or updates it through the club or association service. The language
 * array is shared with NewsItemAddEditLanguageDialogFragment, which reports closing under
 * LANGUAGE_DIALOG_DISMISSED so the label is redrawn. Whether to insert or update depends only on
 * whether newsItem is null.
 */
package com.priverix.sportlinked.club;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.datamodel.NewsItemLanguage;
import com.priverix.sportlinked.club.logic.ClubNewsItem;
import com.priverix.sportlinked.club.service.ClubNewsItemService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.LoadingPolicy;
import com.priverix.sportlinked.news.logic.NewsItem;
import com.priverix.sportlinked.news.service.NewsItemService;
import com.priverix.sportlinked.util.AlertUtil;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;

import de.keyboardsurfer.android.widget.crouton.Style;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Writes a news item: a new one of the association (from the home feed's menu, for its news
 * editors) or of a club, or changes one opened from its details. Title, text and the language it
 * is written in; saving sends it to the server and goes back to the screen before.
 */
public class NewsItemAddEditFragment extends BaseToolbarFragment {
    /**
     * The result key the language dialog is listened for on the child fragment manager. A dialog
     * must send exactly this key for the label to refresh.
     */
    public static final String LANGUAGE_DIALOG_DISMISSED = "keynewsItemLanguageDialogDismissed";
    /**
     * The languages a news item can be written in, with their names.
     */
    private static final String[] LANGUAGE_CODES = {"nl", "en", "fr"};
    /**
     * Parallel to LANGUAGE_CODES by index: entry i names code i, so both arrays must keep the same
     * length and order.
     */
    private static final int[] LANGUAGE_NAMES = {R.string.dutch, R.string.english, R.string.french};

    // ARGS
    public String clubId;
    /**
     * The item to change, or null for a new one.
     */
    @Nullable
    public NewsItem newsItem;
    /**
     * Chooses ClubNewsItem and ClubNewsItemService, with Type "ClubNews" and a ClubId attribute.
     * Otherwise it is a plain NewsItem typed "UnionNews".
     */
    public boolean isClubNews;

    // STATE
    public NewsItemLanguage[] languages;

    public static NewsItemAddEditFragment newInstance(String clubId, @Nullable NewsItem newsItem, boolean isClubNews) {
        // The item goes into the bundle through ArgsUtil and comes back out in setArguments with
        // the same class; the other two values are plain extras.
        final Bundle args = ArgsUtil.asBundle(newsItem, NewsItem.class);
        args.putString("clubId", clubId);
        args.putBoolean("isClubNews", isClubNews);
        final NewsItemAddEditFragment fragment = new NewsItemAddEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setArguments(Bundle arguments, boolean firstCreation) {
        super.setArguments(arguments, firstCreation);
        clubId = arguments.getString("clubId");
        newsItem = ArgsUtil.fromArgs(arguments, NewsItem.class);
        isClubNews = arguments.getBoolean("isClubNews");
    }

    /**
     * The languages to choose from, with the item's own language chosen, else the app's, else
     * Dutch.
     */
    public static NewsItemLanguage[] getLanguages(Context context, @Nullable NewsItem newsItem) {
        // The stored code may not be one of the three. For example, "de" matches no entry in the
        // loop below, and Dutch is then chosen by the fallback.
        String chosen = newsItem != null ? getAttribute(newsItem, "Language") : null;
        if (chosen == null) {
            chosen = context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).getString("LANGUAGE", LANGUAGE_CODES[0]);
        }
        final NewsItemLanguage[] languages = new NewsItemLanguage[LANGUAGE_CODES.length];
        boolean found = false;
        // The codes are distinct, so at most one entry is selected here. found records whether any
        // matched.
        for (int i = 0; i < languages.length; i++) {
            languages[i] = new NewsItemLanguage(LANGUAGE_CODES[i], context.getString(LANGUAGE_NAMES[i]), LANGUAGE_CODES[i].equals(chosen));
            found |= languages[i].getSelected();
        }
        // Forces the first entry, Dutch, when nothing matched. With "de", found is false and
        // languages[0] becomes selected. With "fr", found is true and languages[0] stays
        // unselected.
        languages[0].setSelected(languages[0].getSelected() || !found);
        return languages;
    }

    @Nullable
    public static String getAttribute(NewsItem newsItem, String key) {
        // Keys match case-sensitively and the first matching attribute wins. An item without the
        // key gives null.
        for (NewsItem.Attribute attribute : newsItem.attributeList) {
            if (attribute.key.equals(key)) {
                return attribute.value;
            }
        }
        return null;
    }

    /**
     * The chosen language, or null when none is.
     */
    @Nullable
    public NewsItemLanguage getChosenLanguage() {
        // The first selected entry wins. Callers treat null as no language: the label shows an
        // empty name and save adds no Language attribute.
        for (NewsItemLanguage language : languages) {
            if (language.getSelected()) {
                return language;
            }
        }
        return null;
    }

    @Override
    public void initUIAfterToolbar() {
        // languages stays set on this instance, so a later call keeps the chosen language and
        // doesn't put the item's title and text back into the fields.
        if (languages == null) {
            languages = getLanguages(requireContext(), newsItem);
            if (newsItem != null) {
                ((TextView) findViewById(R.id.title)).setText(newsItem.title);
                ((TextView) findViewById(R.id.text)).setText(newsItem.text);
            }
        }
        // Redrawn on every call, and again through the listener below whenever the dialog closes.
        showLanguage();
        // The dialog changes the languages in place and tells when it closes.
        getChildFragmentManager().setFragmentResultListener(LANGUAGE_DIALOG_DISMISSED, getViewLifecycleOwner(), (key, result) -> showLanguage());
        findViewById(R.id.language).setOnClickListener(this::chooseLanguage);
        findViewById(R.id.save).setOnClickListener(this::save);
    }

    private void showLanguage() {
        final NewsItemLanguage language = getChosenLanguage();
        ((TextView) findViewById(R.id.language)).setText(getString(R.string.news_item_language, language != null ? language.getName() : ""));
    }

    private void chooseLanguage(View view) {
        // The dialog gets this same array, not a copy, so its changes are what save and
        // showLanguage read afterwards.
        new NewsItemAddEditLanguageDialogFragment(languages).show(getChildFragmentManager(), null);
    }

    private void save(View view) {
        // The fields are sent as typed. Empty title or text is not stopped here.
        final String title = ((TextView) findViewById(R.id.title)).getText().toString();
        final String text = ((TextView) findViewById(R.id.text)).getText().toString();
        final NewsItem item;
        // Editing changes the passed item itself rather than a new object.
        if (newsItem != null) {
            item = newsItem;
            item.title = title;
            item.text = text;
            // Dropping every old Language attribute keeps the item at one at most after the append
            // below. If no language is chosen, the edited item ends up with none.
            item.attributeList.removeIf(attribute -> attribute.key.equals("Language"));
        } else {
            // A new item gets a random UUID as its public id, which send also uses as the path id.
            // It is never sticky, and its timestamp is taken from the device clock in server
            // format.
            final List<NewsItem.Attribute> attributes = new ArrayList<>();
            attributes.add(new NewsItem.Attribute("Type", isClubNews ? "ClubNews" : "UnionNews"));
            attributes.add(new NewsItem.Attribute("Source", "Internal"));
            final String id = UUID.randomUUID().toString();
            final String timestamp = DateUtil.createServerDateString(System.currentTimeMillis());
            if (isClubNews) {
                attributes.add(new NewsItem.Attribute("ClubId", clubId));
                item = new ClubNewsItem(id, title, timestamp, text, false, attributes, clubId);
            } else {
                item = new NewsItem(id, title, timestamp, text, false, attributes);
            }
        }
        // Appended on both paths, after any old entry was removed when editing.
        final NewsItemLanguage language = getChosenLanguage();
        if (language != null) {
            item.attributeList.add(new NewsItem.Attribute("Language", language.getCode()));
        }
        final Context context = requireContext();
        // The result goes through the same cast and threading as the read in
        // InternalNewsDetailsFragment.
        send(HttpApiCallerFactory.entity(context, LoadingPolicy.refreshOrFail()), item)
                .cast(NewsItem.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<NewsItem>() {
                    @Override
                    public Context getContextForObserver() {
                        return context;
                    }

                    @Override
                    public void onDone(NewsItem result) {
                        AlertUtil.showText(getActivity(), R.string.news_item_saved, Style.CONFIRM);
                        // Going back returns to the screen before. The details screen reads the
                        // item again when it shows, so it picks up the change.
                        getParentFragmentManager().popBackStack();
                    }
                });
    }

    private Single<? extends NewsItem> send(Retrofit retrofit, NewsItem item) {
        if (isClubNews) {
            final ClubNewsItemService service = retrofit.create(ClubNewsItemService.class);
            // Both club calls cast to ClubNewsItem. A new club item is built as one, but an edited
            // item must already be a ClubNewsItem, or the cast throws ClassCastException.
            return newsItem == null ? service.insertClubNewsItem(clubId, item.publicNewsItemId, (ClubNewsItem) item)
                    : service.updateClubNewsItem(clubId, item.publicNewsItemId, (ClubNewsItem) item);
        }
        final NewsItemService service = retrofit.create(NewsItemService.class);
        return newsItem == null ? service.insertNewsItem(item.publicNewsItemId, item) : service.updateNewsItem(item.publicNewsItemId, item);
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_news_item_add_edit;
    }

    @Override
    public int getTitle() {
        // The same null check that picks insert or update picks the title.
        return newsItem == null ? R.string.menu_news_add : R.string.news_item_edit;
    }
}
