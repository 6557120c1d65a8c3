package com.priverix.sportlinked.match.datamodel;

import java.io.Serializable;

/**
 * The request to publish a team's transport schedule, as planned, to its members.
 */
public class MatchTransportSchedulePublishEntity implements Serializable {
}
