/*
 * Gathers the string keys shared by code that stores values and code that reads them back, so both
 * sides use one constant instead of a literal. Each key is a const val and is inlined where used.
 * Changing a value changes the key itself, and anything already stored under the old string is no
 * longer found. Every value in the object is distinct, so no two keys collide.
 */
package com.priverix.sportlinked.constants

object KeyExtras {
    const val KEY_EXTRAS_ID = "id"
    /**
     * Lookups match on the value string, not on the constant's name, so callers should go through
     * this constant rather than retyping the text.
     */
    const val KEY_EXTRAS_INTERNAL_WEB_VIEW_URL = "ketExtrasInternalWebViewUrl"
    const val KEY_EXTRAS_INTERNAL_WEB_VIEW_TITLE = "ketExtrasInternalWebViewTitle"
    const val KEY_EXTRAS_SHARE_ITEM = "shareItem"
    const val KEY_EXTRAS_SEARCH_TARGET = "searchTarget"
    const val KEY_EXTRAS_USERNAME = "username"
    const val KEY_EXTRAS_PASSWORD = "password"
    const val KEY_EXTRAS_AUTO_LOGIN = "auto_login"
    const val KEY_EXTRAS_DEFAULT = "default"
    const val KEY_EXTRAS_EMAIL = "email"
    const val KEY_EXTRAS_TOAST = "toast"
    const val KEY_EXTRAS_TERMS = "terms"
    const val KEY_EXTRAS_DEMO = "demo"

    //News fragment extra keys
    const val KEY_IS_CLUB_NEWS = "keyIsClubNews"
    const val KEY_PUBLIC_NEWS_ITEM_ID = "keyPublicNewsItemId"
    const val KEY_IS_ASSOCIATION_NEWS_ALLOWED = "keyIsAssociationNewsAllowed"
    const val KEY_RECEIVED_NEWS_ITEM = "keyReceivedNewsItem"

    //Team details extra keys
    const val KEY_PUBLIC_TEAM_ID = "publicTeamId"

    //Match details extra keys
    const val KEY_IS_PART_OF_HOME_TEAM = "keyIsPartOfHomeTeam"
    const val KEY_OWN_GOAL_TEAM_LOGO = "keyOwnGoalTeamLogo"
    const val KEY_SELECTED_GOAL_SCORER = "keySelectedGoalScorer"
    const val KEY_SELECTED_SUBSTITUTE_PLAYER_OUT = "keySelectedSubstitutePlayerOut"
    const val KEY_SELECTED_SUBSTITUTE_PLAYER_IN = "keySelectedSubstitutePlayerIn"
    const val KEY_EDIT_GOAL_EVENT_MODEL = "keyEditGoalEventModel"
    const val KEY_EDIT_SUBSTITUTION_EVENT_MODEL = "keyEditSubstitutionEventModel"

    //Fragment extra keys
    const val KEY_ASSIGN_PERSON = "keyAssignPerson"
    /**
     * This string differs from KEY_ASSIGN_PERSON, so values stored under the two keys never
     * overwrite each other.
     */
    const val KEY_ASSIGN_PERSON_RESULT = "keyAssignPersonResult"
    /**
     * The value is spelled "behavior" while the name reads BEHAVIOUR. Any code that uses the
     * literal must match the value's spelling.
     */
    const val KEY_BEHAVIOUR = "behavior"
    const val KEY_IS_ADD_MATCH_EVENT_OPEN = "isAddMatchEventOpen"

    //Request result keys
    const val KEY_REQUEST_GOAL_SCORER_FRAGMENT_RESULT = "keyGoalScorerFragmentResult"
    const val KEY_REQUEST_SUBSTITUTE_PLAYER_OUT_FRAGMENT_RESULT =
        "keySubstitutePlayerOutFragmentResult"
    const val KEY_REQUEST_SUBSTITUTE_PLAYER_IN_FRAGMENT_RESULT =
        "keySubstitutePlayerInFragmentResult"

    //Extras keys
    const val KEY_EXTRAS_IS_FINAL = "isFinal"
    const val KEY_EXTRAS_PUSH_STYLE = "pushStyle"
    const val KEY_EXTRAS_ARGUMENTS = "arguments"
    const val KEY_EXTRAS_VIEW_ONLY = "viewOnly"
    const val KEY_FRAGMENT_TAG = "keyFragmentTag"
    const val KEY_CLUB_ID = "keyClubId"
    const val KEY_EXTRAS_IS_HOME = "isHome"
    const val KEY_EXTRAS_TAB = "tab"
    const val KEY_EXTRAS_HIGHLIGHT_HOME = "highlightHome"
    const val KEY_EXTRAS_HIGHLIGHT_AWAY = "highlightAway"
    const val KEY_PUBLIC_MATCH_ID = "publicMatchId"
    const val KEY_TAB_TITLE = "keyTabTitle"
    /**
     * The value "personid" is all lower case, unlike the camel-case values around it, and string
     * keys are matched case-sensitively.
     */
    const val KEY_EXTRAS_PERSON_ID = "personid"
    const val KEY_TEAM_TASK_ID = "keyTeamTaskId"
    const val KEY_TEAM_PERSON_ATTENDEE = "keyTeamPersonAttendee"
    const val KEY_DRIVING_SCHEDULE_SHARE_OVERLAY_SUB_TITLE = "keyDrivingScheduleShareOverlaySubTitle"
    /**
     * Each refresh has two keys, a request key here and a plain key below, with different strings.
     * The two are never confused when looked up.
     */
    const val KEY_REQUEST_REFRESH_USER_DRIVING_SCHEDULE = "keyRequestRefreshUserDrivingSchedule"
    const val KEY_REQUEST_REFRESH_USER_PROGRAM = "keyRequestRefreshUserProgram"
    const val KEY_REFRESH_USER_DRIVING_SCHEDULE = "refreshUserDrivingSchedule"
    const val KEY_REFRESH_USER_PROGRAM = "refreshUserProgram"
    const val KEY_TASK_TITLE = "keyTaskTitle"
    const val KEY_TASK_INFO = "keyTaskInfo"
    const val KEY_DRIVERS_NEEDED = "keyDriversNeeded"
    const val KEY_MATCH_TEAM_TASK_OVERVIEW = "keyMatchTeamTaskOverview"
    const val KEY_MATCH_TEAM_TASK_CURRENT_USERS_ONLY = "keyMatchTeamTaskCurrentUsersOnly"
    const val KEY_EXTRAS_CONDITION_ERRORS = "conditionErrors"
    const val KEY_EXTRAS_IS_TEAM_MANAGER = "isTeamManager"
}
