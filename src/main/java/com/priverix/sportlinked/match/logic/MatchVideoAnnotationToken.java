/*
 * Empty logic-layer subclass; all its data comes from the entity.
 */
package com.priverix.sportlinked.match.logic;

import com.priverix.sportlinked.match.datamodel.MatchVideoAnnotationTokenEntity;

public class MatchVideoAnnotationToken extends MatchVideoAnnotationTokenEntity {
}
