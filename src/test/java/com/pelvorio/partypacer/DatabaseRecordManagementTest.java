/*
 * Robolectric tests of DatabaseRecordManagement against a real SQLite database in the test
 * application's context. Each save is followed by a recall, and the test then reads the public
 * fields that the recall fills, so one object both writes rows and holds the last row read. Some
 * tests reach into CurrentGameDataBase directly: one plants a metadata row, one rebuilds the
 * players table in an older shape before calling onUpgrade, and one opens the exported file copy.
 */
package com.pelvorio.partypacer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseRecordManagementTest {
	/**
	 * Each test expects to start with no rows; the game test, for example, first asserts that no
	 * game record exists.
	 */
	private final DatabaseRecordManagement records = new DatabaseRecordManagement(RuntimeEnvironment.getApplication());

	@Test
	public void playerRecordIsSavedUpdatedAndRecalled() {
		records.saveDataBasePlayerRecord(1, "Ann", true, 3, 1.5f, 2.5f, 3.5f, 4.5f, 5.5f);
		assertTrue(records.recallDataBasePlayerRecord(1));
		assertEquals("Ann", records.playerName);
		assertTrue(records.playerExists);
		assertEquals(3, records.turnsCompleted);
		assertEquals(1.5f, records.baselineTime, 0);
		assertEquals(2.5f, records.reactionTime1, 0);
		assertEquals(5.5f, records.reactionTime4, 0);

		// Saving row 1 again updates it in place. A row saved with the existence flag false
		// recalls as false, yet the recall still fills its name and turn count.
		records.saveDataBasePlayerRecord(1, "Bo", false, 4, 0, 0, 0, 0, 0);
		assertFalse(records.recallDataBasePlayerRecord(1));
		assertEquals("Bo", records.playerName);
		assertEquals(4, records.turnsCompleted);
		// Row 2 was never saved, so the recall returns false and fills the fields with a
		// single-space name and zero turns.
		assertFalse(records.recallDataBasePlayerRecord(2));
		assertEquals(" ", records.playerName);
		assertEquals(0, records.turnsCompleted);
	}

	@Test
	public void gameAndMetadataRecordsAreSavedAndRecalled() {
		assertFalse(records.recallDataBaseGameRecord());
		records.saveDataBaseGameRecord(2, 5, true);
		// The second save replaces the first, so the recall shows only 3, 6 and false.
		records.saveDataBaseGameRecord(3, 6, false);
		assertTrue(records.recallDataBaseGameRecord());
		assertEquals(3, records.completedRounds);
		assertEquals(6, records.turnsPerRound);
		assertFalse(records.advancedMode);

		// No metadata row exists yet, so the save passes on whatever dbCreationDate the failed
		// recall left behind.
		assertFalse(records.recallDataBaseMetadataRecord());
		records.saveDataBaseMetadataRecord("version-1.2.3-beta", 1, records.dbCreationDate, 7);
		assertTrue(records.recallDataBaseMetadataRecord());
		String created = records.dbCreationDate;
		// The version is cut to its first twelve characters, so "version-1.2.3-beta" becomes
		// "version-1.2.".
		assertEquals("version-1.2.", records.appVersionNumber);
		assertEquals(7, records.totalNumberOfRoundsPlayed);
		assertTrue(records.deviceModel.length() <= 40);
		// The OS string is stored at exactly 40 characters here, while the model string may be
		// shorter.
		assertEquals(40, records.deviceOS.length());

		CurrentGameDataBase db = new CurrentGameDataBase(RuntimeEnvironment.getApplication()).open();
		// A planted creation date must survive a recall followed by a save. The update date must
		// match the date the first save stamped as creation.
		db.updateMetaRecord(1, "v", "2020-01-01", "2020-01-01", "m", "o", 7);
		db.close();
		records.recallDataBaseMetadataRecord();
		records.saveDataBaseMetadataRecord("v2", 1, records.dbCreationDate, 8);
		records.recallDataBaseMetadataRecord();
		assertEquals("2020-01-01", records.dbCreationDate);
		assertEquals(created, records.dbUpdateDate);
		assertEquals(8, records.totalNumberOfRoundsPlayed);
	}

	@Test
	public void resetEmptiesTablesAndRestartsRowIds() {
		records.saveDataBasePlayerRecord(1, "Ann", true, 0, 0, 0, 0, 0, 0);
		records.saveDataBasePlayerRecord(2, "Bo", true, 0, 0, 0, 0, 0, 0);
		records.saveDataBaseGameRecord(0, 2, false);
		records.resetDataBase();
		assertFalse(records.recallDataBasePlayerRecord(1));
		assertFalse(records.recallDataBaseGameRecord());

		// After the reset, a save asked for row 2 lands in id 1, because new rows take the next id
		// rather than the requested one.
		records.saveDataBasePlayerRecord(2, "Cid", true, 0, 0, 0, 0, 0, 0);
		assertTrue(records.recallDataBasePlayerRecord(1));
		assertEquals("Cid", records.playerName);
	}

	@Test
	public void upgradeRebuildsTheTablesWithTheCurrentSchema() {
		CurrentGameDataBase base = new CurrentGameDataBase(RuntimeEnvironment.getApplication()).open();
		base.db.execSQL("drop table " + AllConstants.PLAYERS_TABLE);
		// This old-shape table has only a name column. Unless onUpgrade rebuilds it, the turn
		// count saved below could not be stored and recalled.
		base.db.execSQL("create table " + AllConstants.PLAYERS_TABLE + " (_id integer primary key autoincrement, " + AllConstants.DB_FIELD_STRING_NAME + " string not null)");
		SQLiteOpenHelper helper = base.dBHelper;
		helper.onUpgrade(base.db, 1, 2);
		base.close();
		records.saveDataBasePlayerRecord(1, "Ann", true, 3, 0, 0, 0, 0, 0);
		assertTrue(records.recallDataBasePlayerRecord(1));
		assertEquals(3, records.turnsCompleted);
	}

	@Test
	public void exportCopiesTheDatabaseToExternalStorage() {
		records.saveDataBasePlayerRecord(1, "Ann", true, 0, 0, 0, 0, 0, 0);
		records.saveDataBaseFileToVisibleStorage();
		File copy = new File(Environment.getExternalStorageDirectory(), AllConstants.DATABASE_NAME);
		// The copy is opened read-only straight from the file, with the literal table and column
		// names, so the check bypasses the app's helper.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(copy.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery("select player_name from PLAYERS where _id = ?", new String[] { "1" });
		assertTrue(cursor.moveToFirst());
		assertEquals("Ann", cursor.getString(0));
		cursor.close();
		db.close();
	}
}
