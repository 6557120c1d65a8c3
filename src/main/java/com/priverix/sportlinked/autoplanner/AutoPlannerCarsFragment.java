/*
 * Lets the user set how many cars a match needs with a number picker bounded from 1 to MAX_CARS,
 * and writes each change straight to the shared planner view model. When the planner's preferences
 * arrive, the summary is shown only if the planner is activated. The picker is then moved to the
 * saved number of cars, which overwrites any value picked before the preferences arrived.
 */
package com.priverix.sportlinked.autoplanner;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.autoplanner.logic.AutoPlannerPreferencesData;
import com.priverix.sportlinked.databinding.IncludeButtonImageTextBinding;

/**
 * First page of the auto-planner wizard: the planner's saved preferences, and the number of cars a
 * match needs.
 */
public class AutoPlannerCarsFragment extends AutoPlannerPageFragment {
    public static final int MAX_CARS = 20;

    @Override
    public int getRootLayout() {
        return R.layout.fragment_auto_planner_cars;
    }

    @Override
    public void initPage() {
        final NumberPicker cars = findViewById(R.id.cars);
        cars.setMinValue(1);
        cars.setMaxValue(MAX_CARS);
        // Starts from the view model's value, so a number chosen earlier reappears when the page
        // is built again.
        cars.setValue(autoPlannerViewModel.getRequiredCars());
        cars.setOnValueChangedListener((picker, oldValue, newValue) -> autoPlannerViewModel.setRequiredCars(newValue));
        autoPlannerViewModel.getAutoPlannerPreferencesData().observe(getViewLifecycleOwner(), this::showPreferences);

        bindButton(IncludeButtonImageTextBinding.bind(findViewById(R.id.include_button_next)), R.drawable.arrow_right_light, R.string.auto_planner_button_next, this::onNextClick);
    }

    private void showPreferences(AutoPlannerPreferencesData preferences) {
        final TextView summary = findViewById(R.id.summary);
        summary.setVisibility(autoPlannerViewModel.isAutoPlannerActivated() ? View.VISIBLE : View.GONE);
        summary.setText(getString(R.string.auto_planner_preferences_summary, String.valueOf(preferences.getCarsNeeded()),
                String.valueOf(preferences.getAvailableDriversCount()), String.valueOf(preferences.getAlwaysDrivingCount())));
        ((NumberPicker) findViewById(R.id.cars)).setValue(preferences.getCarsNeeded());
    }

    private void onNextClick(View view) {
        wizardViewModel.goToNextPage();
    }
}
