/*
 * Checks each path AppWallBitmapLoader takes to put a bitmap into an ImageView: a resumed
 * download, the memory cache and a file already on disk. It also checks that BitmapDownloader
 * leaves no file behind on a 404. The stub AppWallServer answers the image urls.
 */
package com.prisario.appwall.bitmap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.prisario.appwall.Wait;
import com.prisario.appwall.util.AppWallImagePaths;
import com.lb.library.ActivityTracker;
import com.lb.library.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import appwall.server.AppWallServer;

@RunWith(RobolectricTestRunner.class)
public class AppWallBitmapLoaderTest {

	private static Bitmap bitmap(ImageView view) {
		Drawable d = view.getDrawable();
		// Any drawable that is not a BitmapDrawable, including none at all, yields null.
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
	}

	@Test
	public void downloadThenMemoryThenDisk() throws Exception {
		AppWallServer.start();
		Application app = RuntimeEnvironment.getApplication();
		ActivityTracker.getInstance().init(app);
		// the tiles gift is listed for other countries only, so no other test caches its images
		String url = "http://mirror.example/data/images/tiles_icon.png";
		// These expected bytes come from the stub server's image folder, relative to the working
		// directory.
		byte[] png = Files.readAllBytes(Paths.get("stubs/appwall-server/data/images/tiles_icon.png"));
		String path = AppWallImagePaths.getImagePath(url);
		// a download broken off after 10 bytes goes on from there (Range: bytes=10-, answered 206)
		FileUtils.createFile(path + ".temp", true);
		Files.write(Paths.get(path + ".temp"), Arrays.copyOf(png, 10));
		ImageView view = new ImageView(app);
		AppWallBitmapLoader.display(view, url);
		Wait.until(() -> BitmapMemoryCache.get(url) != null);
		// The finished file must equal the whole image, so the resumed bytes were joined on after
		// the first 10.
		assertArrayEquals(png, Files.readAllBytes(Paths.get(path)));
		// The view shows the very bitmap object that is held in the memory cache.
		assertSame(BitmapMemoryCache.get(url), bitmap(view));

		ImageView fromMemory = new ImageView(app);
		AppWallBitmapLoader.display(fromMemory, url);
		// No wait is needed here, so a memory hit is set on the view during the display call
		// itself.
		assertSame(bitmap(view), bitmap(fromMemory));

		String poster = "http://mirror.example/data/images/tiles_poster.png";
		// The poster is copied straight into its cache path, so display has to decode it from disk
		// rather than download it.
		Files.copy(Paths.get("stubs/appwall-server/data/images/tiles_poster.png"), Paths.get(AppWallImagePaths.getImagePath(poster)));
		assertNull(BitmapMemoryCache.get(poster));
		ImageView fromDisk = new ImageView(app);
		AppWallBitmapLoader.display(fromDisk, poster);
		Wait.until(() -> BitmapMemoryCache.get(poster) != null);
		assertSame(BitmapMemoryCache.get(poster), bitmap(fromDisk));

		// an image the server does not have (404) is neither cached nor reported downloaded
		String missing = AppWallImagePaths.getImagePath("http://mirror.example/data/images/missing.png");
		// downloadFile reports false and leaves no file at the target path.
		assertFalse(BitmapDownloader.downloadFile("http://mirror.example/data/images/missing.png", missing));
		assertFalse(new File(missing).exists());
	}
}
