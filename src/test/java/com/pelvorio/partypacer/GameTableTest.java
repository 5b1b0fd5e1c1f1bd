/*
 * Robolectric tests that drive GameTable end to end. The app starts through its manifest launcher,
 * the buttons are clicked, and the started screen is built from the very intent GameTable sent.
 * That screen's result is then delivered back with receiveResult. Persistence is checked two ways:
 * by reading with a fresh DatabaseRecordManagement, and by launching a second GameTable over the
 * same database, whose onCreate must restore names and parameters.
 */
package com.pelvorio.partypacer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameTableTest {
	private final Context context = RuntimeEnvironment.getApplication();

	// Starts the app as Android does, through the launcher intent of the manifest.
	private GameTable launch() throws Exception {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The cast to GameTable fails unless the manifest's launcher activity is GameTable; setup
		// runs the create, start and resume steps.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return (GameTable) Robolectric.buildActivity(launcher, intent).setup().get();
	}

	private String slot(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	// Clicks the button on the table, runs the screen it starts on the intent it sent, and hands its result back.
	private Intent runScreen(GameTable table, int buttonId, Class<? extends Activity> screenClass, int finishButtonId, String... names) {
		table.findViewById(buttonId).performClick();
		// getNextStartedActivity removes the intent it returns, so a later call sees the next
		// start, such as WaitForAcknowledgement.
		Intent sent = shadowOf(table).getNextStartedActivity();
		assertEquals(screenClass.getName(), sent.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(screenClass, sent).setup().get();
		// Names fill the fields in slot order, so an empty string leaves that slot without a
		// player.
		int[] fields = { R.id.Player1, R.id.Player2, R.id.Player3, R.id.Player4 };
		for (int i = 0; i < names.length; i++) {
			((EditText) screen.findViewById(fields[i])).setText(names[i]);
		}
		// The parameter screen is always given 5 turns and the more challenging mode, which
		// configuredParametersAreStoredAndSentBack then expects.
		if (screen instanceof ParameterConfiguration) {
			((EditText) screen.findViewById(R.id.TurnsPerRound)).setText("5");
			screen.findViewById(R.id.MoreChallengingRadioButton).performClick();
		}
		screen.findViewById(finishButtonId).performClick();
		// The result the screen set on finishing reaches GameTable.onActivityResult with the
		// request code that was used for the sent intent.
		shadowOf(table).receiveResult(sent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		return sent;
	}

	@Test
	public void launcherStartsGameTableWithBlankPlayersAndHelp() throws Exception {
		GameTable table = launch();
		assertEquals(AllConstants.BLANK_PLAYER_STRING, slot(table, R.id.Player1));
		assertEquals(AllConstants.BLANK_PLAYER_STRING, slot(table, R.id.Player4));
		assertTrue(shadowOf(table).clickMenuItem(R.id.action_help));
		assertEquals(HelpDisplay.class.getName(), shadowOf(table).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void acceptedPlayersAreShownStoredAcknowledgedAndRecalled() throws Exception {
		GameTable table = launch();
		// PlayerConfiguration trims " Ann ", and the empty second name leaves slot 2 unused.
		Intent sent = runScreen(table, R.id.PlayersButton, PlayerConfiguration.class, R.id.Accept, " Ann ", "", "Cid");
		// With no saved game, the defaults go out: 2 turns and the less challenging mode.
		assertEquals(2, sent.getIntExtra(AllConstants.TURNS_PER_ROUND_STRING, -1));
		assertFalse(sent.getBooleanExtra(AllConstants.MORE_CHALLENGING_MODE_STRING, true));

		assertEquals("Ann", slot(table, R.id.Player1));
		assertEquals(AllConstants.BLANK_PLAYER_STRING, slot(table, R.id.Player2));
		assertEquals("Cid", slot(table, R.id.Player3));
		assertEquals(WaitForAcknowledgement.class.getName(), shadowOf(table).getNextStartedActivity().getComponent().getClassName());
		DatabaseRecordManagement records = new DatabaseRecordManagement(context);
		assertTrue(records.recallDataBasePlayerRecord(AllConstants.PLAYER_1_DATABASE_INDEX));
		assertEquals("Ann", records.playerName);
		assertFalse(records.recallDataBasePlayerRecord(AllConstants.PLAYER_2_DATABASE_INDEX));
		assertTrue(records.recallDataBasePlayerRecord(AllConstants.PLAYER_3_DATABASE_INDEX));
		assertEquals("Cid", records.playerName);
		assertTrue(records.recallDataBaseGameRecord());

		// The second launch reads the same database, so its onCreate restores the names, and its
		// players button sends only the slots that exist.
		GameTable again = launch();
		assertEquals("Ann", slot(again, R.id.Player1));
		assertEquals("Cid", slot(again, R.id.Player3));
		again.findViewById(R.id.PlayersButton).performClick();
		Intent resent = shadowOf(again).getNextStartedActivity();
		assertEquals("Ann", resent.getStringExtra(AllConstants.PLAYER1_STRING));
		assertFalse(resent.hasExtra(AllConstants.PLAYER2_STRING));
		assertEquals("Cid", resent.getStringExtra(AllConstants.PLAYER3_STRING));
	}

	@Test
	public void cancelledPlayersSaveNothing() throws Exception {
		GameTable table = launch();
		runScreen(table, R.id.PlayersButton, PlayerConfiguration.class, R.id.Cancel, "Ann");
		assertEquals(AllConstants.BLANK_PLAYER_STRING, slot(table, R.id.Player1));
		// A cancel starts nothing, so no acknowledgement screen follows.
		assertNull(shadowOf(table).getNextStartedActivity());
		DatabaseRecordManagement records = new DatabaseRecordManagement(context);
		assertFalse(records.recallDataBasePlayerRecord(AllConstants.PLAYER_1_DATABASE_INDEX));
		assertFalse(records.recallDataBaseGameRecord());
	}

	@Test
	public void configuredParametersAreStoredAndSentBack() throws Exception {
		runScreen(launch(), R.id.ConfigureButton, ParameterConfiguration.class, R.id.Return);
		DatabaseRecordManagement records = new DatabaseRecordManagement(context);
		assertTrue(records.recallDataBaseGameRecord());
		assertEquals(5, records.turnsPerRound);
		assertTrue(records.advancedMode);

		GameTable again = launch();
		again.findViewById(R.id.ConfigureButton).performClick();
		Intent sent = shadowOf(again).getNextStartedActivity();
		assertEquals(5, sent.getIntExtra(AllConstants.TURNS_PER_ROUND_STRING, -1));
		assertTrue(sent.getBooleanExtra(AllConstants.MORE_CHALLENGING_MODE_STRING, false));
	}

	@Test
	public void metadataKeepsItsCreationDateAcrossStarts() throws Exception {
		launch();
		CurrentGameDataBase db = new CurrentGameDataBase(context).open();
		// Plants a row with an older creation date and update date. The next launch must keep the
		// creation date and the round count of 3, but stamp a new update date.
		assertTrue(db.updateMetaRecord(1, "0.9", "2020-01-01", "2020-01-02", "model", "os", 3));
		db.close();

		launch();
		DatabaseRecordManagement records = new DatabaseRecordManagement(context);
		assertTrue(records.recallDataBaseMetadataRecord());
		assertEquals("2020-01-01", records.dbCreationDate);
		assertFalse(records.dbUpdateDate.equals("2020-01-02"));
		assertEquals(3, records.totalNumberOfRoundsPlayed);
	}
}
