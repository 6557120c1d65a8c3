/*
 * Opens program screens inside NavigationActivity against the stub backend and drives them as a
 * user would. It covers a team's task overview, an announcement built by hand, the team manager's
 * share flow, and a questionnaire that is filled in and saved as a draft. The tests find rows by
 * their text with row, click them, and check either the fragment now current, the intent that was
 * started, or the JSON the backend stored. The class runs at a height of 3000dp, so long lists lay
 * out enough rows to be found among the list's children.
 */
package com.priverix.sportlinked.program;

import static com.priverix.sportlinked.testing.ScreenHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.match.logic.MatchPresenceList;
import com.priverix.sportlinked.match.logic.MatchTeamManagerInfo;
import com.priverix.sportlinked.match.service.MatchPresenceListService;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.program.logic.ProgramItemAnnouncement;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.program.service.ProgramItemMatchService;
import com.priverix.sportlinked.questionnaire.QuestionnaireFragment;
import com.priverix.sportlinked.questionnaire.logic.Questionnaire;
import com.priverix.sportlinked.questionnaire.service.QuestionnaireResultService;
import com.priverix.sportlinked.stubs.StubBackendRule;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.BaseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The program screens that the navigation screen hosts: task overview, announcement, share menu, questionnaire. */
@Config(qualifiers = "h3000dp")
@RunWith(RobolectricTestRunner.class)
public class ProgramScreensTest {
    @Rule
    public final StubBackendRule backend = new StubBackendRule();

