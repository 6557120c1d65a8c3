package com.priverix.sportlinked.share.model

/**
 * The assembly time row of a match-day share image.
 */
class MatchDetailsShareAssemblyTimeModel(
    val assemblyTimeTitle: String,
    val assemblyTimeSubTitle: String
)
