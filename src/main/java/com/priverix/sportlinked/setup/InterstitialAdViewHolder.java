/*
 * Shows one ad in a container and signals through a Single when it should close. fillWith races
 * the ad fill, held for 60 seconds, against a tap on close; the first to finish settles the
 * Single, and success or error hides the container.
 */
package com.priverix.sportlinked.setup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.ad.model.Ad;
import com.priverix.sportlinked.ad.viewholder.AdViewHolder;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class InterstitialAdViewHolder {

    public ViewGroup container;

    public InterstitialAdViewHolder(ViewGroup itemView) {
        this.container = itemView;
    }

    public Single<Boolean> fillWith(Ad ad) {
        AdViewHolder viewHolder = AdViewHolder.create(container.findViewById(R.id.ad));
        // Assumes the ad view sits in a LinearLayout; other layout params would fail this cast.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.itemView.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        // The close listener is attached only on subscription; a tap hides the container and emits
        // true.
        Single<Boolean> close = Single.create(emitter -> attachCloseListener(emitter));
        // Example: fill succeeds after 2 seconds, so the ad shows and its value arrives at 62
        // seconds unless close yields true first; a fill over 10 seconds errors with a timeout.
        return Single.merge(
                viewHolder.fill(ad)
                        .timeout(10_000, TimeUnit.MILLISECONDS)
                        .doOnSuccess(this::setAdVisible)
                        .delay(60_000, TimeUnit.MILLISECONDS, false),
                close)
                .take(1) // Limit to one
                .single(false) // Default to false if no item arrives
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(this::hideAd)
                .doOnError(this::hideAdOnError);
    }

    private void hideAdOnError(Throwable error) {
        setAdVisible(false);
    }

    private void attachCloseListener(SingleEmitter<Boolean> emitter) {
        container.findViewById(R.id.close).setOnClickListener(view -> onCloseClicked(emitter, view));
    }

    private void onCloseClicked(SingleEmitter<Boolean> emitter, View view) {
        setAdVisible(false);
        emitter.onSuccess(true);
    }

    private void hideAd(Boolean result) {
        setAdVisible(false);
    }

    public final void setAdVisible(boolean visible) {
        container.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
