package com.priverix.sportlinked.matchform;

/**
 * A screen of the match form: its toolbar title takes the match form's style.
 */
public interface MatchFormStyleFragment {
}
