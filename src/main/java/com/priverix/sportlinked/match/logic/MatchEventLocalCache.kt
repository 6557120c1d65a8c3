/*
 * Keeps local edits to match events in process-wide maps keyed by public match id: added or
 * replaced events, deleted event ids and the highest known event id. The add, update and delete
 * calls record changes. getCombinedMatchEvents lays those changes over the API's list and orders
 * the result by period. When the API reports an event id above the known maximum, all local edits
 * for that match are discarded.
 */
package com.priverix.sportlinked.match.logic

object MatchEventLocalCache {
    private val maxEventIds = hashMapOf<String, Int>()
    private val addedEvents = hashMapOf<String, List<MatchEvent>>()
    private val deletedEventIds = hashMapOf<String, List<Int>>()

    fun addMatchEvent(publicMatchId: String, matchEvent: MatchEvent) {
        // update added events
        val newList = (addedEvents[publicMatchId]?.toMutableList()
            ?: mutableListOf())
            .apply { add(matchEvent) }
        // The known maximum is overwritten with this event's id, or 0 if it is null, without
        // comparing it to the stored value.
        addedEvents[publicMatchId] = newList

        // update max event id
        maxEventIds[publicMatchId] = matchEvent.eventId ?: 0
    }

    fun updateMatchEvent(publicMatchId: String, eventId: Int?, matchEvent: MatchEvent) {
        val newList = (addedEvents[publicMatchId]?.toMutableList()
            ?: mutableListOf())
        // Matching is by eventId, so a null id matches a stored event whose id is also null. The
        // replacement is always appended at the end, and the order is restored later by sorting.
        val toDelete = newList.find { it.eventId == eventId }
        if (toDelete == null) {
            newList.add(matchEvent)
        } else {
            newList.remove(toDelete)
            newList.add(matchEvent)
        }
        addedEvents[publicMatchId] = newList
    }

    fun deleteMatchEvent(publicMatchId: String, eventId: Int) {
        // update added events
        val newList = (addedEvents[publicMatchId]?.toMutableList()
            ?: mutableListOf())
            .apply { removeIf { it.eventId == eventId } }
        // The id is recorded as deleted even if it was never added locally, so an API event with
        // that id is hidden as well.
        addedEvents[publicMatchId] = newList

        // update deleted events
        val newDeletedEvents = (deletedEventIds[publicMatchId]?.toMutableList()
            ?: mutableListOf())
            .apply { add(eventId) }
        deletedEventIds[publicMatchId] = newDeletedEvents
    }

    fun getCombinedMatchEvents(
        publicMatchId: String,
        matchEventsFromApi: MatchEvents,
        matchPeriodList: List<MatchPeriod>
    ): MatchEvents {
        // Check maxEventId and purge if needed
        val maxEventIdFromApi = matchEventsFromApi.matchEventList.maxOfOrNull { it.eventId ?: 0 } ?: 0
        val knownMaxEventId = maxEventIds[publicMatchId] ?: 0
        // If the API's highest id is 12 and the known one is 10, both local lists are emptied and
        // the known maximum becomes 12. An empty API list gives 0 and never purges.
        if (maxEventIdFromApi > knownMaxEventId) {
            maxEventIds[publicMatchId] = maxEventIdFromApi
            addedEvents[publicMatchId] = emptyList()
            deletedEventIds[publicMatchId] = emptyList()
        }

        // Get some data
        val cachedAddedList = addedEvents[publicMatchId] ?: emptyList()
        val cachedDeletedList = deletedEventIds[publicMatchId] ?: emptyList()
        val combinedMatchEventList = when {
            // A local event wins over an API event with the same id, and API events whose id was
            // deleted are dropped.
            cachedAddedList.isNotEmpty() || cachedDeletedList.isNotEmpty() -> {
                // Switch to local list with added and removed events from local cache
                val matchEvents = cachedAddedList
                    .plus(matchEventsFromApi.matchEventList
                        .filter { matchEvent ->
                            cachedAddedList.none { it.eventId == matchEvent.eventId }
                                    && cachedDeletedList.none { it == matchEvent.eventId }
                        })
                    .sortedWith(compareBy<MatchEvent>({ it.offsetTimeAsInt() }, { it.eventId }))
                matchEvents
            }
            else -> {
                // No local changes; use reference to API response
                matchEventsFromApi.matchEventList
            }
        }

        // Restore original sort order per period/match phase
        val sortedMatchEventList = ArrayList<MatchEvent>()

        // Add all events without period (so pre-match)
        sortedMatchEventList += combinedMatchEventList
            .filter { it.periodId == null || it.periodId == -1 }
            .sortedWith(compareBy<MatchEvent>({ it.offsetTimeAsInt() }, { it.eventId }))

        // Only periods in matchPeriodList contribute, in that list's order. Events whose periodId
        // is not null, not -1 and not in the list are left out, and a period listed twice has its
        // events added twice.
        matchPeriodList.forEach { matchPeriod ->
            // Add all events in the same order per period/match phase
            sortedMatchEventList += combinedMatchEventList
                .filter { it.periodId == matchPeriod.periodId }
                .sortedWith(compareBy<MatchEvent>({ it.offsetTimeAsInt() }, { it.eventId }))
        }

        // Construct MatchEvents (list with local changes) and return
        return MatchEvents(sortedMatchEventList)
    }

}
