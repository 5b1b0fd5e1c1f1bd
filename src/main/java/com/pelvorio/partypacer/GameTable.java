/*
 * Keeps four player slots and the round parameters in memory, fills them from
 * DatabaseRecordManagement when the screen is created, and shows the names in four TextViews. The
 * players and configure buttons pass the current state to PlayerConfiguration or
 * ParameterConfiguration as intent extras. onActivityResult reads the returned extras, stores them
 * in the fields and writes them back to the database. The arrays playerText, playerName and
 * playerExists are indexed by slot and must stay in step. onCreate must run before any handler,
 * because it binds the views and creates dataBaseRecord.
 */
package com.pelvorio.partypacer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

// This class is the game table, the screen the application starts on. It shows the players, opens the configuration
// screens, and saves what they return through the DatabaseRecordManagement.
public class GameTable extends Activity {
	// The intent keys of each on-screen slot, in slot order.
	static final String[] PLAYER_STRINGS = { AllConstants.PLAYER1_STRING, AllConstants.PLAYER2_STRING,
			AllConstants.PLAYER3_STRING, AllConstants.PLAYER4_STRING };
	/**
	 * Keys of the boolean extras that mark whether a returned slot holds a player, in the same
	 * slot order as PLAYER_STRINGS.
	 */
	static final String[] PLAYER_VALID_STRINGS = { AllConstants.PLAYER1_VALID_STRING, AllConstants.PLAYER2_VALID_STRING,
			AllConstants.PLAYER3_VALID_STRING, AllConstants.PLAYER4_VALID_STRING };
	
	TextView[] playerText = new TextView[AllConstants.MAX_PLAYERS];
	String[] playerName = new String[AllConstants.MAX_PLAYERS];
	/**
	 * A slot whose flag is false shows BLANK_PLAYER_STRING, and it sends no name to the player
	 * configuration.
	 */
	boolean[] playerExists = new boolean[AllConstants.MAX_PLAYERS];
	
	/**
	 * Only ever set from the recalled game record, and written back unchanged whenever the
	 * parameters are saved.
	 */
	int completedRounds = 0;
	/**
	 * These defaults hold until a saved game record is recalled or a configuration screen returns.
	 */
	int turnsPerRound = AllConstants.TURNS_PER_PLAYER_PER_ROUND_DEFAULT;
	boolean moreChallengingMode = AllConstants.MORE_CHALLENGING_MODE_DEFAULT;
	
	DatabaseRecordManagement dataBaseRecord;
	
	// This method records this start in the metadata, then recalls the game configuration and the players.
	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		
		setContentView( R.layout.activity_gametable );
		
		playerText[AllConstants.PLAYER_1_INDEX] = (TextView) findViewById( R.id.Player1 );
		playerText[AllConstants.PLAYER_2_INDEX] = (TextView) findViewById( R.id.Player2 );
		playerText[AllConstants.PLAYER_3_INDEX] = (TextView) findViewById( R.id.Player3 );
		playerText[AllConstants.PLAYER_4_INDEX] = (TextView) findViewById( R.id.Player4 );
		
		dataBaseRecord = new DatabaseRecordManagement( this );
		
		// The recalled creation date is saved back, so only the first start sets it.
		dataBaseRecord.recallDataBaseMetadataRecord();
		// If the package lookup fails, a single space is saved as the version instead of null.
		String versionName = " ";
		try {
			versionName = getPackageManager().getPackageInfo( getPackageName(), 0 ).versionName;
		} catch ( PackageManager.NameNotFoundException e ) {
			e.printStackTrace();
		}
		dataBaseRecord.saveDataBaseMetadataRecord( versionName, AllConstants.DATABASE_VERSION,
				dataBaseRecord.dbCreationDate, dataBaseRecord.totalNumberOfRoundsPlayed );
		
		// Only a found game record replaces the defaults; on a first start the fields keep them.
		if ( dataBaseRecord.recallDataBaseGameRecord() ) {
			completedRounds = dataBaseRecord.completedRounds;
			turnsPerRound = dataBaseRecord.turnsPerRound;
			moreChallengingMode = dataBaseRecord.advancedMode;
		}
		
		// Slot n is kept in database row n + 1.
		for ( int i = AllConstants.PLAYER_1_INDEX; i <= AllConstants.PLAYER_4_INDEX; i++ ) {
			playerExists[i] = dataBaseRecord.recallDataBasePlayerRecord( AllConstants.PLAYER_1_DATABASE_INDEX + i );
			// The recall leaves the name in the shared field dataBaseRecord.playerName, so it must
			// be read before the next recall overwrites it. A missing row, or a row marked as not
			// existing, shows a blank slot.
			playerName[i] = playerExists[i] ? dataBaseRecord.playerName : AllConstants.BLANK_PLAYER_STRING;
		}
		
