/*
 * Robolectric tests that drive the club news screens against the stub backend. They cover reading
 * an item in full, editing and saving it, adding an association item in a chosen language, the
 * home feed's news card, and the language choices the editor offers. Each test logs in, opens a
 * fragment through ScreenHost or a built NavigationActivity, and works the views directly. It then
 * checks either the texts on screen or the JSON the stub server now holds. The language sheet is
 * reached as a child fragment of the editor, so pickLanguage may only be called once the sheet has
 * been opened and the looper idled.
 */
package com.priverix.sportlinked.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.datamodel.NewsItemLanguage;
import com.priverix.sportlinked.club.viewholder.InternalNewsItemHolderModel;
import com.priverix.sportlinked.club.viewholder.InternalNewsItemViewHolder;
import com.priverix.sportlinked.databinding.ListItemInternalNewsBinding;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.news.logic.NewsItem;
import com.priverix.sportlinked.news.service.NewsItemService;
import com.priverix.sportlinked.stubs.StubBackendRule;
import com.priverix.sportlinked.testing.Phone;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.util.BaseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/**
 * Every test in the class runs on a screen 3000dp tall, as set by this qualifier.
 */
@Config(qualifiers = "h3000dp")
@RunWith(RobolectricTestRunner.class)
public class NewsScreensTest {
    /**
     * The rule supplies the stub server that each test talks to;
     * editorAddsAnAssociationNewsItemInTheChosenLanguage reads backend.server directly to see what
     * the editor sent.
     */
    @Rule
    public final StubBackendRule backend = new StubBackendRule();

