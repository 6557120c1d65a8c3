package com.priverix.sportlinked.official.service;

/**
 * The questionnaires of an official; the app only drops its cached answers after a questionnaire
 * is sent.
 */
public interface OfficialQuestionnaireService {
}
