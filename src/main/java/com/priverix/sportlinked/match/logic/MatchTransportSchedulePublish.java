/*
 * Empty logic-layer subclass, used as the publish PUT's body and reply.
 */
package com.priverix.sportlinked.match.logic;

import com.priverix.sportlinked.match.datamodel.MatchTransportSchedulePublishEntity;

public class MatchTransportSchedulePublish extends MatchTransportSchedulePublishEntity {
}
