package com.priverix.sportlinked.util.fragments;

/**
 * A tab still in beta: it is shown with the beta tab view.
 */
public interface BetaFragment {
}
