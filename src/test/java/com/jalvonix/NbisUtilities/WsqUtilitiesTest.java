/*
 * Checks the WSQ round trip on Robolectric Bitmaps: a gray gradient is compressed, its header is
 * read back through getProperties, then it is expanded and compared pixel by pixel. The other
 * tests fix the failure contract: bytes that are not WSQ give null, while a null array or an
 * out-of-range bitrate throws IllegalArgumentException.
 */
package com.jalvonix.NbisUtilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WsqUtilitiesTest {
    /**
     * Builds a gray ramp with equal red, green and blue in every pixel. For the 6 by 5 image the
     * brightest value is 5*40 + 4*7 = 228, which stays inside the 0 to 255 channel range.
     */
    private static Bitmap gradient(int width, int height) {
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                int gray = x * 40 + y * 7;
                image.setPixel(x, y, Color.rgb(gray, gray, gray));
            }
        }
        return image;
    }

    @Test
    public void grayImageComesBackPixelForPixel() {
        Bitmap image = gradient(6, 5);
        byte[] data = WsqUtilities.compress(image, 2.0f);

        Properties properties = WsqUtilities.getProperties(data);
        assertEquals("6", properties.getProperty("width"));
        assertEquals("5", properties.getProperty("height"));
        assertEquals("8", properties.getProperty("bpp"));
        assertEquals("-1", properties.getProperty("resolution"));
        assertEquals("false", properties.getProperty("isLossy"));

        Bitmap expanded = WsqUtilities.expand(data);
        for (int y = 0; y < 5; ++y) {
            for (int x = 0; x < 6; ++x) {
                // Exact equality is required here, which matches the isLossy value of false read
                // from the header.
                assertEquals(image.getPixel(x, y), expanded.getPixel(x, y));
            }
        }
    }

    @Test
    public void dataThatIsNotWsqGivesNull() {
        byte[] notWsq = "not a WSQ image".getBytes();
        assertNull(WsqUtilities.getProperties(notWsq));
        assertNull(WsqUtilities.expand(notWsq));
        assertThrows(IllegalArgumentException.class, () -> WsqUtilities.getProperties(null));
    }

    @Test
    public void bitrateOutsideZeroToEightIsRefused() {
        Bitmap image = gradient(2, 2);
        assertThrows(IllegalArgumentException.class, () -> WsqUtilities.compress(image, 0f));
        assertThrows(IllegalArgumentException.class, () -> WsqUtilities.compress(image, 8.5f));
    }
}
