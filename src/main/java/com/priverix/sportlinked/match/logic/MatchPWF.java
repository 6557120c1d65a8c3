/*
 * Logic-layer type over MatchPWFEntity, adding no members of its own.
 */
package com.priverix.sportlinked.match.logic;

import com.priverix.sportlinked.match.datamodel.MatchPWFEntity;

public class MatchPWF extends MatchPWFEntity {
}
