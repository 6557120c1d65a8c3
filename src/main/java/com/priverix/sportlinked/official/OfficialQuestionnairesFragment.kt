/*
 * Fills the shared list tab with the official's questionnaires from one service call, showing each
 * questionnaire's title and subtitle. It sets no add label, so the add button stays hidden.
 */
package com.priverix.sportlinked.official

import android.content.Context
import android.widget.TextView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.official.service.OfficialQuestionnaireService
import com.priverix.sportlinked.questionnaire.logic.Questionnaire
import com.priverix.sportlinked.util.ShareUtil
import io.reactivex.Single

/**
 * The official's questionnaires, such as the evaluations of a match's officials; one opens
 * through the app's own link to a match questionnaire, user/questionnaires/<type>/<match>.
 */
class OfficialQuestionnairesFragment : OfficialListFragment<Questionnaire>() {

    override fun getTitle() = R.string.official_questionnaires

    /**
     * The service is created from the factory on every refresh, and reread is passed through
     * unchanged.
     */
    override fun load(context: Context, reread: Boolean): Single<List<Questionnaire>> =
        HttpApiCallerFactory.entity(context, reread).create(OfficialQuestionnaireService::class.java)
            .officialQuestionnaire
            .map { it.questionnaireList }

    override fun bind(item: Questionnaire, title: TextView, subtitle: TextView) {
        title.text = item.title
        subtitle.text = item.subtitle
    }

    override fun open(item: Questionnaire) {
        startActivity(ShareUtil.inAppDeepLinkIntent(ShareUtil.deeplinkUri(listOf("user", "questionnaires", item.type, item.publicMatchId))))
    }
}
