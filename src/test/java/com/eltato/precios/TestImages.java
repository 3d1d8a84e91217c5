/*
 * Writes PNG test images with ImageIO, either a solid colour or a barcode drawn from a ZXing
 * BitMatrix. Also offers a polling wait that idles Robolectric's main looper, so posted work runs
 * while a test waits.
 */
package com.eltato.precios;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.robolectric.shadows.ShadowLooper;

// Test images written at test time, and a wait that keeps the main looper running.
final class TestImages {
    static File plain(File file, int width, int height) throws Exception {
        // TYPE_INT_RGB has no alpha channel, so the written file is fully opaque.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(40, 120, 200));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ImageIO.write(image, "png", file);
        return file;
    }

    static File barcode(File file, BarcodeFormat format, String text, int width, int height) throws Exception {
        BitMatrix matrix = new MultiFormatWriter().encode(text, format, width, height);
        // The canvas is 40 pixels larger than the matrix on every side, giving a white quiet zone;
        // a 400x200 request yields at least 480x280.
        BufferedImage image = new BufferedImage(matrix.getWidth() + 80, matrix.getHeight() + 80, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                // mx and my map canvas pixels to matrix cells, and anything outside the matrix
                // stays white.
                int mx = x - 40, my = y - 40;
                boolean black = mx >= 0 && my >= 0 && mx < matrix.getWidth() && my < matrix.getHeight() && matrix.get(mx, my);
                image.setRGB(x, y, black ? 0 : 0xFFFFFF);
            }
        }
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Runs the main looper until done answers true, or fails after ten seconds. */
    static void await(Callable<Boolean> done) throws Exception {
        // done is checked first, so a condition that is already true returns without idling. Each
        // later round idles the looper and sleeps 20 ms so background threads can post their
        // results.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