    /**
     * Sets the text straight on the view, with no focus or key events. The id must resolve to a
     * TextView in the activity's current hierarchy, or the cast or the call fails.
     */
    private static void type(BaseActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps the row of the editor's open language sheet. */
    private static void pickLanguage(NewsItemAddEditFragment editor, int position) {
        // Takes the first child fragment of the editor as the sheet, so the sheet must already be
        // attached and be the editor's only or first child fragment.
        NewsItemAddEditLanguageDialogFragment dialog = (NewsItemAddEditLanguageDialogFragment) editor.getChildFragmentManager().getFragments().get(0);
        RecyclerView list = dialog.requireView().findViewById(R.id.list);
        // Measuring and laying the list out in a 1000 by 1000 box makes it bind rows. Without
        // that, findViewHolderForAdapterPosition returns null and the click below throws.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // The position counts adapter rows in the order checked in newsItemLanguageChoices: 0
        // Dutch, 1 English, 2 French.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs the queued main-looper work so the pick has reached the editor's label before the
        // caller asserts on it.
        ScreenHost.idle();
    }

    @Test
    public void clubNewsItemIsReadInFullAndItsEditorSavesAChange() {
        ScreenHost.logIn();
        // Opens item N7001 of club C2001 with the first flag set. The rest of the test expects
        // this item to come with an edit entry in the toolbar menu.
        BaseActivity activity = ScreenHost.open(InternalNewsDetailsFragment.newInstance("C2001", "N7001", true, false));
        List<String> shown = ScreenHost.texts(activity.findViewById(R.id.content_frame));
        // The list of texts is passed as the failure message so that a miss shows what the screen
        // did show.
        assertTrue(shown.toString(), shown.contains("New season starts"));
        assertTrue(shown.toString(), shown.contains("Training starts again on Monday 9 September at 19:00."));

        // The club's item allows editing: the menu opens the editor with the item in it.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The editor is reached through the menu item at index 0, found by position rather than by
        // id. A new item placed ahead of it would change what this taps.
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        assertTrue(ScreenHost.current(activity) instanceof NewsItemAddEditFragment);
        // The editor starts filled with the item's current title.
        assertEquals("New season starts", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        type(activity, R.id.text, "Training starts on Tuesday.");
        // Saving must return to the details screen. The text checked afterwards shows the edited
        // body, so the save went through the stub server and the details were loaded again.
        activity.findViewById(R.id.save).performClick();

        // Back on the item, read anew: the change reached the server.
        assertTrue(ScreenHost.current(activity) instanceof InternalNewsDetailsFragment);
        assertTrue(ScreenHost.texts(activity.findViewById(R.id.content_frame)).contains("Training starts on Tuesday."));
    }

    @Test
    public void associationNewsWithoutEditorRightsHasNoEditor() {
        ScreenHost.logIn();
        // With an empty club id and both flags false, the item must still load but give no edit
        // entry.
        BaseActivity activity = ScreenHost.open(InternalNewsDetailsFragment.newInstance("", "N7002", false, false));
        assertTrue(ScreenHost.texts(activity.findViewById(R.id.content_frame)).contains("Referee course"));
        // An empty menu means no action at all is offered, not just a hidden edit item.
        assertEquals(0, ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().size());
    }

    @Test
    public void theLanguageSheetOpenWhenThePhoneTurnsComesBackWithTheEditor_andItsPickCounts() {
        ScreenHost.logIn();
        // setup() runs the activity through create, start and resume, so it can host fragments at
        // once.
        ActivityController<NavigationActivity> phone = Robolectric.buildActivity(NavigationActivity.class).setup();
        // Set to zero before opening so the editor is shown without waiting for the delay.
        NavigationActivity.BETWEEN_FRAGMENT_OPEN_DELAY = 0;
        phone.get().openFragment(NewsItemAddEditFragment.newInstance("", null, false));
        // The sheet is opened before the rotation; idling lets its transaction attach it to the
        // editor.
        Phone.shown(phone.get(), NewsItemAddEditFragment.class).requireView().findViewById(R.id.language).performClick();
        ScreenHost.idle();

        // recreate() destroys and rebuilds the activity as a configuration change does. The editor
        // and its open sheet must come back through the fragment manager for the next steps to
        // find them.
        phone.recreate();
        // The editor is looked up again because the instance from before recreate() belongs to the
        // destroyed activity.
        NewsItemAddEditFragment editor = Phone.shown(phone.get(), NewsItemAddEditFragment.class);
        // Picking French on the restored sheet must update the restored editor's label, so the
        // sheet is wired to the new editor and not the old one.
        pickLanguage(editor, 2);
        assertEquals("Language: French", ((TextView) editor.requireView().findViewById(R.id.language)).getText().toString());
    }

    @Test
    public void editorAddsAnAssociationNewsItemInTheChosenLanguage() {
        ScreenHost.logIn();
        // As the home feed's menu opens it.
        BaseActivity activity = ScreenHost.open(NewsItemAddEditFragment.newInstance("", null, false));
        // The editor is kept because pickLanguage reaches the sheet through the editor's child
        // fragments.
        NewsItemAddEditFragment editor = (NewsItemAddEditFragment) ScreenHost.current(activity);
        type(activity, R.id.title, "Pool closed");
        type(activity, R.id.text, "The pool is closed on Sunday.");

        // A click on the language label opens the sheet; idling attaches it before a row is
        // picked.
        activity.findViewById(R.id.language).performClick();
        ScreenHost.idle();
        pickLanguage(editor, 1);
        // Position 1 is English, shown in the label as "Language: English".
        assertEquals("Language: English", ((TextView) activity.findViewById(R.id.language)).getText().toString());

        // Saving sends the item to the stub server; idling lets the call and its results finish
        // first.
        activity.findViewById(R.id.save).performClick();
        ScreenHost.idle();
        // Searches the server's entities for a key starting with "news/NewsItem?" and not ending
        // in "N7002", which leaves out the seeded association item. The last match wins. If
        // nothing matches, sent stays null and the next line throws a NullPointerException rather
        // than failing an assertion.
        JsonObject sent = null;
        for (Map.Entry<String, JsonElement> entity : backend.server.entities().entrySet()) {
            if (entity.getKey().startsWith("news/NewsItem?") && !entity.getKey().endsWith("N7002")) {
                sent = entity.getValue().getAsJsonObject();
            }
        }
        assertEquals("Pool closed", sent.get("Title").getAsString());
        assertEquals("The pool is closed on Sunday.", sent.get("Text").getAsString());
        // The language travels as an Attribute entry with Key "Language" and Value "en". The check
        // matches the JSON text, so it depends on Key being written before Value with no spaces.
        assertTrue(sent.get("Attribute").toString(), sent.get("Attribute").toString().contains("{\"Key\":\"Language\",\"Value\":\"en\"}"));
    }

    @Test
    public void newsCardOfTheHomeFeedShowsTheItem() {
        ScreenHost.logIn();
        Context context = RuntimeEnvironment.getApplication();
        // Loads item N7002 through the same service and caller factory the app uses, blocking
        // until the single result arrives.
        NewsItem item = HttpApiCallerFactory.entity(context, true).create(NewsItemService.class).getNewsItem("N7002").blockingGet();
        // The card's binding is inflated without a parent, and the holder is filled by hand as the
        // feed's adapter would.
        InternalNewsItemViewHolder holder = new InternalNewsItemViewHolder(ListItemInternalNewsBinding.inflate(LayoutInflater.from(context)));
        holder.fillWith(InternalNewsItemHolderModel.createInternalNewsItemHolderModel(context, item));
        List<String> shown = ScreenHost.texts(holder.itemView);
        // containsAll lets the three texts appear in any order.
        assertTrue(shown.toString(), shown.containsAll(List.of("Association", "Referee course", "The association offers a referee course this autumn.")));
        // The second text read from the card, by the order ScreenHost.texts returns, carries the
        // pinned marker at its end.
        assertTrue(shown.toString(), shown.get(1).endsWith(" · pinned"));
        // The card limits the description to 4 lines.
        assertEquals(4, holder.getBinding().textDescription.getMaxLines());
        // The item has no media, so the media frame takes no space.
        assertEquals(View.GONE, holder.getBinding().frameContainerMedia.getVisibility());
    }

    @Test
    public void newsItemLanguageChoices() {
        Context context = RuntimeEnvironment.getApplication();
        // An existing item whose Language attribute is "en" preselects English, whatever language
        // the app is set to.
        NewsItem english = new NewsItem("N1", "t", "2024-01-01 10:00:00", "x", false, new java.util.ArrayList<>(List.of(new NewsItem.Attribute("Language", "en"))));
        assertEquals("en", chosen(NewsItemAddEditFragment.getLanguages(context, english)));
        // A new item is written in the app's language, and in Dutch when the app's is no choice.
        context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).edit().putString("LANGUAGE", "fr").commit();
        // "fr" is one of the three choices, so a new item starts in French.
        assertEquals("fr", chosen(NewsItemAddEditFragment.getLanguages(context, null)));
        // "de" is not among the choices, so a new item falls back to Dutch.
        context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).edit().putString("LANGUAGE", "de").commit();
        NewsItemLanguage[] languages = NewsItemAddEditFragment.getLanguages(context, null);
        assertEquals("nl", chosen(languages));
        // The choices are always these three, in this order, whichever is selected.
        assertEquals(List.of("Dutch", "English", "French"), List.of(languages[0].getName(), languages[1].getName(), languages[2].getName()));
    }

    /**
     * Returns the code of the selected language, or null when none is selected.
     */
    private static String chosen(NewsItemLanguage[] languages) {
        String chosen = null;
        for (NewsItemLanguage language : languages) {
            if (language.getSelected()) {
                // Fails on a second selected entry, so a result also proves that exactly one was
                // selected.
                assertFalse("one language only", chosen != null);
                chosen = language.getCode();
            }
        }
        return chosen;
    }
}