		showPlayers();
	}
	
	// Shows each player's name in its slot.
	private void showPlayers() {
		for ( int i = AllConstants.PLAYER_1_INDEX; i <= AllConstants.PLAYER_4_INDEX; i++ ) {
			playerText[i].setTextSize( AllConstants.PLAYER_NAME_TEXT_SIZE_NORMAL );
			playerText[i].setText( playerName[i] );
		}
	}
	
	// When the user clicks the players button, the player configuration opens with the current players and parameters.
	public void onPlayersClick( View view ) {
		Intent intentObject = new Intent( this, PlayerConfiguration.class );
		for ( int i = AllConstants.PLAYER_1_INDEX; i <= AllConstants.PLAYER_4_INDEX; i++ ) {
			if ( playerExists[i] ) {
				// Empty slots get no name extra at all, so the configuration screen sees the key
				// missing.
				intentObject.putExtra( PLAYER_STRINGS[i], playerName[i] );
			}
		}
		// Both screens receive the turns and the mode, so either one opens on the current values.
		putParameters( intentObject );
		// The request code selects the branch taken in onActivityResult.
		startActivityForResult( intentObject, AllConstants.PLAYER_CONFIGURATION_COMPLETION );
	}
	
	// When the user clicks the configure button, the parameter configuration opens with the current parameters.
	public void onConfigureClick( View view ) {
		Intent intentObject = new Intent( this, ParameterConfiguration.class );
		putParameters( intentObject );
		startActivityForResult( intentObject, AllConstants.PARAMETER_CONFIGURATION_COMPLETION );
	}
	
	private void putParameters( Intent intentObject ) {
		intentObject.putExtra( AllConstants.TURNS_PER_ROUND_STRING, turnsPerRound );
		intentObject.putExtra( AllConstants.MORE_CHALLENGING_MODE_STRING, moreChallengingMode );
	}
	
	// Takes the turns per round and the mode from a configuration screen's result and saves them.
	private void saveParameters( Intent data ) {
		// Missing extras fall back to the defaults, not to the values currently held.
		turnsPerRound = data.getIntExtra( AllConstants.TURNS_PER_ROUND_STRING, AllConstants.TURNS_PER_PLAYER_PER_ROUND_DEFAULT );
		moreChallengingMode = data.getBooleanExtra( AllConstants.MORE_CHALLENGING_MODE_STRING, AllConstants.MORE_CHALLENGING_MODE_DEFAULT );
		// completedRounds is passed through unchanged, so the game record keeps it.
		dataBaseRecord.saveDataBaseGameRecord( completedRounds, turnsPerRound, moreChallengingMode );
	}
	
	// A cancelled configuration changes nothing.
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
		super.onActivityResult( requestCode, resultCode, data );
		// The null check also guards the getExtra calls below.
		if ( resultCode != RESULT_OK || data == null ) {
			return;
		}
		if ( requestCode == AllConstants.PLAYER_CONFIGURATION_COMPLETION ) {
			// All four rows are saved in order, so that new rows are given the ids 1 to 4.
			for ( int i = AllConstants.PLAYER_1_INDEX; i <= AllConstants.PLAYER_4_INDEX; i++ ) {
				playerExists[i] = data.getBooleanExtra( PLAYER_VALID_STRINGS[i], false );
				playerName[i] = playerExists[i] ? data.getStringExtra( PLAYER_STRINGS[i] ) : AllConstants.BLANK_PLAYER_STRING;
				// Turns completed, baseline time and the four reaction times are all written as
				// zero, so accepting a line-up clears them for every slot.
				dataBaseRecord.saveDataBasePlayerRecord( AllConstants.PLAYER_1_DATABASE_INDEX + i, playerName[i], playerExists[i], 0, 0, 0, 0, 0, 0 );
			}
			// The player screen also returns the turns and the mode, so they are stored here too.
			saveParameters( data );
			showPlayers();
			// The players acknowledge the line-up before play goes on.
			startActivityForResult( new Intent( this, WaitForAcknowledgement.class ), AllConstants.WAIT_FOR_ACKNOWLEDGEMENT_COMPLETION );
		} else if ( requestCode == AllConstants.PARAMETER_CONFIGURATION_COMPLETION ) {
			saveParameters( data );
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu( Menu menu ) {
		getMenuInflater().inflate( R.menu.game_table, menu );
		// Returning the superclass result lets the inflated menu be shown.
		return super.onCreateOptionsMenu( menu );
	}
	
	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {
		// Any other item falls through to the superclass, and so does a help screen that cannot be
		// started.
		if ( item.getItemId() == R.id.action_help ) {
			try {
				startActivityForResult( new Intent( this, HelpDisplay.class ), AllConstants.HELP_DISPLAY_COMPLETION );
				return true;
			} catch ( ActivityNotFoundException e ) {
				e.printStackTrace();
			}
		}
		return super.onOptionsItemSelected( item );
	}
}
