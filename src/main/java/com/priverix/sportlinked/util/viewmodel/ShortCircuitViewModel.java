/*
 * The contract that ShortCircuitViewHolder binds: getViewModel gives the load, while getTag and
 * shortCircuitEnabled decide whether a bind is skipped.
 */
package com.priverix.sportlinked.util.viewmodel;

import android.content.Context;

import io.reactivex.Observable;

/**
 * A view model whose content T is loaded apart from its row, e.g. an image. getTag names the
 * content: a holder that already shows the content of the same tag need not load it again when
 * shortCircuitEnabled.
 */
public interface ShortCircuitViewModel<T> {
    /**
     * Compared with equals.
     */
    Object getTag();

    Observable<T> getViewModel(Context context);

    boolean shortCircuitEnabled();
}
