package com.jalvonix.NbisUtilities;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.util.Properties;

/**
 * This class provides methods for manipulating wavelet scalar quantization (WSQ) data.
 */
public class WsqUtilities {
    static {
        // Runs once when the class is first used; every native method below depends on this
        // library being present.
        System.loadLibrary("nbisutilitiesjni");
    }

    /**
     * Return properties from WSQ data.
     * 
     * @param data WSQ data to query
     * @return a Properties object with width, height, bpp, resolution, and isLossy keys, or null if 
     * data is not WSQ
     */
    public static Properties getProperties(final byte[] data) {
        if (data == null) {
            throw new IllegalArgumentException("received null data");
        }

        Properties properties = null;
        // The raw array holds width, height, bits per pixel, resolution and a lossy flag, in that
        // order; null means the data is not WSQ.
        int[] propertiesRaw = getPropertiesNative(data);
        if (propertiesRaw != null) {
            properties = new Properties();
            properties.setProperty("width", Integer.toString(propertiesRaw[0]));
            properties.setProperty("height", Integer.toString(propertiesRaw[1]));
            properties.setProperty("bpp", Integer.toString(propertiesRaw[2]));
            properties.setProperty("resolution", Integer.toString(propertiesRaw[3]));
            properties.setProperty("isLossy", Boolean.toString(propertiesRaw[4] != 0));
        }

        return properties;
    }

    /**
     * Expand WSQ data to its grayscale 8-bits-per-pixel image.
     * 
     * @param data WSQ data to expand
     * @return expanded image, or null if data was not 8-bits-per-pixel WSQ
     */
    public static Bitmap expand(final byte[] data) {
        if (data == null) {
            throw new IllegalArgumentException("received null data");
        }

        Bitmap image = null;

        Properties properties = getProperties(data);
        // Only 8-bit data is expanded; any other depth returns null rather than throwing.
        if (properties != null && Integer.parseInt(properties.getProperty("bpp")) == 8) {
            byte[] dataExpanded = expandNative(data);
            if (dataExpanded != null) {
                int width = Integer.parseInt(properties.getProperty("width"));
                int height = Integer.parseInt(properties.getProperty("height"));

                // Four bytes per output pixel, so a 500 x 400 image needs 800,000 bytes.
                byte[] bitmapBuffer = new byte[width * height * 4];
                for (int y = 0; y < height; ++y) {
                    for (int x = 0; x < width; ++x) {
                        // gray value into every color channel
                        byte b = dataExpanded[(y * width) + x];
                        bitmapBuffer[((y * width) + x) * 4 + 2] = b;
                        bitmapBuffer[((y * width) + x) * 4 + 1] = b;
                        bitmapBuffer[((y * width) + x) * 4]  = b;
                        // The three color bytes are equal, so their order does not matter, but
                        // alpha must be 0xFF or the image is transparent.
                        bitmapBuffer[((y * width) + x) * 4 + 3] = (byte)0xFF; // A
                    }
                }

                image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                image.copyPixelsFromBuffer(ByteBuffer.wrap(bitmapBuffer));
            }
        }

        return image;
    }

    /**
     * Compress grayscale 8-bits-per-pixel image to WSQ data.
     * 
     * @param image grayscale 8-bits-per-pixel image to compress
     * @param bitrate desired bits/pixel
     * @return compressed data
     */
    public static byte[] compress(final Bitmap image, final float bitrate) {
        if (image == null) {
            throw new IllegalArgumentException("received null bitmap");
        }
        // The upper bound of 8 matches the 8-bit grayscale input.
        if (bitrate <= 0 || bitrate > 8) {
            throw new IllegalArgumentException("received invalid bitrate");
        }

        int width = image.getWidth();
        int height = image.getHeight();
        // One byte per pixel in row-major order, e.g. 400 x 300 gives 120,000 bytes.
        byte[] data = new byte[width * height];
        
        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                int pixel = image.getPixel(x, y);
                // For a gray image all color channels are equal, so blue equals the gray level;
                // red and green of a color image are dropped.
                data[(y * width) + x] = (byte)pixel; // keeps the low (blue) byte of the ARGB pixel
            }
        }
        
        return compressNative(data, width, height, bitrate);
    }

    private static native int[] getPropertiesNative(final byte[] data);
    private static native byte[] expandNative(final byte[] data);
    private static native byte[] compressNative(final byte[] data, int width, int height, float bitrate);
}
