/*
 * Gives when an item was created and when it was last changed.
 */
package com.fendavia.lifeshare.core.model;

import java.util.Date;

public interface Modifiable {
    Date getCreationTimestamp();

    Date getModificationTimestamp();
}
