/*
 * Robolectric tests of PlayerConfiguration on its own, started with hand-built intents. Their
 * extras use literal keys such as "player1" and "turnsPerRound", so the tests also pin the values
 * of those AllConstants keys. They check the player count label as names are typed, the limits of
 * the turns stepper, and the result extras returned on accept and on cancel.
 */
package com.pelvorio.partypacer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerConfigurationTest {

	private PlayerConfiguration start(Intent intent) {
		return Robolectric.buildActivity(PlayerConfiguration.class, intent).setup().get();
	}

	private String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void incomingExtrasFillNamesAndTurns() {
		// Slots 1 and 3 are filled, so the count is 2 and the label is plural.
		Intent intent = new Intent().putExtra("player1", "Ann").putExtra("player3", "Cid").putExtra("turnsPerRound", 5);
		PlayerConfiguration activity = start(intent);
		assertEquals("Ann", text(activity, R.id.Player1));
		assertEquals("", text(activity, R.id.Player2));
		assertEquals("Cid", text(activity, R.id.Player3));
		assertEquals("2 Players", text(activity, R.id.NumberOfPlayers));
		assertEquals("5", text(activity, R.id.TurnsPerRound));
	}

	@Test
	public void typingAndClearingNamesChangesTheCount() {
		PlayerConfiguration activity = start(new Intent());
		type(activity, R.id.Player2, "Bo");
		// One name gives the singular label "1 Player".
		assertEquals("1 Player", text(activity, R.id.NumberOfPlayers));
		type(activity, R.id.Player2, "Bob");
		type(activity, R.id.Player4, "Di");
		assertEquals("2 Players", text(activity, R.id.NumberOfPlayers));
		// Text made only of spaces counts as no player, so the count drops from 2 back to 1.
		type(activity, R.id.Player2, "   ");
		assertEquals("1 Player", text(activity, R.id.NumberOfPlayers));
	}

	@Test
	public void acceptReturnsTrimmedNamesCountTurnsAndMode() {
		PlayerConfiguration activity = start(new Intent().putExtra("turnsPerRound", 3));
		// The spaces around the name are removed in the result.
		type(activity, R.id.Player1, "  Ann ");
		type(activity, R.id.Player4, "Di");
		activity.findViewById(R.id.MoreChallengingButton).performClick();
		activity.findViewById(R.id.Accept).performClick();

		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals("Ann", result.getStringExtra("player1"));
		assertTrue(result.getBooleanExtra("player1valid", false));
		assertFalse(result.getBooleanExtra("player2valid", true));
		// Unused slots get only a false valid flag and no name extra.
		assertFalse(result.hasExtra("player2"));
		assertFalse(result.getBooleanExtra("player3valid", true));
		assertEquals("Di", result.getStringExtra("player4"));
		assertTrue(result.getBooleanExtra("player4valid", false));
		// playerCount counts the valid slots: slots 1 and 4 give 2.
		assertEquals(2, result.getIntExtra("playerCount", -1));
		assertEquals(3, result.getIntExtra("turnsPerRound", -1));
		assertTrue(result.getBooleanExtra("moreChallengingMode", false));
	}

	@Test
	public void plusStopsAtNineAndMinusAtOne() {
		PlayerConfiguration activity = start(new Intent().putExtra("turnsPerRound", 8));
		activity.findViewById(R.id.PlusButton).performClick();
		activity.findViewById(R.id.PlusButton).performClick();
		// From 8, two presses of plus give 9, not 10, because nine is the upper bound.
		assertEquals("9", text(activity, R.id.TurnsPerRound));
		// Nine presses from 9 would reach 0 without a bound; the field stops at 1.
		for (int i = 0; i < 9; i++) {
			activity.findViewById(R.id.MinusButton).performClick();
		}
		assertEquals("1", text(activity, R.id.TurnsPerRound));
	}

	@Test
	public void cancelReturnsTheDefaults() {
		PlayerConfiguration activity = start(new Intent().putExtra("player1", "Ann").putExtra("turnsPerRound", 7)
				.putExtra("moreChallengingMode", true));
		activity.findViewById(R.id.Cancel).performClick();

		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertFalse(result.getBooleanExtra("player1valid", true));
		assertFalse(result.hasExtra("player1"));
		assertEquals(0, result.getIntExtra("playerCount", -1));
		// Cancel ignores the incoming 7 turns, the true mode and the name, and sends back 2, false
		// and no players.
		assertEquals(2, result.getIntExtra("turnsPerRound", -1));
		assertFalse(result.getBooleanExtra("moreChallengingMode", true));
	}

	@Test
	public void helpMenuItemStartsHelpDisplay() {
		PlayerConfiguration activity = start(new Intent());
		assertTrue(shadowOf(activity).clickMenuItem(R.id.action_help));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(HelpDisplay.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void numberPickerTextColorIsSet() {
		PlayerConfiguration activity = start(new Intent());
		// The picker is built here rather than taken from the layout, and the method reports
		// success by returning true.
		android.widget.NumberPicker picker = new android.widget.NumberPicker(activity);
		assertTrue(PlayerConfiguration.setNumberPickerTextColor(picker, 0xFFFF0000));
		EditText input = null;
		// The picker's text sits in a child EditText, found by scanning the children; the last one
		// found is the one checked.
		for (int i = 0; i < picker.getChildCount(); i++) {
			if (picker.getChildAt(i) instanceof EditText) {
				input = (EditText) picker.getChildAt(i);
			}
		}
		assertEquals(0xFFFF0000, input.getCurrentTextColor());
	}
}
