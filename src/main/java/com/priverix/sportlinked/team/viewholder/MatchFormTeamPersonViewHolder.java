/*
 * Binds one team person's row in the match form. The parent holder is built from the person detail
 * layout with the actions_dwf action layout. fillWith runs the parent's binding first and then
 * lays the match-form fields over it: the full name in a single field, an optional shirt number
 * editor, captain, birth date, pass, a warning for a missing staff function, and last the presence
 * badge. Optional views are looked up before use, so the holder also works with layouts that lack
 * them.
 */
package com.priverix.sportlinked.team.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.datamodel.MatchPresenceStateEntity;
import com.priverix.sportlinked.team.viewmodel.MatchFormTeamPersonViewModel;
import com.priverix.sportlinked.util.ui.CircleImageView;

public class MatchFormTeamPersonViewHolder extends TeamPersonViewHolder<MatchFormTeamPersonViewModel> {

	public MatchFormTeamPersonViewHolder(ViewGroup parent) {
		super(R.layout.list_item_detail_person, parent, R.layout.actions_dwf);
	}

	// ensures that this view is the only one with focus and that the keyboard is automatically shown
	private void requestFocusAndShowKeyboard(final TextView view, View v) {
		view.requestFocus();

		final InputMethodManager imgr = (InputMethodManager) itemView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag value 0 asks the input method to show without the implicit or forced flags.
		imgr.showSoftInput(view, 0);
	}

	/**
	 * A null status hides both the tick circle and the status row, and leaves the status text as
	 * it was. Each of the three known statuses sets its own icon with a white tint, a coloured
	 * circle background and a label. A status outside the switch keeps whatever icon and label the
	 * row showed before.
	 */
	public final void showPresenceStatus(MatchPresenceStateEntity.Status presenceStatus) {
		CircleImageView circleImageViewTick = itemView.findViewById(R.id.circleImageViewTick);
		circleImageViewTick.setVisibility(presenceStatus != null ? View.VISIBLE : View.GONE);

		LinearLayout statusRow = itemView.findViewById(R.id.status_row);
		statusRow.setVisibility(presenceStatus != null ? View.VISIBLE : View.GONE);

		TextView textStatus = itemView.findViewById(R.id.text_status);

		if (presenceStatus != null) {
			switch (presenceStatus) {
				case PRESENT:
					circleImageViewTick.setImageResource(R.drawable.presence_present_light);
					circleImageViewTick.setImageTintList(AppCompatResources.getColorStateList(itemView.getContext(), R.color.white));
					circleImageViewTick.setBackgroundResource(R.drawable.circle_valid);
					textStatus.setText(R.string.match_presence_present);
					break;

				case RESERVE:
					circleImageViewTick.setImageResource(R.drawable.presence_reserve_light);
					circleImageViewTick.setImageTintList(AppCompatResources.getColorStateList(itemView.getContext(), R.color.white));
					circleImageViewTick.setBackgroundResource(R.drawable.circle_alert);
					textStatus.setText(R.string.match_presence_reserve);
					break;

				case ABSENT:
					circleImageViewTick.setImageResource(R.drawable.presence_absent_light);
					circleImageViewTick.setImageTintList(AppCompatResources.getColorStateList(itemView.getContext(), R.color.white));
					circleImageViewTick.setBackgroundResource(R.drawable.circle_invalid);
					textStatus.setText(R.string.match_presence_absent);
					break;
			}
		}
	}

	@Override
	public void fillWith(final MatchFormTeamPersonViewModel mvm) {

		// The base binding runs first so that the assignments below override it, for example the
		// name fields.
		super.fillWith(mvm);

		// The shirt number block applies only when the layout has an editor. Tapping anywhere on
		// its container focuses the editor and opens the keyboard, and both views follow the
		// model's enabled flag.
		if (itemView.findViewById(R.id.shirt_number_edit) != null) {
			final TextView shirtNumberEditText = (TextView) itemView.findViewById(R.id.shirt_number_edit);
			
			final LinearLayout shirtNumberContainer = (LinearLayout) itemView.findViewById(R.id.shirt_number_container);
			
			shirtNumberContainer.setEnabled(mvm.enabled);
			shirtNumberEditText.setEnabled(mvm.enabled);
			shirtNumberContainer.setOnClickListener(v -> requestFocusAndShowKeyboard(shirtNumberEditText, v));

			// Custom colours are applied only when the model asks for them. Otherwise the editor
			// keeps its current background and text colours.
			if (mvm.customShirtNumberColorEnabled) {
				shirtNumberEditText.setBackgroundResource(mvm.shirtNumberBackgroundImageId);
				shirtNumberEditText.setTextColor(mvm.shirtNumberTextColor);
				shirtNumberEditText.setHintTextColor(mvm.shirtNumberHintTextColor);
			}

		}
		((TextView) itemView.findViewById(R.id.first_name)).setText(String.format("%s %s", mvm.firstName, mvm.lastName));
		
		itemView.findViewById(R.id.last_name).setVisibility(View.GONE);

		if (itemView.findViewById(R.id.is_captain) != null) {
			itemView.findViewById(R.id.is_captain).setVisibility(mvm.captainVisibility);
		}

		if (itemView.findViewById(R.id.birthdate) != null) {
			itemView.findViewById(R.id.birthdate).setVisibility(mvm.dateOfBirthVisibility);
			((TextView) itemView.findViewById(R.id.birthdate)).setText(mvm.dateOfBirth);
		}

		if (itemView.findViewById(R.id.playerspass) != null) {
			((TextView) itemView.findViewById(R.id.playerspass)).setText(mvm.playersPass);
		}

		final ImageView imageAlert = (ImageView) itemView.findViewById(R.id.image_alert);

		final TextView function = (TextView) itemView.findViewById(R.id.function);

		// A missing staff function shows the alert icon and a prompt in the alert colour. The
		// other branch only hides the icon and resets the colour, leaving the function text and
		// visibility as they are.
		if (mvm.isStaffFunctionDescriptionNotAvailable) {
			imageAlert.setVisibility(View.VISIBLE);
			function.setVisibility(View.VISIBLE);
			function.setText(itemView.getContext().getString(R.string.choose_function_for_person));
			function.setTextColor(ResourcesCompat.getColor(itemView.getResources(), R.color.alert, null));
		} else {
			imageAlert.setVisibility(View.GONE);
			function.setTextColor(ResourcesCompat.getColor(itemView.getResources(), R.color.text_secondary, null));
		}

		// The presence badge is set last, after every other field is bound.
		showPresenceStatus(mvm.status);
	}
}
