/*
 * The wildcard lets an implementation return a list of any Fragment subclass.
 */
package com.priverix.sportlinked.analytics;

import androidx.fragment.app.Fragment;

import java.util.List;

/** A screen made of sections, such as tabs, each a fragment of its own, in their order. */
public interface HasSections {
    List<? extends Fragment> getSubFragments();
}
