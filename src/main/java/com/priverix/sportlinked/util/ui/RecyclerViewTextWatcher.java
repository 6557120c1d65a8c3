/*
 * Keeps the item a row shows in one field that both callbacks read. Each callback calls onUpdate
 * only once an item has been set, and passes it as an Object.
 */
package com.priverix.sportlinked.util.ui;

import android.text.Editable;
import android.view.KeyEvent;
import android.widget.TextView;

import com.priverix.sportlinked.util.BaseTextWatcher;

/**
 * Watches a text field in a list row and hands each change on together with the item the row
 * shows now: a recycled row is pointed at its new item with {@link #updateDataObject}; before the
 * first item nothing is handed on. Also set as the field's editor action listener, it hands on the
 * text once more when the keyboard action finishes the edit, with done set.
 */
public abstract class RecyclerViewTextWatcher<T> extends BaseTextWatcher implements TextView.OnEditorActionListener {

    private T dataObject;

    /**
     * When rebinding, call this before setting the field's text: setText fires afterTextChanged,
     * which hands the text to whatever item is current.
     */
    public void updateDataObject(T dataObject) {
        this.dataObject = dataObject;
    }

    public T getDataObject() {
        return dataObject;
    }

    public abstract void onUpdate(String text, Object dataObject, boolean done);

    @Override
    public void afterTextChanged(Editable s) {
        if (dataObject != null) {
            onUpdate(s.toString(), dataObject, false);
        }
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (dataObject != null) {
            onUpdate(view.getText().toString(), dataObject, true);
        }
        // Returning false leaves the action unconsumed, so the field's default handling of the key
        // still runs.
        return false;
    }
}
