package com.priverix.sportlinked.match.service;

/**
 * The transport schedule of a team's coming matches. The app only clears its cache, after a
 * change of transport, so that the schedule is fetched again.
 */
public interface MatchTransportScheduleProgramService {
}
