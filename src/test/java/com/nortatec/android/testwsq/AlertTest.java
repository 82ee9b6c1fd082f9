/*
 * Drives Alert's dialogs on a MainActivity built by Robolectric and inspects the latest dialog
 * through its shadow. showInfo is checked for printf-style formatting and for its OK button.
 * showAlert is checked to finish the hosting activity whether the dialog is closed with its button
 * or cancelled.
 */
package com.nortatec.android.testwsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AlertTest
{
	private MainActivity m_oActivity;

	@Before
	public void setUp()
	{
		m_oActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static AlertDialog latest()
	{
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void showInfoFormatsItsMessage()
	{
		Alert.showInfo(m_oActivity, "Title", "%d of %s", 3, "four");
		assertEquals("3 of four", shadowOf(latest()).getMessage().toString());
		assertEquals("OK", latest().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

		// The %% must come out as a single percent sign, and the cast makes the call through a
		// plain Context reference.
		Alert.showInfo((Context) m_oActivity, "Title", "%s%%", 50);
		assertEquals("50%", shadowOf(latest()).getMessage().toString());
	}

	@Test
	public void showAlertCloseEndsTheActivity()
	{
		Alert.showAlert(m_oActivity, "Title", null);
		assertEquals("", shadowOf(latest()).getMessage().toString());
		latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The click delivers its callback through the main looper, so the looper is drained before
		// isFinishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(m_oActivity.isFinishing());
	}

	@Test
	public void showAlertBackEndsTheActivity()
	{
		Alert.showAlert(m_oActivity, "Title", "Failed: %s", "reason");
		assertEquals("Failed: reason", shadowOf(latest()).getMessage().toString());
		latest().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(m_oActivity.isFinishing());
	}
}
