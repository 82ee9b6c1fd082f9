/*
 * Exercises MainActivity's buttons end to end: each press clicks a view by id and reads back the
 * message of the dialog it produced, and the two image views are read as Bitmaps. Loading must
 * show a 64 by 80 image, and compress followed by decompress must reproduce it exactly in the
 * second view. Pressing compress or decompress first must report the missing input.
 */
package com.nortatec.android.testwsq;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	private MainActivity m_oActivity;

	@Before
	public void setUp()
	{
		m_oActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	// Presses the button and returns the message of the dialog it shows
	private String press(int nButtonId)
	{
		m_oActivity.findViewById(nButtonId).performClick();
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private Bitmap shown(int nImageId)
	{
		// Assumes the view holds a BitmapDrawable; any other drawable makes the cast throw and
		// fails the test.
		return ((BitmapDrawable) ((ImageView) m_oActivity.findViewById(nImageId)).getDrawable()).getBitmap();
	}

	private static int[] pixels(Bitmap oBMP)
	{
		int[] aPixels = new int[oBMP.getWidth() * oBMP.getHeight()];
		// The row stride equals the width, so pixel (x, y) lands at index y*width + x.
		oBMP.getPixels(aPixels, 0, oBMP.getWidth(), 0, 0, oBMP.getWidth(), oBMP.getHeight());
		return aPixels;
	}

	@Test
	public void loadBitmapShowsFinger2()
	{
		assertEquals("TestWSQ", m_oActivity.getTitle().toString());
		assertEquals("Bitmap loaded", press(R.id.btnLoadBitmap));
		assertEquals(64, shown(R.id.imgImage1).getWidth());
		assertEquals(80, shown(R.id.imgImage1).getHeight());
	}

	@Test
	public void compressAndDecompressShowTheSameImage()
	{
		press(R.id.btnLoadBitmap);
		assertEquals("Compress complete", press(R.id.btnCompress));
		assertEquals("Decompress complete", press(R.id.btnDecompress));
		assertArrayEquals(pixels(shown(R.id.imgImage1)), pixels(shown(R.id.imgImage2)));
	}

	@Test
	public void compressAndDecompressBeforeTheirInputSayWhatIsMissing()
	{
		// Nothing has been loaded yet, so neither a bitmap nor compressed data exists.
		assertEquals("Error: received null bitmap", press(R.id.btnCompress));
		assertEquals("Error: received null data", press(R.id.btnDecompress));
	}
}
