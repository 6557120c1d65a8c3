/*
 * Logic-layer type over MatchPresenceStateEntity, adding no members of its own.
 */
package com.priverix.sportlinked.match.logic;

import com.priverix.sportlinked.match.datamodel.MatchPresenceStateEntity;

public class MatchPresenceState extends MatchPresenceStateEntity {
}
