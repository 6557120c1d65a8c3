/*
 * Data-less singleton substitution choice for an incoming player who isn't named.
 */
package com.priverix.sportlinked.match

object UnknownSubstitutePlayerIn : SelectedSubstitutePlayer()
