/*
 * A user type that can go into a Bundle because it is Serializable.
 */
package com.fendavia.lifeshare.core.model;

import java.io.Serializable;

public class User implements Serializable {
}
