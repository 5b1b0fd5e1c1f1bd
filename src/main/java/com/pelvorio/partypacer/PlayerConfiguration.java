/*
 * Lets the user enter up to four player names, set a turns-per-round value with plus and minus
 * buttons, and pick one of two challenge modes, then hands those choices back to the calling
 * activity in a result intent. onCreate fills each field from the incoming intent extras and tints
 * the widgets. Only after that does it attach the text watchers, so a prefilled name is counted
 * once by onCreate and not again by a watcher. The player count on screen is kept in step by
 * per-field flags that the watchers flip between 0 and 1. Accept returns the trimmed names with a
 * validity flag per slot, and Cancel returns fixed defaults with RESULT_CANCELED.
 */
package com.pelvorio.partypacer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.lang.reflect.Field;

public class PlayerConfiguration extends Activity {
	/**
	 * Arguments for updatePlayerCount: true adds one to the shown count and false subtracts one.
	 */
	public static final boolean ADD_PLAYER = true;
	public static final boolean REMOVE_PLAYER = false;
	TextView numPlayers;
	EditText player1;
	EditText player2;
	EditText player3;
	EditText player4;
	Drawable textBackground;
	/**
	 * Number of name fields currently counted as holding a player; it starts at 0 and rises by one
	 * for each prefilled name in onCreate.
	 */
	int playerCount = 0;
	int numPlayersFirstClick = 0;
	/**
	 * Each of these flags is 1 while its field is included in playerCount and 0 otherwise. The
	 * watchers change the count only when a flag flips, so further edits to a name that is already
	 * non-blank leave the count alone.
	 */
	int player1FirstClick = 0;
	int player2FirstClick = 0;
	int player3FirstClick = 0;
	int player4FirstClick = 0;
	Button returnButton;
	int turnsPerRound = 0;
	
	NumberPicker turnsPerRoundPicker;
	TextView turnsPerRoundEdit;
	int turnFrequency = 0;
	int turnsPerRoundFirstClick = 0;
	int turnFrequencyFirstClick = 0;
	/**
	 * Taken from the "turnsPerRound" extra, or the default constant when the extra is absent; it
	 * seeds the turns display.
	 */
	int turnsPerRoundIncomingValue;
	int turnFrequencyIncomingValue;
	
	Button plusButton;
	Button minusButton;
	/**
	 * Only LESS_CHALLENGING and MORE_CHALLENGING are ever assigned here; any other value falls to
	 * the all-grey branch of setChallengeButtonColors and to false on Accept.
	 */
	public static enum CHALLENGE_MODE {UNDEFINED,LESS_CHALLENGING,MORE_CHALLENGING};
	CHALLENGE_MODE challengeMode;
	Button lessChallengingButton;
	Button moreChallengingButton;
	CheckBox advancedMode;
	/**
	 * Read from the "moreChallengingMode" extra, false when it is absent, and used only to choose
	 * the starting challengeMode.
	 */
	boolean advancedModeIncomingValue;
		
	Context thisContext;
	
	int request_Code = 0;

