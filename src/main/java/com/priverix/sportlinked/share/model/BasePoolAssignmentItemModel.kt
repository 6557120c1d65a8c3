/*
 * Sealed, Serializable root type for the pool assignment row models.
 */
package com.priverix.sportlinked.share.model

import java.io.Serializable

sealed class BasePoolAssignmentItemModel: Serializable
