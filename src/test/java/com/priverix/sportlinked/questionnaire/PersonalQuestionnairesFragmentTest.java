/*
 * Opens the personal questionnaires screen on its "sent" tab, switches to the tab of those still
 * open, and fills in the single open one. answerAll gives every remaining question an answer
 * before the send button and its confirmation dialog are pressed. The sent questionnaire must then
 * leave the open list and show first among the sent ones.
 */
package com.priverix.sportlinked.questionnaire;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.questionnaire.logic.Questionnaire;
import com.priverix.sportlinked.stubs.StubBackendRule;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.util.BaseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PersonalQuestionnairesFragmentTest {
    @Rule
    public final StubBackendRule backend = new StubBackendRule();

    /** Answers each question that still needs an answer. */
    private static void answerAll(List<Questionnaire.Question> questions) {
        // answerAll walks the tree depth first. It sets "1" only where there is no value yet and
        // the type is neither group nor read_only, so answers already given, like the rating of 4,
        // are kept.
        for (Questionnaire.Question question : questions) {
            if (question.value == null && !"group".equals(question.type) && !"read_only".equals(question.type)) {
                question.value = "1";
            }
            // The recursion runs after the parent's value is set, so sub-questions that the answer
            // "1" opens are answered too.
            answerAll(question.getVisibleSubQuestions());
        }
    }

    @Test
    public void listsTheQuestionnairesToFillInAndTheSentOnes_opensOne_whichMovesOnceSent() {
        ScreenHost.logIn();
        PersonalQuestionnairesFragment questionnaires = new PersonalQuestionnairesFragment();
        Bundle args = new Bundle();
        // The "tab" argument "sent" makes the pager start on page 1. Page 0 is then selected
        // without smooth scrolling so the switch is immediate.
        args.putString("tab", "sent");
        questionnaires.setArguments(args);
        BaseActivity activity = ScreenHost.open(NavigationActivity.class, questionnaires);
        ViewPager2 pager = questionnaires.findViewById(R.id.include_container_viewpager2);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0, false);
        ScreenHost.idle();

        QuestionnairesFragment open = (QuestionnairesFragment) questionnaires.getSubFragments().get(0);
        RecyclerView list = open.findViewById(R.id.list);
        list.measure(0, 0);
        // The list is laid out by hand so that row 0 has a view holder to read and click.
        list.layout(0, 0, 1000, 2000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Season evaluation", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(android.R.id.text1)).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        QuestionnaireFragment season = (QuestionnaireFragment) ScreenHost.current(activity);

        // Its questions show, and one is answered.
        RecyclerView questions = season.findViewById(R.id.list);
        // The rating row is taken by its position among the laid-out children, and the text check
        // on the next line confirms which question sits there.
        View spirit = questions.getChildAt(2);
        assertEquals(List.of("Team", "ZPC De Golf H1", "Team spirit"), ScreenHost.texts(questions).subList(2, 5));
        RatingBar stars = (RatingBar) ((ViewGroup) spirit.findViewById(R.id.answer)).getChildAt(0);
        // The listener is called directly with a rating of 4 and fromUser true.
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 4, true);
        // The rest answered and sent, it moves among the sent ones.
        answerAll(season.questionnaire.questionList);
        questions.measure(0, 0);
        // The questions list is laid out 20000 pixels tall so that its last child is the final
        // row, the one holding the send button.
        questions.layout(0, 0, 1000, 20000);
        questions.getChildAt(questions.getChildCount() - 1).findViewById(R.id.button_send).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ScreenHost.idle();
        // The open list is read again from its own fragment and must now be empty.
        assertEquals(0, ((RecyclerView) open.findViewById(R.id.list)).getAdapter().getItemCount());
        RecyclerView sent = ((QuestionnairesFragment) questionnaires.getSubFragments().get(1)).findViewById(R.id.list);
        // Among the sent questionnaires, the one just sent appears before the match evaluation.
        assertEquals(List.of("Season evaluation", "Match evaluation"), ScreenHost.rows(sent, android.R.id.text1));
    }
}
