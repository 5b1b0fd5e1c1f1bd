/*
 * Robolectric tests of the smaller screens: the extras ParameterConfiguration takes in and
 * returns, the text of the help screen, the OK result of WaitForAcknowledgement, and what DrawView
 * paints onto a bitmap. Each activity is built and set up, clicked, and then checked through its
 * shadow's result code and result intent.
 */
package com.pelvorio.partypacer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

// The ParameterConfiguration, HelpDisplay and WaitForAcknowledgement screens, and the DrawView.
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private ParameterConfiguration startParameters(Intent intent) {
		return Robolectric.buildActivity(ParameterConfiguration.class, intent).setup().get();
	}

	@Test
	public void parameterConfigurationShowsIncomingExtras() {
		ParameterConfiguration activity = startParameters(new Intent().putExtra("turnsPerRound", 4).putExtra("moreChallengingMode", true));
		assertEquals("4", ((EditText) activity.findViewById(R.id.TurnsPerRound)).getText().toString());
		assertTrue(((RadioButton) activity.findViewById(R.id.MoreChallengingRadioButton)).isChecked());
		assertFalse(((RadioButton) activity.findViewById(R.id.LessChallengingRadioButton)).isChecked());
	}

	@Test
	public void parameterConfigurationReturnsTypedTurnsAndCheckedMode() {
		// Starting with the more challenging mode checked means the click on the less challenging
		// button shows that the two radio buttons exclude each other.
		ParameterConfiguration activity = startParameters(new Intent().putExtra("moreChallengingMode", true));
		((EditText) activity.findViewById(R.id.TurnsPerRound)).setText("7");
		activity.findViewById(R.id.LessChallengingRadioButton).performClick();
		assertFalse(((RadioButton) activity.findViewById(R.id.MoreChallengingRadioButton)).isChecked());
		activity.findViewById(R.id.Return).performClick();

		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals(7, result.getIntExtra("turnsPerRound", -1));
		assertFalse(result.getBooleanExtra("moreChallengingMode", true));
	}

	@Test
	public void parameterConfigurationSendsTwoForAnEmptyField() {
		// An empty turns field makes the screen return 2 instead of the incoming 5.
		ParameterConfiguration activity = startParameters(new Intent().putExtra("turnsPerRound", 5));
		((EditText) activity.findViewById(R.id.TurnsPerRound)).setText("");
		activity.findViewById(R.id.MoreChallengingRadioButton).performClick();
		activity.findViewById(R.id.Return).performClick();
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals(2, result.getIntExtra("turnsPerRound", -1));
		assertTrue(result.getBooleanExtra("moreChallengingMode", false));
	}

	@Test
	public void helpDisplayShowsTitleRulesAndLegendAndReturns() {
		HelpDisplay activity = Robolectric.buildActivity(HelpDisplay.class).setup().get();
		String text = ((TextView) activity.findViewById(R.id.HelpText)).getText().toString();
		// Passing the text as the message makes a failure print the whole help text.
		assertTrue(text, text.startsWith("Party Pacer v1.0\n\n"));
		assertTrue(text.contains(" 6 seconds"));
		for (String label : new String[] { "No status determined", "Sober", "Light buzz", "Heavy buzz", "Drunk" }) {
			// Each legend label must stand on its own line after eight spaces of indent.
			assertTrue(label, text.contains("\n        " + label + "\n"));
		}
		activity.findViewById(R.id.Return).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void waitForAcknowledgementReturnsOk() {
		WaitForAcknowledgement activity = Robolectric.buildActivity(WaitForAcknowledgement.class).setup().get();
		activity.findViewById(R.id.Return).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void drawViewDrawsAnXOverItsSquare() {
		Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		new DrawView(RuntimeEnvironment.getApplication()).onDraw(new Canvas(bitmap));
		// Both diagonals of the square from 0 to 120 must be opaque black; for i = 10 that is
		// (10,10) and (110,10).
		for (int i = 10; i <= 110; i += 10) {
			assertEquals(0xFF000000, bitmap.getPixel(i, i));
			assertEquals(0xFF000000, bitmap.getPixel(120 - i, i));
		}
		// (60,10) lies between the two lines, so it stays transparent, which is 0.
		assertEquals(0, bitmap.getPixel(60, 10));
		for (int x = 0; x < 200; x++) {
			for (int y = 0; y < 200; y++) {
				// Nothing may be drawn beyond 125 in either direction, so the drawing stays in the
				// top-left corner of the 200 by 200 bitmap.
				if (x > 125 || y > 125) {
					assertEquals(0, bitmap.getPixel(x, y));
				}
			}
		}
	}
}
