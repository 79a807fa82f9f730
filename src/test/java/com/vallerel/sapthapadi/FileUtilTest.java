/*
 * Checks FileUtil's resize and sampled decode on real PNG files made by Screens.image, reading
 * sizes and type back with a bounds-only decode.
 */
package com.vallerel.sapthapadi;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {
	
	@Test
	public void resizeKeepsRatioInTheNamedFormat() throws Exception {
		String from = Screens.image("wide.png", 1000, 400).getPath();
		// These folders do not exist yet, so the resize must create them.
		String to = Files.createTempDirectory("copies") + "/new/folder/wide.jpg";
		FileUtil.resizeBitmapFileRetainRatio(from, to, 800);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(to, options);
		// The scale is 800/1000 = 0.8, so 1000 by 400 becomes 800 by 320, and the .jpg name picks
		// JPEG.
		assertEquals(800, options.outWidth);
		assertEquals(320, options.outHeight);
		assertEquals("image/jpeg", options.outMimeType);
	}
	
	@Test
	public void sampledDecodeHalvesWhileBothSidesStayAsLargeAsAsked() throws Exception {
		String path = Screens.image("big.png", 2100, 1600).getPath();
		// Sample size 2 gives 1050 by 800, both still at least 1024 by 700. Size 4 would give a
		// width of 525, so the loop stops at 2.
		Bitmap bitmap = FileUtil.decodeSampleBitmapFromPath(path, 1024, 700);
		assertEquals(1050, bitmap.getWidth());
		assertEquals(800, bitmap.getHeight());
		// When 900 is asked, 1600/2 = 800 falls short, so no sampling is done.
		assertEquals(2100, FileUtil.decodeSampleBitmapFromPath(path, 1024, 900).getWidth());
	}
}
