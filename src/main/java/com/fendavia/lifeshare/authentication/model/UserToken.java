package com.fendavia.lifeshare.authentication.model;

import java.io.Serializable;

/**
 * The token of a logged-in Lifeshare user.
 */
public class UserToken implements Serializable {
}