	/**
	 * One-element arrays, one per name field, each holding that field's length limit; setFilters
	 * replaces the field's filter list, so the limit becomes its only filter.
	 */
	InputFilter[] player1Filters = new InputFilter[1];
	InputFilter[] player2Filters = new InputFilter[1];
	InputFilter[] player3Filters = new InputFilter[1];
	InputFilter[] player4Filters = new InputFilter[1];
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_playerconfiguration);
		numPlayers = (TextView) findViewById(R.id.NumberOfPlayers);
		// textBackground is reused as a scratch reference throughout; each getBackground and
		// setColorFilter pair tints one widget by multiplying its background with the given color,
		// which keeps the background's shading.
		textBackground = numPlayers.getBackground();
		textBackground.setColorFilter(AllConstants.GREY_COLOR, PorterDuff.Mode.MULTIPLY);
		player1 = (EditText) findViewById(R.id.Player1);
		textBackground = player1.getBackground();
		textBackground.setColorFilter(AllConstants.YELLOW_COLOR, PorterDuff.Mode.MULTIPLY);
		player1Filters[0] = new InputFilter.LengthFilter(AllConstants.MAX_PLAYER_NAME_LENGTH);
		player1.setFilters(player1Filters);
		player1.setTypeface(Typeface.DEFAULT);
		// A non-null "player1" extra fills the field, adds one to the count and sets the flag, so
		// the watcher added later sees the slot as already counted.
		String currentString = getIntent().getStringExtra("player1");
		if (currentString != null) {
			player1.setText(currentString);
			updatePlayerCount(ADD_PLAYER);
			player1FirstClick = 1;
		}
		// Slots 2 to 4 repeat the same tint, length limit, prefill and counting steps as slot 1,
		// each with its own extra key and flag.
		player2 = (EditText) findViewById(R.id.Player2);
		textBackground = player2.getBackground();
		textBackground.setColorFilter(AllConstants.YELLOW_COLOR, PorterDuff.Mode.MULTIPLY);
		player2Filters[0] = new InputFilter.LengthFilter(AllConstants.MAX_PLAYER_NAME_LENGTH);
		player2.setFilters(player2Filters);
		player2.setTypeface(Typeface.DEFAULT);
		currentString = getIntent().getStringExtra("player2");
		if (currentString != null) {
			player2.setText(currentString);
			updatePlayerCount(ADD_PLAYER);
			player2FirstClick = 1;
		}
		player3 = (EditText) findViewById(R.id.Player3);
		textBackground = player3.getBackground();
		textBackground.setColorFilter(AllConstants.YELLOW_COLOR, PorterDuff.Mode.MULTIPLY);
		player3Filters[0] = new InputFilter.LengthFilter(AllConstants.MAX_PLAYER_NAME_LENGTH);
		player3.setFilters(player3Filters);
		player3.setTypeface(Typeface.DEFAULT);
		currentString = getIntent().getStringExtra("player3");
		if (currentString != null) {
			player3.setText(currentString);
			updatePlayerCount(ADD_PLAYER);
			player3FirstClick = 1;
		}
		player4 = (EditText) findViewById(R.id.Player4);
		textBackground = player4.getBackground();
		textBackground.setColorFilter(AllConstants.YELLOW_COLOR, PorterDuff.Mode.MULTIPLY);
		player4Filters[0] = new InputFilter.LengthFilter(AllConstants.MAX_PLAYER_NAME_LENGTH);
		player4.setFilters(player4Filters);
		player4.setTypeface(Typeface.DEFAULT);
		currentString = getIntent().getStringExtra("player4");
		if (currentString != null) {
			player4.setText(currentString);
			updatePlayerCount(ADD_PLAYER);
			player4FirstClick = 1;
		}
		// The same field is used for both lookups: Accept is tinted green, then returnButton is
		// pointed at Cancel, which is tinted grey.
		returnButton = (Button) findViewById(R.id.Accept);
		textBackground = returnButton.getBackground();
		textBackground.setColorFilter(Color.GREEN, PorterDuff.Mode.MULTIPLY);
		returnButton = (Button) findViewById(R.id.Cancel);
		textBackground = returnButton.getBackground();
		textBackground.setColorFilter(AllConstants.GREY_COLOR, PorterDuff.Mode.MULTIPLY);
		
		turnsPerRoundIncomingValue = getIntent().getIntExtra("turnsPerRound", AllConstants.TURNS_PER_PLAYER_PER_ROUND_DEFAULT);
		advancedModeIncomingValue = getIntent().getBooleanExtra("moreChallengingMode", false);
		turnsPerRoundEdit = (TextView)findViewById(R.id.TurnsPerRound);
		textBackground = turnsPerRoundEdit.getBackground();
		textBackground.setColorFilter(AllConstants.YELLOW_COLOR, PorterDuff.Mode.MULTIPLY);
		// The int becomes plain decimal text, which the plus and minus handlers parse back with
		// Integer.parseInt, so this display must hold digits only.
		turnsPerRoundEdit.setText("" + turnsPerRoundIncomingValue);
		plusButton = (Button) findViewById(R.id.PlusButton);
		textBackground = plusButton.getBackground();
		textBackground.setColorFilter(AllConstants.LIGHT_BLUE, PorterDuff.Mode.MULTIPLY);
		minusButton = (Button) findViewById(R.id.MinusButton);
		textBackground = minusButton.getBackground();
		textBackground.setColorFilter(AllConstants.LIGHT_BLUE, PorterDuff.Mode.MULTIPLY);
		lessChallengingButton = (Button) findViewById(R.id.LessChallengingButton);
		moreChallengingButton = (Button) findViewById(R.id.MoreChallengingButton);
		// true selects the more challenging mode; false, or a missing extra, selects the less
		// challenging one.
		if (advancedModeIncomingValue) {
			challengeMode = CHALLENGE_MODE.MORE_CHALLENGING;
		} else {
			challengeMode = CHALLENGE_MODE.LESS_CHALLENGING;
		}
		// Both buttons have been found and challengeMode has been set, which this call needs
		// because it reads all three.
		setChallengeButtonColors();
		thisContext = this;
		
		// Runs last so that the prefill setText calls above happen before any watcher exists.
		setClickListeners();
	}
    
	// sets the background color of the challenge buttons based on which mode is currently selected
	public void setChallengeButtonColors() {
		// The selected mode's button turns light blue and the other grey; if neither mode is set,
		// both turn grey.
		if (challengeMode == CHALLENGE_MODE.LESS_CHALLENGING) {
			textBackground = lessChallengingButton.getBackground();
			textBackground.setColorFilter(AllConstants.LIGHT_BLUE, PorterDuff.Mode.MULTIPLY);
			textBackground = moreChallengingButton.getBackground();
			textBackground.setColorFilter(AllConstants.GREY_COLOR, PorterDuff.Mode.MULTIPLY);
		} else if (challengeMode == CHALLENGE_MODE.MORE_CHALLENGING) {
			textBackground = lessChallengingButton.getBackground();
			textBackground.setColorFilter(AllConstants.GREY_COLOR, PorterDuff.Mode.MULTIPLY);
			textBackground = moreChallengingButton.getBackground();
			textBackground.setColorFilter(AllConstants.LIGHT_BLUE, PorterDuff.Mode.MULTIPLY);
		} else {
			textBackground = lessChallengingButton.getBackground();
			textBackground.setColorFilter(AllConstants.GREY_COLOR, PorterDuff.Mode.MULTIPLY);
			textBackground = moreChallengingButton.getBackground();
			textBackground.setColorFilter(AllConstants.GREY_COLOR, PorterDuff.Mode.MULTIPLY);
		}
	} // setChallengeButtonColors
	
	/**
    * Sets the text color for the given <code>NumberPicker</code>.
    * 
    * @param picker
    *            the <code>NumberPicker</code>.
    * @param color
    *            the text color.
    * @return <code>true</code> if the text color was set successfully.
    */
   public static boolean setNumberPickerTextColor(
           NumberPicker picker, int color) {
       // Looks through the picker's children for an EditText. For that child it uses reflection to
       // read the field named "mSelectorWheelPaint", recolors that Paint and the EditText, then
       // invalidates the picker.
       final int count = picker.getChildCount();
       for (int i = 0; i < count; i++) {
           View child = picker.getChildAt(i);
           if (child instanceof EditText) {
               try {
                   // getDeclaredField searches only the picker's runtime class, not its
                   // superclasses, so a subclass of NumberPicker ends in NoSuchFieldException
                   // here.
                   Field selectorWheelPaintField = picker.getClass()
                           .getDeclaredField("mSelectorWheelPaint");
                   // Turns off Java access checks so that get can read the field even if it is not
                   // public.
                   selectorWheelPaintField.setAccessible(true);
                   ((Paint) selectorWheelPaintField.get(picker)).setColor(color);
                   ((EditText) child).setTextColor(color);
                   // Forces a redraw so the new paint color shows at once.
                   picker.invalidate();
                   return true;
               } catch (NoSuchFieldException e) {
                   Log.w("setNumberPickerTextColor", e);
               } catch (IllegalAccessException e) {
                   Log.w("setNumberPickerTextColor", e);
               } catch (IllegalArgumentException e) {
                   Log.w("setNumberPickerTextColor", e);
               }
           }
       }
       // Reached when the picker has no EditText child, or when every attempt threw and only
       // logged a warning.
       return false;
   }
   
	// updates player count and adjusts text as needed
	private void updatePlayerCount(boolean addPlayer) {
		// Has no bound checks of its own; the count never goes below 0 through the watchers,
		// because a removal happens only after a flag that was 1 is reset.
		if (addPlayer) {
			playerCount++;
		} else {
			playerCount--;
		}
		// Counts above 1 take the plural string and 0 or 1 take the singular, so 2 shows as "2 "
		// plus the Players string and 0 as "0 " plus the Player string.
		if (playerCount > 1) {
			numPlayers.setText(String.valueOf(playerCount) + " " + getResources().getString(R.string.Players));
		} else {
			numPlayers.setText(String.valueOf(playerCount) + " " + getResources().getString(R.string.Player));
		}
		
	} // updatePlayerCount
	
	/**
	 * Attaches a watcher to each name field and to the turns display; only afterTextChanged does
	 * any work.
	 */
	private void setClickListeners() {
		// add text change listener to Player 1
		player1.addTextChangedListener(
		    new TextWatcher() {
				@Override
				public void afterTextChanged(Editable s) {
					// Trimming means a name of only spaces counts as empty. For example, typing
					// "A" flips the flag from 0 to 1 and adds one, typing "Al" next changes
					// nothing, and deleting back to "" flips the flag to 0 and subtracts one.
					if (player1.getText().toString().trim().length() == 0) {
						if (player1FirstClick == 1) {
							player1FirstClick = 0;
							updatePlayerCount(REMOVE_PLAYER);
						}
					} else {
						if (player1FirstClick == 0) {
							player1FirstClick = 1;
							updatePlayerCount(ADD_PLAYER);
						}
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
					// nothing to do here yet
				}

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// nothing to do here yet					
				}
		}); // addTextChangedListener
		// add text change listener to Player 2
		player2.addTextChangedListener(
		    new TextWatcher() {
				// The watchers for slots 2 to 4 apply the same transition rule as slot 1, each
				// against its own field and flag.
				@Override
				public void afterTextChanged(Editable s) {
					if (player2.getText().toString().trim().length() == 0) {
						if (player2FirstClick == 1) {
							player2FirstClick = 0;
							updatePlayerCount(REMOVE_PLAYER);
						}
					} else {
						if (player2FirstClick == 0) {
							player2FirstClick = 1;
							updatePlayerCount(ADD_PLAYER);
						}
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
					// nothing to do here yet
				}

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// nothing to do here yet
				}
		}); // addTextChangedListener
		// add text change listener to Player 3
		player3.addTextChangedListener(
		    new TextWatcher() {
				@Override
				public void afterTextChanged(Editable s) {
					if (player3.getText().toString().trim().length() == 0) {
						if (player3FirstClick == 1) {
							player3FirstClick = 0;
							updatePlayerCount(REMOVE_PLAYER);
						}
					} else {
						if (player3FirstClick == 0) {
							player3FirstClick = 1;
							updatePlayerCount(ADD_PLAYER);
						}
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
					// nothing to do here yet
				}

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// nothing to do here yet
				}
		}); // addTextChangedListener
		// add text change listener to Player 4
		player4.addTextChangedListener(
		    new TextWatcher() {
				@Override
				public void afterTextChanged(Editable s) {
					if (player4.getText().toString().trim().length() == 0) {
						if (player4FirstClick == 1) {
							player4FirstClick = 0;
							updatePlayerCount(REMOVE_PLAYER);
						}
					} else {
						if (player4FirstClick == 0) {
							player4FirstClick = 1;
							updatePlayerCount(ADD_PLAYER);
						}
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
					// nothing to do here yet
				}

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// nothing to do here yet
				}
		}); // addTextChangedListener

		// add text change listener to "Turns per Round"
		turnsPerRoundEdit.addTextChangedListener(
		    new TextWatcher() {
				@Override
				public void afterTextChanged(Editable s) {
					// Goes from 0 to 1 on the first change to the turns display and then stays at
					// 1.
					if (turnsPerRoundFirstClick == 0) {
						turnsPerRoundFirstClick = 1;
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
					// nothing to do here yet
				}

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// nothing to do here yet
				}
		}); // addTextChangedListener
		
	} // setClickListeners

	public void onClickPlusButton(View view) {
		// Parses the shown value and adds one. The result is clamped at the maximum, so pressing
		// plus while the maximum is shown leaves the display unchanged.
		int turnsPerRoundCurrentValue = Integer.parseInt(turnsPerRoundEdit.getText().toString()) + 1;
		if (turnsPerRoundCurrentValue > AllConstants.MAX_TURNS_PER_PLAYER_PER_ROUND) {
			turnsPerRoundCurrentValue = AllConstants.MAX_TURNS_PER_PLAYER_PER_ROUND;
		}
		turnsPerRoundEdit.setText("" + turnsPerRoundCurrentValue);
	}
	
	public void onClickMinusButton(View view) {
		// Mirror image of the plus handler: subtracts one and clamps at the minimum.
		int turnsPerRoundCurrentValue = Integer.parseInt(turnsPerRoundEdit.getText().toString()) - 1;
		if (turnsPerRoundCurrentValue < AllConstants.MIN_TURNS_PER_PLAYER_PER_ROUND) {
			turnsPerRoundCurrentValue = AllConstants.MIN_TURNS_PER_PLAYER_PER_ROUND;
		}
		turnsPerRoundEdit.setText("" + turnsPerRoundCurrentValue);
	}
	
	public void onClickLessChallengingButton(View view) {
		// Records the chosen mode and recolors both buttons straight away.
		challengeMode = CHALLENGE_MODE.LESS_CHALLENGING;
		setChallengeButtonColors();
	}
	
	public void onClickMoreChallengingButton(View view) {
		challengeMode = CHALLENGE_MODE.MORE_CHALLENGING;
		setChallengeButtonColors();
	}
	
	// when the Accept button is clicked, collect the information from the EditText boxes
	// and return to the previous activity
	public void onAcceptClick(View v) {	
		String playerCountString = numPlayers.getText().toString();
		// Recounted here from the fields themselves, so the returned "playerCount" extra always
		// equals the number of non-blank names sent back.
		int returnedPlayerCount = 0;
		Intent intentObject = new Intent();
		try {
		    playerCount = Integer.parseInt(playerCountString);
		}
		catch (NumberFormatException nfe)
		{
		    System.out.println("Could not parse " + nfe);
		}
		// A non-blank slot sends its trimmed name and a valid flag of true; a blank slot sends
		// only false and no name, so a reader must check the flag before reading the name.
		if (!player1.getText().toString().trim().isEmpty()) {
			returnedPlayerCount += 1;
			intentObject.putExtra("player1",player1.getText().toString().trim());
			intentObject.putExtra("player1valid",true);
		} else {
			intentObject.putExtra("player1valid",false);
		}
	    if (!player2.getText().toString().trim().isEmpty()) {
			returnedPlayerCount += 1;
			intentObject.putExtra("player2",player2.getText().toString().trim());
			intentObject.putExtra("player2valid",true);
		} else {
			intentObject.putExtra("player2valid",false);
		}
	    if (!player3.getText().toString().trim().isEmpty()) {
			returnedPlayerCount += 1;
			intentObject.putExtra("player3",player3.getText().toString().trim());
			intentObject.putExtra("player3valid",true);
		} else {
			intentObject.putExtra("player3valid",false);
		}
		if (!player4.getText().toString().trim().isEmpty()) {
			returnedPlayerCount += 1;
			intentObject.putExtra("player4",player4.getText().toString().trim());
			intentObject.putExtra("player4valid",true);
		} else {
			intentObject.putExtra("player4valid",false);
		}
		intentObject.putExtra("playerCount",returnedPlayerCount);
		// An empty display falls back to the default constant; otherwise its digits are parsed.
		if (!turnsPerRoundEdit.getText().toString().isEmpty()) {
			intentObject.putExtra("turnsPerRound",Integer.parseInt(turnsPerRoundEdit.getText().toString()));
		} else {
			// a default value of 2 is assigned to turnsPerRound
			intentObject.putExtra("turnsPerRound",AllConstants.TURNS_PER_PLAYER_PER_ROUND_DEFAULT);
		}
		// Only MORE_CHALLENGING is sent as true; every other mode is sent as false.
		if (challengeMode == CHALLENGE_MODE.MORE_CHALLENGING) {
			intentObject.putExtra("moreChallengingMode",true);
		} else if (challengeMode == CHALLENGE_MODE.LESS_CHALLENGING) {
			intentObject.putExtra("moreChallengingMode",false);
		} else {
			intentObject.putExtra("moreChallengingMode",false);
		}
		// The intent goes back to the calling activity with RESULT_OK once finish closes this
		// screen.
		setResult(RESULT_OK,intentObject);
		finish();
		return;
	} // onAcceptClick
	
	public void onCancelClick(View v) {
		// return default values
			Intent intentObject = new Intent();
			// Sends fixed values whatever was entered: every slot invalid, zero players, the
			// default turns per round, and the less challenging mode.
			intentObject.putExtra("player1valid",false);
			intentObject.putExtra("player2valid",false);
			intentObject.putExtra("player3valid",false);
			intentObject.putExtra("player4valid",false);
			intentObject.putExtra("playerCount",0);
			intentObject.putExtra("turnsPerRound",AllConstants.TURNS_PER_PLAYER_PER_ROUND_DEFAULT);
			intentObject.putExtra("moreChallengingMode",false);
			setResult(RESULT_CANCELED,intentObject);
	    	finish();
	} // onCancelClick

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the game_table menu resource, which includes the action_help item handled
        // below.
        getMenuInflater().inflate(R.menu.game_table, menu);
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	boolean menuChoiceSuccess = false;
        // Handle item selection
        switch (item.getItemId()) {
        // Opens HelpDisplay with startActivity; success is reported only if the start does not
        // throw ActivityNotFoundException, and otherwise the stack trace is printed and false is
        // returned.
        case R.id.action_help:
        	// go to the help page
            Intent intentObject = new Intent(this, HelpDisplay.class);
            request_Code = AllConstants.HELP_DISPLAY_COMPLETION;
			try {
				startActivity(intentObject);
		    	menuChoiceSuccess = true;
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
	        break;
        default:
        	// Any other item is passed to the superclass, and its answer is returned unchanged.
        	menuChoiceSuccess = super.onOptionsItemSelected(item);
        }
        return menuChoiceSuccess;
    }
    
}
