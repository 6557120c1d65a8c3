package com.priverix.sportlinked.questionnaire.service;

/**
 * The questionnaires about a match. The app only clears its cache after a questionnaire was
 * saved or sent.
 */
public interface MatchQuestionnairesService {
}
