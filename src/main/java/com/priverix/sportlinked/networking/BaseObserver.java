/*
 * Adapts RxJava's four observer kinds to one callback set. A screen implements only onDone and
 * getContextForObserver, and overrides the error hooks just where it handles failures itself.
 * Every failure ends in the shared dialog unless a hook returns false, showAlertDialog declines or
 * there is no context.
 */
package com.priverix.sportlinked.networking;

import android.content.Context;

import io.reactivex.CompletableObserver;
import io.reactivex.MaybeObserver;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the outcome of a server call (a Single, a Maybe, an Observable or a Completable).
 * onBeforeCallback runs first on every end, success or failure. A failure goes to
 * onConditionErrors when the server names conditions, else to onOtherError; when that returns true
 * and showAlertDialog allows it, the user is shown why.
 */
public abstract class BaseObserver<T> implements SingleObserver<T>, MaybeObserver<T>, Observer<T>, CompletableObserver {

    public abstract Context getContextForObserver();

    public abstract void onDone(T result);

    public void onBeforeCallback() {
    }

    /**
     * Returns whether the user is still to be told.
     */
    public boolean onConditionErrors(JSONObject errors) throws JSONException {
        return true;
    }

    /**
     * Returns whether the user is still to be told.
     */
    public boolean onOtherError(Throwable throwable) {
        return true;
    }

    public boolean showAlertDialog() {
        return true;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(T result) {
        onBeforeCallback();
        onDone(result);
    }

    @Override
    public void onNext(T result) {
        onDone(result);
    }

    @Override
    public void onComplete() {
        // A Completable has no result, so its success reaches only onBeforeCallback and never
        // onDone.
        onBeforeCallback();
    }

    @Override
    public void onError(Throwable e) {
        onBeforeCallback();
        JSONObject conditionErrors = ConditionError.fromThrowable(e);
        boolean tell;
        try {
            tell = conditionErrors != null ? onConditionErrors(conditionErrors) : onOtherError(e);
        } catch (JSONException jsonException) {
            // A hook that fails while reading the conditions falls back to onOtherError, which
            // receives the parsing exception.
            tell = onOtherError(jsonException);
        }
        Context context = getContextForObserver();
        // The dialog always describes the original failure e, even when onOtherError was handed a
        // JSONException.
        if (tell && showAlertDialog() && context != null) {
            ErrorDialogUtil.handleNetworkException(context, e);
        }
    }
}
