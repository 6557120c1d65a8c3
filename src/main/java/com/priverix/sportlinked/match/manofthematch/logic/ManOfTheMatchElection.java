/*
 * Empty logic-layer subclass returned by the election service's GET.
 */
package com.priverix.sportlinked.match.manofthematch.logic;

import com.priverix.sportlinked.match.manofthematch.datamodel.ManOfTheMatchElectionEntity;

public class ManOfTheMatchElection extends ManOfTheMatchElectionEntity {
}
