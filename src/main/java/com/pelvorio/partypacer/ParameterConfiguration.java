package com.pelvorio.partypacer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

// This class enables the configuration of the game to be changed: the number of turns per round and the challenge mode.
public class ParameterConfiguration extends Activity {

	Button returnButton;
	
	EditText turnsPerRoundEdit;
	EditText turnFrequencyEdit;
	
	CheckBox advancedMode;
	RadioButton moreChallenging;
	RadioButton lessChallenging;
	
	Drawable textBackground;
	
	int turnsPerRoundIncomingValue;
	int turnFrequencyIncomingValue;
	boolean advancedModeIncomingValue;
	
	int turnsPerRound = 0;
	int turnFrequency = 0;
	int turnsPerRoundFirstClick = 0;
	int turnFrequencyFirstClick = 0;
	
	Context thisContext;
	
	// This method sets up the various values and features in order to show the user the incoming configuration.
	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		
		setContentView( R.layout.activity_parameterconfiguration );
		
		Intent intentObject = getIntent();
		// The caller's missing extras default to 2 turns and the less challenging mode. The result
		// uses these same keys.
		turnsPerRoundIncomingValue = intentObject.getIntExtra( "turnsPerRound", AllConstants.TURNS_PER_PLAYER_PER_ROUND_DEFAULT );
		advancedModeIncomingValue = intentObject.getBooleanExtra("moreChallengingMode", false);
		
		turnsPerRoundEdit = (EditText) findViewById( R.id.TurnsPerRound );
		textBackground = turnsPerRoundEdit.getBackground();
		textBackground.setColorFilter( AllConstants.YELLOW_COLOR, PorterDuff.Mode.MULTIPLY );
		turnsPerRoundEdit.setText( turnsPerRoundIncomingValue + "" );
		
		returnButton = (Button) findViewById( R.id.Return );
		textBackground = returnButton.getBackground();
		textBackground.setColorFilter( AllConstants.BRIGHT_GREEN_COLOR, PorterDuff.Mode.MULTIPLY );
		
		moreChallenging = (RadioButton) findViewById( R.id.MoreChallengingRadioButton );
		lessChallenging = (RadioButton) findViewById( R.id.LessChallengingRadioButton );
		
		if ( advancedModeIncomingValue ) {
			moreChallenging.setChecked( true );
			lessChallenging.setChecked( false );
		} else {
			moreChallenging.setChecked( false );
			lessChallenging.setChecked( true );
		}
		
		thisContext = this;
		
		setClickListeners();
	}
	
	// Records the first time the user edits the turns per round value.
	private void setClickListeners() {
		
		turnsPerRoundEdit.addTextChangedListener( new TextWatcher() {

			public void afterTextChanged( Editable s ) {
				// The flag goes from 0 to 1 on the first change and is never reset. The listener
				// is added after the initial setText, so filling in the incoming value does not
				// count as an edit.
				if ( turnsPerRoundFirstClick == 0 ) {
					turnsPerRoundFirstClick = 1;
				}
			}

			public void beforeTextChanged( CharSequence s, int start, int count, int after ) { }
			public void onTextChanged( CharSequence s, int start, int before, int count ) { }
			
		});
		
	}
	
	// When one radio button is checked, we uncheck the other one.
	public void onRadioButtonClickedMoreChallenging( View view ) {
		if ( moreChallenging.isChecked() ) {
			lessChallenging.setChecked( false );
		}
	}
	
	/**
	 * This mirrors the handler above for the other button.
	 */
	public void onRadioButtonClickedLessChallenging( View view ) {
		if ( lessChallenging.isChecked() ) {
			moreChallenging.setChecked( false );
		}
	}
	
	// If the user clicks the return button on the parameter configuration screen, we set the selected values into the intent object and
	// return them as the result of this activity.
	public void onReturnClick( View view ) {
		
		Intent intentObject = new Intent();
		String turnsPerRoundEditString = turnsPerRoundEdit.getText().toString();
		
		// An empty field falls back to 2, the same default onCreate uses. Any other text is parsed
		// as an int.
		if ( !turnsPerRoundEditString.isEmpty() ) {
			intentObject.putExtra( "turnsPerRound", Integer.parseInt( turnsPerRoundEdit.getText().toString() ) );
		} else {
			intentObject.putExtra( "turnsPerRound", AllConstants.TURNS_PER_PLAYER_PER_ROUND_DEFAULT );
		}
		
		if ( moreChallenging.isChecked() ) {
			intentObject.putExtra( "moreChallengingMode", true );
		} else if ( lessChallenging.isChecked() ) {
			intentObject.putExtra( "moreChallengingMode", false );
		} else {
			// With neither button checked, the less challenging mode is returned.
			intentObject.putExtra( "moreChallengingMode", false );
		}
    	
		// The result is set before finish so the calling activity receives it.
		setResult( RESULT_OK, intentObject );
		
		finish();
	}	
}
