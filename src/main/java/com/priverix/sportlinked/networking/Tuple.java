/*
 * An immutable pair of references, read directly through its x and y fields.
 */
package com.priverix.sportlinked.networking;

/**
 * Two values kept together, such as a pool with its competition data.
 */
public class Tuple<X, Y> {
    public final X x;
    public final Y y;

    public Tuple(X x, Y y) {
        this.x = x;
        this.y = y;
    }
}
