package com.priverix.sportlinked.program

/**
 * A row of the my-team tab that is no person.
 */
open class MyTeamBase
