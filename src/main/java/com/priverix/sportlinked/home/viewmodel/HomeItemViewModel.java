package com.priverix.sportlinked.home.viewmodel;

/**
 * What a card of the home feed shows; each kind of card has its own.
 */
public interface HomeItemViewModel {
}
