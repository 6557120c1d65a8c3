/*
 * Mutable holder for a person row's image view model and three text labels, with plain getters and
 * setters.
 */
package com.priverix.sportlinked.person.viewmodel;

import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.util.viewmodel.ImageViewModel;

/**
 * A person row: the photo and up to three lines, the first the person's full name. Subclasses
 * change the lines and the image.
 */
public class ItemPersonModel {
    /**
     * Starts as a PersonImageViewModel of the person but can hold any ImageViewModel, so a
     * subclass or caller can put another image in its place.
     */
    private ImageViewModel personImageViewModel;
    private String textPrimaryLabel;
    /**
     * The secondary and tertiary labels stay null until a setter fills them.
     */
    private String textSecondaryLabel;
    private String textTertiaryLabel;

    public ItemPersonModel(Person person, boolean isScrolling) {
        personImageViewModel = new PersonImageViewModel(person, isScrolling);
        // The person is read only here and by PersonImageViewModel; no reference to it is kept.
        textPrimaryLabel = person.getFullName(true);
    }

    public ImageViewModel getPersonImageViewModel() {
        return personImageViewModel;
    }

    public void setPersonImageViewModel(ImageViewModel personImageViewModel) {
        this.personImageViewModel = personImageViewModel;
    }

    public String getTextPrimaryLabel() {
        return textPrimaryLabel;
    }

    public void setTextPrimaryLabel(String textPrimaryLabel) {
        this.textPrimaryLabel = textPrimaryLabel;
    }

    public String getTextSecondaryLabel() {
        return textSecondaryLabel;
    }

    public void setTextSecondaryLabel(String textSecondaryLabel) {
        this.textSecondaryLabel = textSecondaryLabel;
    }

    public String getTextTertiaryLabel() {
        return textTertiaryLabel;
    }

    public void setTextTertiaryLabel(String textTertiaryLabel) {
        this.textTertiaryLabel = textTertiaryLabel;
    }
}
