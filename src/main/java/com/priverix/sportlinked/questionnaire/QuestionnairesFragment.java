/*
 * One page of questionnaires as two-line rows; a tap opens one in QuestionnaireFragment. The
 * parent may call setQuestionnaires before or after the views exist. The list is kept in a field,
 * the adapter is created with the fragment and gets it at once, and initUI binds it again once the
 * RecyclerView exists.
 */
package com.priverix.sportlinked.questionnaire;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.questionnaire.logic.Questionnaire;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseTitleFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.viewholder.TwoLineViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A page of questionnaires; one opens to be filled in, or read when it was sent.
 */
public class QuestionnairesFragment extends BaseTitleFragment {
    /**
     * The default title stays until setArguments reads the "title" argument.
     */
    private int title = R.string.official_questionnaires;
    private List<Questionnaire> questionnaires = new ArrayList<>();
    private final QuestionnairesAdapter adapter = new QuestionnairesAdapter();

    public static QuestionnairesFragment newInstance(int title) {
        QuestionnairesFragment fragment = new QuestionnairesFragment();
        Bundle args = new Bundle();
        // The title id is stored in the fragment's Bundle arguments, which Android keeps when it
        // recreates the fragment.
        args.putInt("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setArguments(Bundle args, boolean firstCreation) {
        // The current title is kept when the key is absent.
        title = args.getInt("title", title);
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_questionnaires;
    }

    @Override
    public int getTitle() {
        return title;
    }

    @Override
    public void initUI() {
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(requireActivity()));
        list.setAdapter(adapter);
        setQuestionnaires(questionnaires);
    }

    public void setQuestionnaires(List<Questionnaire> questionnaires) {
        this.questionnaires = questionnaires;
        // All questionnaires go into a single section, replacing the previous list.
        adapter.setSections(Collections.singletonList(new AdapterSection<>(questionnaires)));
    }

    private void open(Questionnaire questionnaire) {
        // The questionnaire travels as a Bundle built by ArgsUtil, so the detail fragment reads it
        // from its arguments.
        Bundle args = ArgsUtil.asBundle(questionnaire, Questionnaire.class);
        QuestionnaireFragment fragment = new QuestionnaireFragment();
        fragment.setArguments(args);
        openFragment(fragment);
    }

    private class QuestionnairesAdapter extends AdvancedRecyclerViewAdapter<TwoLineViewHolder, Questionnaire> {
        @Override
        public TwoLineViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new TwoLineViewHolder(parent);
        }

        @Override
        public void onBindContentViewHolder(TwoLineViewHolder holder, Questionnaire questionnaire) {
            holder.fill(questionnaire.title, questionnaire.subtitle, questionnaire.isEditable());
            // The listener is set on each bind, so a recycled row opens the questionnaire it now
            // shows.
            holder.itemView.setOnClickListener(v -> open(questionnaire));
        }
    }
}
