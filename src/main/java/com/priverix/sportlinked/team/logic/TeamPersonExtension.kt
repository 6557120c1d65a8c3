/*
 * @JvmStatic lets Java call getFunctionText as a static method. For example, the description
 * "Keeper" with a set id gives "keeper".
 */
package com.priverix.sportlinked.team.logic

object TeamPersonExtension {
    /**
     * The function in lower case, or "" when the person has no function.
     */
    @JvmStatic
    fun getFunctionText(teamPerson: TeamPerson): String =
        if (teamPerson.teamPersonFunction.functionId == null) "" else teamPerson.teamPersonFunction.functionDescription.orEmpty().lowercase()
}
