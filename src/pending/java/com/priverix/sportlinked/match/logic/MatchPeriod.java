package com.priverix.sportlinked.match.logic;

import com.priverix.sportlinked.match.datamodel.MatchPeriodEntity;

public class MatchPeriod extends MatchPeriodEntity {
}
