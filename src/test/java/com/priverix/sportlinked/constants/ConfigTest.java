/*
 * Checks that each Dtap environment is found again from its code, with ACCEPTANCE as the fallback,
 * and that the selected environment stays the build's while selection is off, even with a choice
 * kept in the "GLOBAL" preferences.
 */
package com.priverix.sportlinked.constants;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    @Test
    public void valueFromCode_mapsKnownCodesAndFallsBackToAcceptance() {
        // Every value maps back from its own code.
        for (Dtap dtap : Dtap.values()) {
            assertEquals(dtap, Dtap.Companion.valueFromCode(dtap.getCode()));
        }
        // Codes 4 and -1 both give ACCEPTANCE.
        assertEquals(Dtap.ACCEPTANCE, Dtap.Companion.valueFromCode(4));
        assertEquals(Dtap.ACCEPTANCE, Dtap.Companion.valueFromCode(-1));
    }

    @Test
    public void selectedDtap_staysTheBuildDefaultWhileSelectionIsOff() {
        Context context = ApplicationProvider.getApplicationContext();
        // A stored choice of TEST is ignored, and PRODUCTION comes back.
        context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).edit().putInt("selectedDtap", Dtap.TEST.getCode()).commit();
        assertEquals(Dtap.PRODUCTION, Config.getSelectedDtap(context));

        // Setting a choice changes neither Config.DTAP nor the stored code, which stays TEST's.
        Config.setSelectedDtap(context, Dtap.LOCAL_DEVELOPMENT);
        assertEquals(Dtap.PRODUCTION, Config.DTAP);
        assertEquals(Dtap.TEST.getCode(), context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).getInt("selectedDtap", -1));
    }
}
