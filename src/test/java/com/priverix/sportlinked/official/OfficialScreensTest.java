/*
 * Robolectric tests of the official area: its tabs per kind of official, the questionnaire link,
 * weekly availability, unavailable periods, financial details with bank accounts, and the contact
 * buttons of a match official's row. A @Before method logs in. openOfficialArea or ScreenHost.open
 * stores the hosting activity in a field, and the service helpers use it as the context for their
 * API callers. Results are checked on screen through row() and text(), and on the stub server by
 * reading back through the same services with the refresh-or-fail policy.
 */
package com.priverix.sportlinked.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.priverix.sportlinked.R;
import com.priverix.sportlinked.featuretoggle.FeatureToggle;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.match.logic.MatchOfficial;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.LoadingPolicy;
import com.priverix.sportlinked.official.logic.BankAccount;
import com.priverix.sportlinked.official.logic.OfficialBlackOutDay;
import com.priverix.sportlinked.official.service.OfficialAvailabilityService;
import com.priverix.sportlinked.official.service.OfficialBlackOutDayService;
import com.priverix.sportlinked.official.service.OfficialFinancialDetailsService;
import com.priverix.sportlinked.official.viewholder.OfficialViewHolder;
import com.priverix.sportlinked.official.viewmodel.OfficialItemViewModel;
import com.priverix.sportlinked.questionnaire.QuestionnaireFragment;
import com.priverix.sportlinked.stubs.StubBackendRule;
import com.priverix.sportlinked.testing.Phone;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.user.logic.UserProgram;
import com.priverix.sportlinked.user.service.UserProgramService;
import com.priverix.sportlinked.util.BaseActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OfficialScreensTest {
    @Rule
    public final StubBackendRule backend = new StubBackendRule();

    /**
     * Set by openOfficialArea or by ScreenHost.open. savePeriod, blackOutDays and bankAccounts use
     * it, so a test must open some screen before calling them; several open a bare Fragment for
     * that.
     */
    private BaseActivity activity;

    @Before
    public void logIn() {
        // Each test starts logged in, before any screen or service call.
        ScreenHost.logIn();
    }

    /**
     * The tab argument is a Tab key string that selects the tab shown first, or null.
     */
    private OfficialFragment openOfficialArea(boolean isUnionOfficial, String tab) {
        OfficialFragment area = OfficialFragment.newInstance(isUnionOfficial, tab);
        activity = ScreenHost.open(area);
        return area;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T tab(OfficialFragment area, Class<T> type) {
        // Returns the first sub-fragment of the wanted type. A type with no tab fails with an
        // AssertionError naming it.
        for (Fragment fragment : area.getSubFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        throw new AssertionError("no tab " + type);
    }

    private static View row(Fragment tab, int position) {
        // Every tab used here keeps its rows in the list with id R.id.list.
        RecyclerView list = tab.requireView().findViewById(R.id.list);
        list.measure(0, 0);
        // The 1000 by 4000 layout makes the list bind enough rows for the positions asked for. A
        // row that is not bound gives null, and itemView then throws.
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** An unavailable period of the demo member, saved as the editor saves one. */
    private void savePeriod() {
        // The period runs from 2027-01-10 08:00 to 2027-01-12 20:00, and its info text is what the
        // list shows in its second line.
        OfficialBlackOutDay day = new OfficialBlackOutDay("2027-01-10 08:00:00", "2027-01-12 20:00:00");
        day.info = "Skiing holiday";
        // Saved for person P1001 through the service with the refresh-or-fail policy, blocking
        // until done.
        HttpApiCallerFactory.entity(activity, LoadingPolicy.refreshOrFail()).create(OfficialBlackOutDayService.class)
                .insertOfficialBlackOutDay("P1001", day.startDateTime, day.endDateTime, day.info, day).blockingGet();
    }

    private List<UserProgram.ProgramItemOfficialBlackOutDay> blackOutDays() {
        // Reads the member's program with null arguments and false, and returns its list of
        // unavailable periods as the server now has them.
        return HttpApiCallerFactory.entity(activity, LoadingPolicy.refreshOrFail()).create(UserProgramService.class)
                .getUserProgram(null, null, false).blockingGet().programItemOfficialBlackOutDayList;
    }

    private List<BankAccount> bankAccounts() {
        // Reads the bank accounts as the server now has them, for checks after a save.
        return HttpApiCallerFactory.entity(activity, LoadingPolicy.refreshOrFail()).create(OfficialFinancialDetailsService.class)
                .getOfficialFinancialDetails().blockingGet().bankAccountList;
    }

    @Test
    public void officialArea_hasTheTabsOfItsOfficial_andTheEvaluateButtonsQuestionnairesTabOpensTheQuestionnaireLink() {
        // A club official gets 2 tabs.
        OfficialFragment clubOfficial = openOfficialArea(false, null);
        assertEquals(2, ((TabLayout) clubOfficial.findViewById(R.id.indicator)).getTabCount());

        // The overload with a boolean second argument opens a union official's area; the pager
        // below starts on index 3, the Questionnaires tab.
        OfficialFragment unionOfficial = OfficialFragment.newInstance(true, true);
        activity = ScreenHost.open(unionOfficial);
        TabLayout tabs = unionOfficial.findViewById(R.id.indicator);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Questionnaires", tabs.getTabAt(3).getText().toString());
        assertEquals(3, ((ViewPager2) unionOfficial.findViewById(R.id.pager)).getCurrentItem());

        View questionnaire = row(tab(unionOfficial, OfficialQuestionnairesFragment.class), 0);
        assertEquals("Evaluation of the officials", text(questionnaire, android.R.id.text1));
        // Tapping the questionnaire starts an ACTION_VIEW intent, not a screen of the area itself.
        questionnaire.performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getData().toString().endsWith("/user/questionnaires/OFFICIALS_EVALUATION/M5001"));

        // The link reaches the app's own splash, which hands it on to the questionnaire after the log-in.
        activity.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).edit().putBoolean("LOGIN_FLOW_COMPLETED", true).commit();
        // The link is resolved through the package manager to the app's own activity, which is
        // then launched with it.
        Activity screen = Phone.launch(link.setClassName(activity, activity.getPackageManager().resolveActivity(link, 0).activityInfo.name));
        // Advances the main looper by 2 s of fake time so the splash's timed steps run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Walks the chain of started activities until the navigation screen is reached.
        while (!(screen instanceof NavigationActivity)) {
            screen = Phone.next(screen);
        }
        // The questionnaire is the screen finally shown.
        Phone.shown((NavigationActivity) screen, QuestionnaireFragment.class);
    }

    @Test
    public void availability_aWeekdayIsEditedAndSaved() {
        // The area opens on the availability tab, chosen by its Tab key.
        OfficialFragment area = openOfficialArea(true, OfficialFragment.Tab.AVAILABILITY.key);
        View monday = row(tab(area, OfficialAvailabilityFragment.class), 0);
        // Row 0 is Monday, shown with its hours separated by an en dash.
        assertEquals("18:00 – 23:00", text(monday, android.R.id.text2));

        monday.performClick();
        OfficialAvailabilityEditFragment edit = (OfficialAvailabilityEditFragment) ScreenHost.current(activity);
        ((SwitchCompat) edit.findViewById(R.id.toggle)).setChecked(false);
        edit.findViewById(R.id.save).performClick();

        // Saving returns to the area, and the list is read from the fragment now shown.
        OfficialFragment back = (OfficialFragment) ScreenHost.current(activity);
        assertEquals("Not available", text(row(tab(back, OfficialAvailabilityFragment.class), 0), android.R.id.text2));
        assertFalse(HttpApiCallerFactory.entity(activity, LoadingPolicy.refreshOrFail()).create(OfficialAvailabilityService.class)
                .getOfficialAvailability(null).blockingGet().officialAvailabilityItemList.get(0).available);
    }

    @Test
    public void blackOutDays_aPeriodIsAddedAndAnotherDeleted() {
        // A bare fragment only provides the activity that savePeriod needs.
        activity = ScreenHost.open(new Fragment());
        // The period is saved before the area opens, so its first load includes it as row 0.
        savePeriod();
        OfficialFragment area = openOfficialArea(true, OfficialFragment.Tab.BLACKOUT_DAYS.key);
        OfficialBlackOutDaysFragment periods = tab(area, OfficialBlackOutDaysFragment.class);
        assertEquals("Skiing holiday", text(row(periods, 0), android.R.id.text2));

        periods.requireView().findViewById(R.id.add).performClick();
        OfficialBlackOutEditFragment added = (OfficialBlackOutEditFragment) ScreenHost.current(activity);
        // Remarks are edited in an AlertDialog whose text field has the id R.id.text; the positive
        // button applies them.
        added.findViewById(R.id.remarks).performClick();
        AlertDialog remarks = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) remarks.findViewById(R.id.text)).setText("Holiday in Spain");
        remarks.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ScreenHost.idle();
        // Saving the new period with the remarks set.
        added.findViewById(R.id.save).performClick();
        ScreenHost.idle();
        // No screen, of this test or an earlier one, tells of a failed call.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // Back on the list, the new period is row 1.
        activity.onBackPressed();
        ScreenHost.idle();
        assertEquals("Holiday in Spain", text(row(periods, 1), android.R.id.text2));
        row(periods, 0).performClick();
        OfficialBlackOutEditFragment existing = (OfficialBlackOutEditFragment) ScreenHost.current(activity);
        // Delete is triggered by handing the options handler a fake menu item with the delete id.
        existing.onOptionsItemSelected(new RoboMenuItem(R.id.delete));
        ScreenHost.idle();
        // One period is left, and it starts where the added one does, so the delete removed the
        // earlier saved period.
        List<UserProgram.ProgramItemOfficialBlackOutDay> left = blackOutDays();
        assertEquals(1, left.size());
        assertEquals(added.editedDay.startDateTime, left.get(0).officialBlackOutDay.startDateTime);
    }

    @Test
    public void financialDetails_showTheStatusAccountsAndMandate_andSwitchingReimbursementOffDeletesItsAccount_andOnAddsOne() {
        OfficialFragment area = openOfficialArea(true, OfficialFragment.Tab.FINANCIAL_DETAILS.key);
        OfficialFinancialDetailsFragment details = tab(area, OfficialFinancialDetailsFragment.class);
        // Row 0 shows the status, row 1 an account, row 2 the mandate and row 4 the reimbursement
        // account. Row 3 is the switch itself.
        assertEquals("Paid", text(row(details, 0), R.id.text_secondary_title));
        assertEquals("NL91ABNA0417164300", text(row(details, 1), R.id.text_secondary_title));
        assertEquals("M-2019-0412", text(row(details, 2), R.id.text_secondary_title));
        assertEquals("NL20INGB0001234567", text(row(details, 4), R.id.text_secondary_title));

        ((SwitchCompat) row(details, 3)).setChecked(false);
        // Switching reimbursement off deletes that account on the server, leaving 1. The list
        // drops to 4 rows.
        ScreenHost.idle();
        assertEquals(1, bankAccounts().size());
        RecyclerView list = details.requireView().findViewById(R.id.list);
        assertEquals(4, list.getAdapter().getItemCount());

        ((SwitchCompat) row(details, 3)).setChecked(true);
        // Switching it back on opens the bank-account dialog as the tab's first child fragment.
        // The direct-debit switch is hidden in it.
        ScreenHost.idle();
        View dialog = ((DialogFragment) details.getChildFragmentManager().getFragments().get(0)).requireView();
        assertEquals(View.GONE, dialog.findViewById(R.id.switch_direct_debit_authorize).getVisibility());
        ((EditText) dialog.findViewById(R.id.include_edit_text_bank_account_number).findViewById(R.id.edit_text_value)).setText("NL02RABO0123456789");
        dialog.findViewById(R.id.button_save).performClick();
        ScreenHost.idle();
        // The new account is the server's second one and is marked for reimbursement; row 4 shows
        // its number.
        assertTrue(bankAccounts().get(1).isUsedForReimbursement);
        assertEquals("NL02RABO0123456789", text(row(details, 4), R.id.text_secondary_title));
    }

    @Test
    public void bankAccount_isReplacedThroughTheDialog() {
        OfficialFragment area = openOfficialArea(true, OfficialFragment.Tab.FINANCIAL_DETAILS.key);
        OfficialFinancialDetailsFragment details = tab(area, OfficialFinancialDetailsFragment.class);
        // The edit icon on the account row opens the same dialog, filled with that account.
        row(details, 1).findViewById(R.id.image_edit).performClick();
        ScreenHost.idle();
        View dialog = ((DialogFragment) details.getChildFragmentManager().getFragments().get(0)).requireView();
        ((EditText) dialog.findViewById(R.id.include_edit_text_bank_account_ascription).findViewById(R.id.edit_text_value)).setText("D. en L. Jansen");
        dialog.findViewById(R.id.button_save).performClick();
        ScreenHost.idle();

        // The new name reaches the server's first account and the row's third line.
        assertEquals("D. en L. Jansen", bankAccounts().get(0).ascription);
        assertEquals("D. en L. Jansen", text(row(details, 1), R.id.text_tertiary_title));
    }

    @Test
    public void matchOfficialRow_offersTheContactButtonsTheOfficialHas() {
        // Feature toggles are loaded and awaited first, with a placeholder screen as context. A
        // second placeholder then sets the activity used below.
        FeatureToggle.loadFeatureToggles(ScreenHost.open(new Fragment())).blockingAwait();
        activity = ScreenHost.open(new Fragment());
        // The official's contact details hold only an email address and a mobile number.
        MatchOfficial official = new Gson().fromJson("{\"PersonId\": \"P1001\", \"FirstName\": \"Daan\", \"LastName\": \"Jansen\", \"FunctionDescription\": \"Referee\","
                + " \"Communication\": {\"Email\": \"demo@sportlinked.example\", \"Mobile\": \"06 1234 5678\"}}", MatchOfficial.class);
        // The holder is built on a bare FrameLayout parent, with its flag true, and filled by
        // hand.
        OfficialViewHolder<OfficialItemViewModel> holder = new OfficialViewHolder<>(new FrameLayout(activity), true);
        holder.fillWith(new OfficialItemViewModel(official, false, false));

        // The name is shown as the first name's initial and a dot, then the last name.
        assertEquals("D. Jansen", text(holder.itemView, R.id.text_primary));
        // With no telephone number, its button takes no space.
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.telephone).getVisibility());
        holder.itemView.findViewById(R.id.mobile).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The mobile button starts ACTION_DIAL with "tel:" and the number as given, spaces kept.
        assertEquals("tel:06 1234 5678", call.getData().toString());
    }

    // The rules the official screens rest on.

    @Test
    public void blackOutEdit_showsTheMinimumDays_andSavesAnEditAsRemoveThenInsert() {
        // A bare fragment gives savePeriod its activity before the area opens.
        activity = ScreenHost.open(new Fragment());
        savePeriod();
        OfficialFragment area = openOfficialArea(true, OfficialFragment.Tab.BLACKOUT_DAYS.key);
        // Row 0 is the saved period; tapping it opens the edit screen.
        row(tab(area, OfficialBlackOutDaysFragment.class), 0).performClick();
        OfficialBlackOutEditFragment edit = (OfficialBlackOutEditFragment) ScreenHost.current(activity);
        // The disclaimer states the lead times: 3 days before the start to add a period, 7 to
        // remove one.
        assertEquals("An unavailable period can be added up to 3 days and removed up to 7 days before it starts.",
                text(edit.requireView(), R.id.minimum_days_disclaimer));

        edit.findViewById(R.id.remarks).performClick();
        AlertDialog remarks = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) remarks.findViewById(R.id.text)).setText("Family visit");
        remarks.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ScreenHost.idle();
        // Saving the edited remarks.
        edit.findViewById(R.id.save).performClick();
        ScreenHost.idle();

        List<UserProgram.ProgramItemOfficialBlackOutDay> days = blackOutDays();
        // Still one period after the save, so the edit replaced the old period instead of adding a
        // second.
        assertEquals(1, days.size());
        OfficialBlackOutDay saved = days.get(0).officialBlackOutDay;
        assertEquals("Family visit", saved.info);
        // The stored period keeps the original start, with the new info text.
        assertEquals(edit.originalDay.startDateTime, saved.startDateTime);
    }

    @Test
    public void bankAccountDialog_takesOnlyIbanCharacters_andKeepsTheDirectDebitOfAReimbursementAccount() {
        activity = ScreenHost.open(new Fragment());
        // The server's second account, whose direct-debit flag is set on this local copy only.
        BankAccount account = bankAccounts().get(1);
        account.hasDirectDebitAuthorization = true;
        OfficialBankAccountDialogFragment dialog = OfficialBankAccountDialogFragment.newInstance(account, false, true);
        // The dialog is shown on the activity's fragment manager; idling lets it create its view.
        dialog.show(activity.getSupportFragmentManager(), null);
        ScreenHost.idle();
        EditText number = dialog.requireView().findViewById(R.id.include_edit_text_bank_account_number).findViewById(R.id.edit_text_value);
        // Masking with TYPE_MASK_CLASS compares only the input class: plain text, not a number
        // field.
        assertEquals(InputType.TYPE_CLASS_TEXT, number.getInputType() & InputType.TYPE_MASK_CLASS);
        // Lower-case letters are upper-cased, and the space, hyphen and dot are dropped, leaving
        // the 18 IBAN characters.
        number.setText("nl02 rabo-0123.456789");
        assertEquals("NL02RABO0123456789", number.getText().toString());

        ((SwitchCompat) dialog.requireView().findViewById(R.id.switch_direct_debit_authorize)).setChecked(false);
        // Saving with direct debit switched off is refused with an alert carrying the
        // missing-authorization message.
        dialog.requireView().findViewById(R.id.button_save).performClick();
        ScreenHost.idle();
        AlertDialog refusal = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(refusal);
        assertEquals(activity.getString(R.string.bank_account_missing_direct_debit_authorize_error),
                ((TextView) refusal.findViewById(android.R.id.message)).getText().toString());
        // The refused save left the server's account number as it was.
        assertEquals("NL20INGB0001234567", bankAccounts().get(1).bankAccountNumber);
    }

    @Test
    public void bankAccountDialog_forANewReimbursementAccount_keepsItsSwitchHiddenWhenThePhoneTurns() {
        // A bare BaseActivity is enough to host the dialog, and the controller allows recreate().
        ActivityController<BaseActivity> phone = Robolectric.buildActivity(BaseActivity.class).setup();
        // A null account with the second flag set opens the dialog for a new reimbursement
        // account.
        OfficialBankAccountDialogFragment.newInstance(null, true, false).show(phone.get().getSupportFragmentManager(), null);
        ScreenHost.idle();

        // recreate() rebuilds the activity as on rotation; the dialog is restored by the fragment
        // manager.
        phone.recreate();
        ScreenHost.idle();
        // The restored dialog is the activity's first fragment, and its direct-debit switch must
        // still be hidden.
        View dialog = ((DialogFragment) phone.get().getSupportFragmentManager().getFragments().get(0)).requireView();
        assertEquals(View.GONE, dialog.findViewById(R.id.switch_direct_debit_authorize).getVisibility());
    }
}
