/*
 * Data-less singleton substitution choice for an outgoing player who isn't named.
 */
package com.priverix.sportlinked.match

object UnknownSubstitutePlayerOut : SelectedSubstitutePlayer()
