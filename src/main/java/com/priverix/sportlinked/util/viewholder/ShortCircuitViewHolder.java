/*
 * fillWith(viewModel) either skips a repeat of the current tag, or cancels the running load,
 * records the new tag, calls onLoadStarted and subscribes. Each emitted value then goes to
 * fillWith(content) on the main thread. The fields tag and loading carry this state from one bind
 * to the next.
 */
package com.priverix.sportlinked.util.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.util.viewmodel.ShortCircuitViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * A view whose content is loaded apart from its row: each value that the view model emits is shown
 * as it comes. When the view already shows (or is loading) the content of the same tag and the
 * view model allows it, nothing is loaded again; a new view model stops the load of the old one.
 */
public abstract class ShortCircuitViewHolder<T> extends RecyclerView.ViewHolder {

    /**
     * Tag of the content shown or loading. It is null after a null model or a failed load, so the
     * next bind loads again.
     */
    private Object tag;
    private Disposable loading;

    public ShortCircuitViewHolder(View view) {
        super(view);
    }

    /** Shows a loaded value. */
    public abstract void fillWith(T content);

    /** Called before a new load starts, e.g. to show a placeholder meanwhile. */
    protected void onLoadStarted(ShortCircuitViewModel<T> viewModel) {
    }

    public void fillWith(ShortCircuitViewModel<T> viewModel) {
        if (viewModel != null && viewModel.shortCircuitEnabled() && tag != null && tag.equals(viewModel.getTag())) {
            return;
        }
        // Without this, a slow load of the previous model could still overwrite the view after
        // rebinding.
        if (loading != null) {
            loading.dispose();
        }
        tag = viewModel == null ? null : viewModel.getTag();
        if (viewModel == null) {
            return;
        }
        onLoadStarted(viewModel);
        // A load that completes keeps its tag, so a later bind of the same tag is skipped while
        // short-circuiting is on.
        loading = viewModel.getViewModel(itemView.getContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::fillWith, error -> tag = null);
    }
}
