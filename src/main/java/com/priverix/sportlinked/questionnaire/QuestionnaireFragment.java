/*
 * Shows one questionnaire as a sectioned list, lets the user send or save the answers, and asks
 * before leaving with unsaved edits. The questionnaire arrives through setArguments and must be
 * set before initUIAfterToolbar, because the adapter's constructor already groups its questions
 * into sections. Each question view holder reports edits through onQuestionUpdated, which marks
 * the screen dirty and can rebuild the sections. The leave dialog and the send dialog both end in
 * submitQuestionnaire. It posts the questionnaire with a SAVE or SEND action, clears cached
 * questionnaire lists, sends a local broadcast and closes the screen.
 */
package com.priverix.sportlinked.questionnaire;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConfigurationFactory;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.official.service.OfficialQuestionnaireService;
import com.priverix.sportlinked.person.viewmodel.PersonImageViewModel;
import com.priverix.sportlinked.questionnaire.logic.Questionnaire;
import com.priverix.sportlinked.questionnaire.logic.QuestionnaireQuestion;
import com.priverix.sportlinked.questionnaire.service.MatchQuestionnairesService;
import com.priverix.sportlinked.questionnaire.service.PersonalQuestionnairesService;
import com.priverix.sportlinked.questionnaire.service.QuestionnaireService;
import com.priverix.sportlinked.questionnaire.viewholder.EditFloatQuestionViewHolder;
import com.priverix.sportlinked.questionnaire.viewholder.EditIntegerQuestionViewHolder;
import com.priverix.sportlinked.questionnaire.viewholder.EditTextQuestionViewHolder;
import com.priverix.sportlinked.questionnaire.viewholder.GroupQuestionViewHolder;
import com.priverix.sportlinked.questionnaire.viewholder.MemoQuestionViewHolder;
import com.priverix.sportlinked.questionnaire.viewholder.MultiSelectQuestionViewHolder;
import com.priverix.sportlinked.questionnaire.viewholder.QuestionViewHolder;
import com.priverix.sportlinked.questionnaire.viewholder.RatingNAQuestionViewHolder;
import com.priverix.sportlinked.questionnaire.viewholder.RatingQuestionViewHolder;
import com.priverix.sportlinked.questionnaire.viewholder.RatingTenQuestionViewHolder;
import com.priverix.sportlinked.questionnaire.viewholder.ReadOnlyQuestionViewHolder;
import com.priverix.sportlinked.questionnaire.viewholder.SingleSelectQuestionViewHolder;
import com.priverix.sportlinked.util.AlertUtil;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;
import com.priverix.sportlinked.util.fragments.DetailFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.ProgressDialog;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;
import com.priverix.sportlinked.viewholder.FooterViewHolder;
import com.priverix.sportlinked.viewholder.HeaderViewHolder;

