/*
 * Turns a registration and the activity's check type into the plain values RegistrationViewHolder
 * draws, all fixed at construction.
 */
package com.priverix.sportlinked.union.activity.viewmodel;

import com.priverix.sportlinked.person.viewmodel.PersonImageViewModel;
import com.priverix.sportlinked.union.activity.datamodel.UnionActivityRegistrationsEntity.CheckType;
import com.priverix.sportlinked.union.activity.datamodel.UnionActivityRegistrationsEntity.RegistrationEntity.Status;
import com.priverix.sportlinked.union.activity.logic.UnionActivityRegistrations;

/**
 * One registration row: the person and which of its marks is set. The check mark stands for the
 * activity's own check (check-out for a check-out activity, else check-in); the double check,
 * shown only when an activity keeps both, for the check-out.
 */
public class RegistrationViewModel {

    public final String name;
    public final PersonImageViewModel personImageViewModel;
    public final boolean unregistered;
    public final boolean checked;
    public final boolean doubleChecked;
    public final boolean showDoubleCheck;

    public RegistrationViewModel(UnionActivityRegistrations.Registration registration, CheckType checkType, boolean isScrolling) {
        this.name = registration.getFullName(false);
        // isScrolling is handed on to the image model as it is.
        this.personImageViewModel = new PersonImageViewModel(registration, isScrolling);
        this.unregistered = registration.status == Status.UNREGISTERED;
        // For a CHECKOUT activity the check mark needs status CHECKOUT; for CHECKIN and BOTH it
        // needs CHECKIN, so under BOTH a checked-out person has checked false.
        this.checked = registration.status == (checkType == CheckType.CHECKOUT ? Status.CHECKOUT : Status.CHECKIN);
        this.showDoubleCheck = checkType == CheckType.BOTH;
        // Under BOTH, CHECKIN gives checked true and doubleChecked false, CHECKOUT gives checked
        // false and doubleChecked true, and UNREGISTERED sets only unregistered.
        this.doubleChecked = showDoubleCheck && registration.status == Status.CHECKOUT;
    }
}
