/*
 * Works out a pool's display strings once, when built, from the pool and a Context that supplies
 * localized text.
 */
package com.priverix.sportlinked.pool.viewmodel;

import android.content.Context;

import com.priverix.sportlinked.pool.logic.Pool;

/**
 * A pool as a choice shows it: its class and pool name, and the kind of competition.
 */
public class PoolViewModel {
    public final Pool pool;
    public final String name;
    public final String details;

    public PoolViewModel(Pool pool, Context context) {
        this.pool = pool;
        // Joins the class and pool names with one space, so "U12" and "B" give "U12 B".
        this.name = pool.className + " " + pool.poolName;
        this.details = pool.getCompetitionKindName(context);
    }
}
