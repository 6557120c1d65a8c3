package com.priverix.sportlinked.program;

/**
 * A match tab under which the match form and evaluate-officials buttons are shown.
 */
public interface MatchSubFragmentWithActionButtons {
}
