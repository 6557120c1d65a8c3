/*
 * Copies a match report's title and its author's name into the strings a report row shows.
 */
package com.priverix.sportlinked.match.viewmodel;

import com.priverix.sportlinked.match.logic.MatchReport;

/**
 * A match report row: its title, and its author when known.
 */
public class MatchReportsViewModel {
    public final String title;
    public final String author;

    public MatchReportsViewModel(MatchReport matchReport) {
        title = matchReport.title;
        // A report without an author gives an empty author text.
        author = matchReport.author != null ? matchReport.author.name : "";
    }
}