import de.keyboardsurfer.android.widget.crouton.Style;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class QuestionnaireFragment extends BaseToolbarFragment implements DetailFragment, QuestionViewHolder.OnQuestionUpdateListener {
    public Questionnaire questionnaire;
    public QuestionnaireAdapter adapter;
    /**
     * Set by any question edit and cleared only in the success path of submitQuestionnaire;
     * together with hasSaveOption it decides whether leaving asks first.
     */
    public boolean dirty;
    /**
     * Optional; called only after the server has accepted a send or save, just before the screen
     * closes.
     */
    @Nullable
    public UpdateListener listener;

    @Override
    public int getTitle() {
        return R.string.questionnaire_now;
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_questionnaire;
    }

    @Override
    public String getDynamicTitle() {
        // Empty until setArguments has supplied a questionnaire.
        return (Objects.nonNull(questionnaire) ? questionnaire.description : "");
    }

    @Override
    public void initUIAfterToolbar() {
        ((RecyclerView) findViewById(R.id.list)).setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        findViewById(R.id.list).setNestedScrollingEnabled(false);
        ((RecyclerView) findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(requireActivity()));
        // Building the adapter already reads the questionnaire's questions, so setArguments must
        // have run before this point.
        adapter = new QuestionnaireAdapter();
        ((RecyclerView) findViewById(R.id.list)).setAdapter(adapter);
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new SimpleDividerItemDecoration(requireActivity()));
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new StickyHeaderItemDecoration());
    }

    @Override
    public boolean onBackPressed(Activity activity) {
        // Returning true lets the back press go ahead. With unsaved edits on a questionnaire that
        // can be saved, the leave dialog takes over and the press is consumed.
        if (!dirty || !questionnaire.hasSaveOption()) {
            return true;
        }
        showLeaveDialog();
        return false;
    }

    @Override
    public void onQuestionUpdated(QuestionnaireQuestion question, Boolean refresh) {
        dirty = true;
        // The rebuild is posted to the list rather than run inline, so the sections change after
        // the current event has finished instead of in the middle of it.
        if (refresh) {
            findViewById(R.id.list).post(this::refreshAdapter);
        }
    }

    @Override
    public void setArguments(Bundle args, boolean isMainFragment) {
        super.setArguments(args, isMainFragment);
        // Replaces any earlier questionnaire with the one carried in the arguments.
        questionnaire = ArgsUtil.fromArgs(args, Questionnaire.class);
    }

    private void refreshAdapter() {
        adapter.notifySectionsChanged();
    }

    public class QuestionnaireAdapter extends AdvancedRecyclerViewAdapter {

        public QuestionnaireAdapter() {
            super(true);
            setSupportsFooter(true);

            notifySectionsChanged();
        }

        @Override
        public int getHeaderLayout() {
            return R.layout.include_questionnaire_header;
        }

        @Override
        public int getFooterLayout() {
            return R.layout.include_questionnaire_footer;
        }

        @Override
        public int getContentItemViewType(Object data) {
            QuestionnaireQuestion question = (QuestionnaireQuestion) data;
            return getViewTypeForQuestion(question);
        }

        /**
         * Maps the question's type string to view types 1 to 11. These numbers must match the
         * cases in onCreateCustomContentViewHolder. Types not listed here fall back to the base
         * adapter's view type.
         */
        public int getViewTypeForQuestion(QuestionnaireQuestion question) {
            if (question.type.equals("rating")) {
                return 1;
            }

            if (question.type.equals("singleselect")) {
                return 2;
            }

            if (question.type.equals("multiselect")) {
                return 3;
            }

            if (question.type.equals("rating-ten")) {
                return 4;
            }

            if (question.type.equals("rating-na")) {
                return 5;
            }

            if (question.type.equals("group")) {
                return 6;
            }

            if (question.type.equals("read_only")) {
                return 7;
            }

            if (question.type.equals("edit_text")) {
                return 8;
            }

            if (question.type.equals("memo")) {
                return 9;
            }

            if (question.type.equals("edit_integer")) {
                return 10;
            }

            if (question.type.equals("edit_float")) {
                return 11;
            }

            return super.getContentItemViewType(question);
        }

        /**
         * Rebuilds every section from the questionnaire's question list, in order. Non-group
         * questions, each followed by its visible sub-questions, collect into an untitled section.
         * That section is closed whenever a group starts and again at the end. Each group gets its
         * own section titled with its label in upper case. The section holds the group question
         * only when its value is non-empty, then its visible sub-questions. Example: A, B (sub
         * B1), group "Pitch" (empty value, subs P1 and P2), C gives the sections [A, B, B1], PITCH
         * [P1, P2] and [C].
         */
        public void notifySectionsChanged() {
            List<AdapterSection<Questionnaire.Question>> sections = new ArrayList<>();
            List<Questionnaire.Question> currentQuestions = new ArrayList<>();

            for (Questionnaire.Question question : getQuestionnaire(QuestionnaireFragment.this).questionList) {
                if (question.type.equals("group")) {
                    if (!currentQuestions.isEmpty()) {
                        // Copied because currentQuestions is cleared and reused for the next
                        // untitled run.
                        sections.add(new AdapterSection<>(new ArrayList<>(currentQuestions)));
                        currentQuestions.clear();
                    }

                    List<Questionnaire.Question> questions = new ArrayList<>();
                    if (!TextUtils.isEmpty(question.value)) {
                        questions.add(question);
                    }
                    questions.addAll(question.getVisibleSubQuestions());
                    // Locale.ROOT makes the upper-cased title the same whatever the device
                    // language.
                    sections.add(new AdapterSection<>(question.label.toUpperCase(Locale.ROOT), questions));

                } else {
                    // Both branches add the question itself; a question with visible sub-questions
                    // also gets them placed directly after it.
                    if (question.getVisibleSubQuestions().isEmpty()) {
                        currentQuestions.add(question);
                    } else {
                        currentQuestions.add(question);
                        currentQuestions.addAll(question.getVisibleSubQuestions());
                    }
                }
            }

            if (!currentQuestions.isEmpty()) {
                sections.add(new AdapterSection<>(new ArrayList<>(currentQuestions)));
            }

            setSections(sections);
        }

        @Override
        public QuestionViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return null;
        }

        @Override
        public QuestionViewHolder onCreateCustomContentViewHolder(ViewGroup parent, int viewType) {
            // Each case matches a number returned by getViewTypeForQuestion.
            switch (viewType) {
                case 1:
                    return new RatingQuestionViewHolder(parent);
                case 2:
                    return new SingleSelectQuestionViewHolder(parent);
                case 3:
                    return new MultiSelectQuestionViewHolder(parent);
                case 4:
                    return new RatingTenQuestionViewHolder(parent);
                case 5:
                    return new RatingNAQuestionViewHolder(parent);
                case 6:
                    return new GroupQuestionViewHolder(parent);
                case 7:
                    return new ReadOnlyQuestionViewHolder(parent);
                case 8:
                    return new EditTextQuestionViewHolder(parent);
                case 9:
                    return new MemoQuestionViewHolder(parent);
                case 10:
                    return new EditIntegerQuestionViewHolder(parent);
                case 11:
                    return new EditFloatQuestionViewHolder(parent);
                default:
                    return null;
            }
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object data) {
            bindQuestion((QuestionViewHolder) holder, (QuestionnaireQuestion) data);
        }

        public void bindQuestion(QuestionViewHolder holder, QuestionnaireQuestion question) {
            // Editability is decided for the questionnaire as a whole, and the fragment is passed
            // in as the listener the holder reports edits to.
            holder.fillWith(question, QuestionnaireFragment.this, getQuestionnaire(QuestionnaireFragment.this).isEditable());
        }

        @Override
        public void onBindFooterViewHolder(FooterViewHolder holder) {
            View btnClose = holder.itemView.findViewById(R.id.button_close);
            View btnSend = holder.itemView.findViewById(R.id.button_send);
            // Close hands off to the activity's back press instead of closing the fragment itself.
            btnClose.setOnClickListener(this::onCloseButtonClicked);

            // Without a send option, the send button is removed from the layout rather than
            // disabled.
            if (getQuestionnaire(QuestionnaireFragment.this).hasSendOption()) {
                btnSend.setOnClickListener(this::onSendButtonClicked);
            } else {
                btnSend.setVisibility(View.GONE);
            }
        }

        private void onSendButtonClicked(View v) {
            // Only a complete questionnaire reaches the confirmation dialog; otherwise an info
            // notice about unanswered questions is shown and nothing is sent.
            if (getQuestionnaire(QuestionnaireFragment.this).isComplete()) {
                showSendDialogFor(QuestionnaireFragment.this);

            } else {
                AlertUtil.showText(getActivity(), R.string.questions_not_answered, Style.INFO);
            }
        }

        private void onCloseButtonClicked(View v) {
            requireActivity().onBackPressed();
        }

        @Override
        public void onBindHeaderViewHolder(HeaderViewHolder holder) {
            // Shows the first subject person's image when there is at least one; otherwise a
            // generic icon on a grey circle, tinted with the icon colour.
            if (getQuestionnaire(QuestionnaireFragment.this).subjectPersonsList.size() > 0) {
                ImageViewHolder imageViewHolder = new ImageViewHolder(holder.itemView.findViewById(R.id.image));
                imageViewHolder.fillWith(new PersonImageViewModel(getQuestionnaire(QuestionnaireFragment.this).subjectPersonsList.get(0), false));
            } else {
                ImageView image = holder.itemView.findViewById(R.id.image);
                image.setImageResource(R.drawable.ic_clubmultiple);
                image.setPadding(2, 2, 2, 2);
                image.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_background_grey, null));
                image.setColorFilter(ContextCompat.getColor(holder.itemView.getContext(), R.color.icon_tint), PorterDuff.Mode.SRC_IN);
            }
            ((TextView) holder.itemView.findViewById(R.id.title)).setText(getQuestionnaire(QuestionnaireFragment.this).title);
            // An empty subtitle is set to GONE, so it takes up no space in the header.
            if (!getQuestionnaire(QuestionnaireFragment.this).subtitle.isEmpty()) {
                holder.itemView.findViewById(R.id.subtitle).setVisibility(View.VISIBLE);
                ((TextView) holder.itemView.findViewById(R.id.subtitle)).setText(getQuestionnaire(QuestionnaireFragment.this).subtitle);

            } else {
                holder.itemView.findViewById(R.id.subtitle).setVisibility(View.GONE);
            }
        }
    }

    /**
     * These static helpers let the inner adapter reach the fragment's state and dialogs through an
     * explicit instance.
     */
    public static Questionnaire getQuestionnaire(QuestionnaireFragment instance) {
        return instance.questionnaire;
    }

    public static void setDirty(QuestionnaireFragment instance, boolean dirty) {
        instance.dirty = dirty;
    }

    public static void showSendDialogFor(QuestionnaireFragment instance) {
        instance.showSendDialog();
    }

    /**
     * Yes submits with SAVE, and the screen closes only after the server accepts it. No leaves at
     * once through forceOnBackPressed without sending anything.
     */
    public final void showLeaveDialog() {
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.leave_questionnaire_title)
                .setMessage(R.string.leave_questionnaire_message)
                .setPositiveButton(R.string.yes, this::onSaveClicked)
                .setNegativeButton(R.string.no, this::onLeaveConfirmed)
                .create()
                .show();
    }

    /**
     * Cancel only closes the dialog; only the Send button submits.
     */
    public final void showSendDialog() {
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.questionnaire_areyousure_title)
                .setMessage(R.string.questionnaire_areyousure_message)
                .setPositiveButton(R.string.send, this::onSendClicked)
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    private void onSendClicked(DialogInterface dialog, int which) {
        submitQuestionnaire("SEND");
    }

    private void onSaveClicked(DialogInterface dialog, int which) {
        submitQuestionnaire("SAVE");
    }

    private void onLeaveConfirmed(DialogInterface dialog, int which) {
        ((NavigationActivity) requireActivity()).forceOnBackPressed();
    }

    /**
     * Writes the action into the questionnaire itself, so it travels with the request, then shows
     * a progress dialog that the user cannot cancel. The call runs on the io scheduler, delivers
     * its callbacks on the main thread and is bound through autoDisposeConverter. dirty is cleared
     * and the screen is closed only through onDone.
     */
    public final void submitQuestionnaire(String action) {
        this.questionnaire.action = action;
        Activity activity = requireActivity();
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        QuestionnaireService service = HttpApiCallerFactory.entity(activity, false).create(QuestionnaireService.class);
        // The questionnaire id, type and public match id are passed as separate arguments
        // alongside the whole questionnaire, with the third argument left null.
        service.insertQuestionnaire(this.questionnaire.questionnaireId, this.questionnaire.type, null, this.questionnaire.publicMatchId, this.questionnaire)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onBeforeCallback() {
                        // Dismisses the progress dialog before the result is handled.
                        progressDialog.dismiss();
                    }

                    // Runs in order: clear dirty, drop the cached responses of the three
                    // questionnaire list services, broadcast PUSH_RECEIVED to local receivers,
                    // notify the listener if one is set, then close through forceOnBackPressed.
                    public void onSaveSuccess(Questionnaire questionnaire) {
                        dirty = false;
                        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(QuestionnaireFragment.this.getContext()), OfficialQuestionnaireService.class);
                        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(QuestionnaireFragment.this.getContext()), MatchQuestionnairesService.class);
                        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(QuestionnaireFragment.this.getContext()), PersonalQuestionnairesService.class);
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("PUSH_RECEIVED"));
                        if (Objects.nonNull(listener)) {
                            listener.onSave();
                        }
                        ((NavigationActivity) activity).forceOnBackPressed();
                    }

                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onDone(Object result) {
                        // Successful responses arrive here, are cast to Questionnaire and handed
                        // to onSaveSuccess.
                        onSaveSuccess((Questionnaire) result);
                    }
                });
    }

    /**
     * Lets a host learn when a send or save has succeeded.
     */
    public interface UpdateListener {

        void onSave();
    }
}
