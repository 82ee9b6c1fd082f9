/*
 * A test screen that runs one image through a WSQ round trip with three button handlers. The
 * handlers share state through fields and must be used in order: load, compress, decompress. Load
 * decodes a raw resource into m_oBMP1 and shows it in the first view. Compress turns that bitmap
 * into m_oWSQ at 2 bits per pixel. Decompress expands m_oWSQ into m_oBMP2 and shows it in the
 * second view. Each handler catches any exception and reports its message in an info dialog.
 */
package com.nortatec.android.testwsq;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jalvonix.NbisUtilities.WsqUtilities;

import org.apache.commons.io.IOUtils;

import java.io.InputStream;

public class MainActivity extends Activity
{
	private ImageView m_imgImage1;
	private ImageView m_imgImage2;
	/**
	 * Input for compress; it stays null until a load succeeds, so compressing first reports
	 * "received null bitmap".
	 */
	private Bitmap m_oBMP1;
	private Bitmap m_oBMP2;
	/**
	 * Compressed bytes; they stay null until compress runs, so expanding first reports "received
	 * null data".
	 */
	private byte[] m_oWSQ;
	/**
	 * The activity serves as its own context for resource access.
	 */
	private Context m_oCurrentContext = this;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		m_imgImage1 = findViewById(R.id.imgImage1);
		m_imgImage2 = findViewById(R.id.imgImage2);
		
	}

	public void btnLoadBitmap_Click( View view )
	{
		// try-with-resources closes the raw stream even when decoding fails.
		try (InputStream oStream = m_oCurrentContext.getResources().openRawResource(R.raw.finger2))
		{
			// Load BMP from resource folder
			byte[] oImage = IOUtils.toByteArray(oStream);

			// Now create bitmap from byte[] for display
			BitmapFactory.Options oOptions = new BitmapFactory.Options(); 
			// decodeByteArray returns null for undecodable bytes, which leaves compress to report
			// the error.
			m_oBMP1 = BitmapFactory.decodeByteArray(oImage, 0, oImage.length, oOptions);
			m_imgImage1.setImageBitmap(m_oBMP1);
			m_imgImage1.setScaleType(ImageView.ScaleType.FIT_CENTER);
			Alert.showInfo(this,
					       getResources().getString(R.string.app_name), "Bitmap loaded");
		}
		catch (Exception e)
		{
			Alert.showInfo(this,
				           getResources().getString(R.string.app_name), "Error: %s", e.getMessage());
		}
	}

    public void btnCompress_Click( View view )
    {
		try
		{
			// A bitrate of 2.0 lies inside the (0, 8] range that compress accepts. Compress keeps
			// only the low byte of each pixel, so it suits grayscale input.
			m_oWSQ = WsqUtilities.compress(m_oBMP1, 2.0f);
			Alert.showInfo(this,
				           getResources().getString(R.string.app_name), "Compress complete");
		}
		catch (Exception e)
		{
			Alert.showInfo(this,
	                       getResources().getString(R.string.app_name), "Error: %s", e.getMessage());
		}
    }

    public void btnDecompress_Click( View view )
    {
		try
		{
	        // expand returns null for data that is not 8-bit WSQ, which leaves the second view
	        // empty.
	        m_oBMP2 = WsqUtilities.expand(m_oWSQ);
	        m_imgImage2.setImageBitmap(m_oBMP2);
	        m_imgImage2.setScaleType(ImageView.ScaleType.FIT_CENTER);
	        Alert.showInfo(this,
		                   getResources().getString(R.string.app_name), "Decompress complete");
		}
		catch (Exception e)
		{
			Alert.showInfo(this,
		                   getResources().getString(R.string.app_name), "Error: %s", e.getMessage());
		}
    }
}