    /**
     * This is the application context. It is used to fetch the fixtures directly from the services
     * before any screen is open.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The row of the list that shows the text. */
    private static View row(View list, String text) {
        // row searches only the list's direct children, which for a RecyclerView means rows that
        // are laid out. It returns the first row whose texts contain the exact text. If none does,
        // it throws an AssertionError listing everything shown, so a missing row fails with what
        // the screen actually had.
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            if (texts(((ViewGroup) list).getChildAt(i)).contains(text)) {
                return ((ViewGroup) list).getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    @Test
    public void teamTaskOverview_showsTheMatchesPerMonth_andOpensTheDetailsOfAMatchWithoutResult() {
        ScreenHost.logIn();
        // The overview is opened for team T3001 and task TRANSPORT. The expected labels add the
        // home and away string resources, so the check holds whatever those strings read.
        BaseActivity activity = ScreenHost.open(NavigationActivity.class, TeamOverviewForTaskFragment.newInstance("T3001", "TRANSPORT", "Transport"));
        RecyclerView list = activity.findViewById(R.id.list);
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.containsAll(List.of("March", "De Dolfijn H1 (" + activity.getString(R.string.home_label) + ")",
                "ZPC Zwemlust H1 (" + activity.getString(R.string.away_label) + ")")));

        // Clicking the home match's row must replace the current fragment with the match details;
        // the test name says this row is a match without a result.
        row(list, "De Dolfijn H1 (" + activity.getString(R.string.home_label) + ")").performClick();
        assertTrue(ScreenHost.current(activity) instanceof MatchDetailsFragment);
    }

    @Test
    public void announcement_showsItsTeamsDatesAndTabs() {
        ScreenHost.logIn();
        // The announcement is built in memory rather than fetched. hasLocation and hasInfo are set
        // true, which the test name ties to the tabs the screen shows.
        ProgramItemAnnouncement announcement = new ProgramItemAnnouncement("AN6001", "2030-04-12 09:00:00");
        announcement.detailsKey = "AN6001";
        announcement.endTimestamp = "2030-04-13 17:00:00";
        announcement.homeName = "ZPC De Golf";
        announcement.awayName = "Tournament";
        announcement.hasLocation = true;
        announcement.hasInfo = true;
        BaseActivity activity = ScreenHost.open(NavigationActivity.class, AnnouncementDetailsFragment.newInstance(announcement));
        List<String> shown = texts(activity.findViewById(R.id.content_frame));
        // The pool name is not set on the object above, so it can only reach the screen through
        // what the screen loads for details key AN6001.
        assertTrue(shown.toString(), shown.containsAll(List.of("ZPC De Golf", "Tournament", "Sportfondsenbad Oost")));
        // Some text must contain " - ", which is how the start and end of the announcement are
        // expected to show as a range.
        assertTrue(shown.toString(), shown.stream().anyMatch(text -> text.contains(" - ")));
    }

    @Test
    public void teamManagerShare_sharesTheAssemblyTimeWithALinkToTheMatch() {
        ScreenHost.logIn();
        // The match and the presence list come from the stub services, while the manager info is
        // built here with only an assembly time.
        ProgramItemMatch match = HttpApiCallerFactory.entity(context, true).create(ProgramItemMatchService.class).getProgramItemMatch("M5002").blockingGet();
        MatchTeamManagerInfo info = new MatchTeamManagerInfo();
        info.assemblyTime = "14:00:00";
        MatchDetailsTeamManagerShareFragment share = new MatchDetailsTeamManagerShareFragment();
        android.os.Bundle arguments = new android.os.Bundle();
        // All three objects are merged into one bundle with putAll, so this relies on the keys
        // ArgsUtil.asBundle uses for each class not clashing.
        arguments.putAll(ArgsUtil.asBundle(match, ProgramItemMatch.class));
        arguments.putAll(ArgsUtil.asBundle(info, MatchTeamManagerInfo.class));
        arguments.putAll(ArgsUtil.asBundle(HttpApiCallerFactory.entity(context, true).create(MatchPresenceListService.class)
                .getMatchPresenceList("M5002", "T3001").blockingGet(), MatchPresenceList.class));
        share.setArguments(arguments);
        BaseActivity activity = ScreenHost.open(NavigationActivity.class, share);

        // Tapping the time layout is expected to open TeamManagerShareItemFragment. idle lets that
        // transaction run before the fragment is searched for.
        activity.findViewById(R.id.layoutTime).performClick();
        ScreenHost.idle();
        // The item is looked for among the activity's top-level fragments only. get() throws if
        // none is there, which fails the test.
        TeamManagerShareItemFragment item = (TeamManagerShareItemFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(TeamManagerShareItemFragment.class::isInstance).findFirst().get();
        // The expected text formats "14:00" into the share string, so the seconds of the assembly
        // time "14:00:00" must be dropped on screen.
        assertTrue(texts(item.requireView()).toString(), texts(item.requireView()).contains(activity.getString(R.string.match_details_teammanager_share_item_assemblytime_text, "14:00")));
        item.requireView().findViewById(R.id.buttonShare).performClick();
        // Sharing starts a chooser, and the real send intent sits in its EXTRA_INTENT. Its text
        // must carry the link path to the match's location.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("match_details/M5002/location"));
    }

    @Test
    public void questionnaire_isFilledIn_asksForTheSubQuestionOfAnAnswer_andADraftKeepsTheAnswers() {
        ScreenHost.logIn();
        // The questionnaire is fetched for match M5001 and type OFFICIALS_EVALUATION, with null
        // for the last two arguments.
        Questionnaire questionnaire = HttpApiCallerFactory.entity(context, true).create(QuestionnaireResultService.class)
                .getQuestionnaireResult("M5001", "OFFICIALS_EVALUATION", null, null).blockingGet();
        QuestionnaireFragment screen = new QuestionnaireFragment();
        screen.setArguments(ArgsUtil.asBundle(questionnaire, Questionnaire.class));
        BaseActivity activity = ScreenHost.open(NavigationActivity.class, screen);
        RecyclerView list = activity.findViewById(R.id.list);
        assertTrue(texts(list).toString(), texts(list).containsAll(List.of("Evaluation of the officials", "Leadership", "REMARKS", "Remark for the referees")));

        // The rating bar is the first child of the row's answer container. Its listener is then
        // called by hand with fromUser true, as a user's touch would report it.
        RatingBar stars = (RatingBar) ((ViewGroup) row(list, "Leadership").findViewById(R.id.answer)).getChildAt(0);
        stars.setRating(4);
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 4, true);
        // Clicking the second choice is what the draft later shows as "No" for that question, and
        // that answer is what opens the sub-question "What went wrong?".
        ViewGroup choices = (ViewGroup) ((ViewGroup) row(list, "Were the rules applied consistently?").findViewById(R.id.answer)).getChildAt(0);
        choices.getChildAt(1).performClick();
        // The idle lets the list rebind so the sub-question's row exists before row looks for it.
        ScreenHost.idle();
        ViewGroup memo = (ViewGroup) row(list, "What went wrong?").findViewById(R.id.answer);
        ((EditText) memo.getChildAt(0)).setText("Too many whistles");
        // Leaving, the user saves a draft, which keeps the answers.
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the dialog's positive button, the idle lets the draft request reach the backend
        // before the stored JSON is read.
        ScreenHost.idle();

        // The stored draft is keyed by the request path including its query. Its Status must be
        // SAVED, not sent.
        JsonObject draft = backend.stored("questionnaire/QuestionnaireResult?PublicMatchId=M5001&Type=OFFICIALS_EVALUATION");
        assertEquals("SAVED", draft.get("Status").getAsString());
        // Answers are stored as strings in question order: index 0 holds the rating "4", and index
        // 1 holds "No" with the memo in its first SubQuestion.
        assertEquals("4", draft.getAsJsonArray("Question").get(0).getAsJsonObject().get("Value").getAsString());
        assertEquals("No", draft.getAsJsonArray("Question").get(1).getAsJsonObject().get("Value").getAsString());
        assertEquals("Too many whistles", draft.getAsJsonArray("Question").get(1).getAsJsonObject().getAsJsonArray("SubQuestion")
                .get(0).getAsJsonObject().get("Value").getAsString());
    }
}
