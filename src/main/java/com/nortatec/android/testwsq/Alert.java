/*
 * Builds and shows modal alert dialogs. The two showInfo overloads differ only in taking an
 * Activity or a Context, and their OK button just dismisses the dialog. showAlert instead finishes
 * the given activity when the dialog is closed or cancelled. In every method, msg is a
 * String.format pattern filled from args.
 */
package com.nortatec.android.testwsq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

// Simple routines to display messages to user
public class Alert
{
	// Should be called from UI thread
	public static void showInfo(final Activity activity, final String title, final String msg, final Object... args)
	{
		AlertDialog.Builder adb = new AlertDialog.Builder(activity);
	    // A null msg or a stray % sign makes String.format throw here.
	    adb.setMessage(String.format(msg,args));
	    adb.setTitle(title);
	    // Passing a null listener makes OK only dismiss the dialog.
	    adb.setPositiveButton("OK", null);
	    adb.setCancelable(true);
	    adb.create().show();
	}
	// Should be called from UI thread
	public static void showInfo(final Context context, final String title, final String msg, final Object... args)
	{
		// This is the same dialog as the Activity overload, for callers that hold only a Context.
		AlertDialog.Builder adb = new AlertDialog.Builder(context);
	    adb.setMessage(String.format(msg,args));
	    adb.setTitle(title);
	    adb.setPositiveButton("OK", null);
	    adb.setCancelable(true);
	    adb.create().show();
	}

	
	// Should be called from UI thread
	public static void showAlert(final Activity activity, String title, String msg, Object... args)
	{
		AlertDialog.Builder adb = new AlertDialog.Builder(activity);
		
		String txt;
		// A null msg shows an empty message rather than making String.format throw.
		if(msg == null)
		{
			txt = "";
		}
		else
		{
			txt = String.format(msg, args);
		}
	    adb.setMessage(txt).setTitle(title);

	    adb.setPositiveButton("Close", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Closing the dialog ends the whole activity.
				activity.finish();
			}
	    });
	    
	    // Must intercept back button to exit activity
	    adb.setOnCancelListener(new DialogInterface.OnCancelListener()
	    {
			// The back button cancels the dialog, so finishing here makes back also close the
			// activity.
			public void onCancel(DialogInterface dialog) {
				activity.finish();
			}
	    });
	    
	    adb.create().show();
	}
}
