/*
 * Empty logic-layer subclass of the entity, held by each MatchTransport.
 */
package com.priverix.sportlinked.match.logic;

import com.priverix.sportlinked.match.datamodel.MatchTransportStateEntity;

public class MatchTransportState extends MatchTransportStateEntity {
}
