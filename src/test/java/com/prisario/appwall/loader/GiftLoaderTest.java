/*
 * Checks the gift loading path under Robolectric, end to end. AppWallManager.init fetches the gift
 * list over HTTP from the local file server, and the test checks what GiftPrefs and GiftDatabase
 * saved. It then drives a GiftLoader directly. That loader's listener appends each result to one
 * list, so each Wait.until on the list's size keeps the asynchronous remote and local loads in
 * order.
 */
package com.prisario.appwall.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.prisario.appwall.AppWallManager;
import com.prisario.appwall.AppWallRequestParams;
import com.prisario.appwall.AppWallSettings;
import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.Wait;
import com.prisario.appwall.migration.GiftDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import appwall.server.AppWallServer;

@RunWith(RobolectricTestRunner.class)
public class GiftLoaderTest {

	private static final List<String> SHOWN = Arrays.asList("com.example.tower", "com.example.garden", "com.example.chess");

	/**
	 * Keeps list order, so the assertions check the order of the gifts as well as which packages
	 * they are.
	 */
	private static List<String> packages(List<GiftEntity> gifts) {
		List<String> names = new ArrayList<>();
		for (GiftEntity gift : gifts) {
			names.add(gift.getPackageName());
		}
		return names;
	}

	@Test
	public void remoteThenLocal() throws Exception {
		AppWallServer.start();
		Application app = RuntimeEnvironment.getApplication();
		AppWallManager manager = AppWallManager.getInstance();
		// Empties the singleton's gifts first, so the wait below can only end once this init has
		// loaded new ones.
		manager.getGiftData().replaceGifts(new ArrayList<GiftEntity>());
		// no version yet: the local load gives nothing, then the remote one reads list.xml from the
		// mirror (the https primary is refused) and the gift list from the primary host
		manager.init(app, new AppWallSettings());
		Wait.until(() -> !manager.getGiftData().getGifts().isEmpty());
		assertEquals(SHOWN, packages(manager.getGiftData().getGifts()));
		assertEquals("1", GiftPrefs.getVersion());
		// 86400000 ms is one day.
		assertEquals(86400000L, GiftPrefs.getInterval(0));
		assertEquals("http://primary.example/data/gifts.json", GiftPrefs.getLastUrl());
		assertEquals(SHOWN, packages(GiftDatabase.getInstance().queryGifts(app, "1")));

		List<List<GiftEntity>> results = new ArrayList<>();
		GiftLoader loader = new GiftLoader(new LoadListener() {
			public void onLoadStart(int mode) {
			}

			public void onLoadFinished(int mode, List<GiftEntity> gifts) {
				results.add(gifts);
			}
		});
		// the same version again: no new list
		loader.loadRemote(app, new AppWallRequestParams());
		Wait.until(() -> results.size() == 1);
		// Null, unlike the empty list returned further on, is how the listener hears that the
		// remote load brought no new list.
		assertNull(results.get(0));
		// local: the gifts of the saved version, in index order
		loader.loadLocal(app, new AppWallRequestParams());
		Wait.until(() -> results.size() == 2);
		assertEquals(SHOWN, packages(results.get(1)));
		// No gifts are stored under version "0", so the local load returns an empty list rather
		// than null.
		GiftPrefs.saveVersion("0");
		loader.loadLocal(app, new AppWallRequestParams());
		Wait.until(() -> results.size() == 3);
		assertTrue(results.get(2).isEmpty());
	}
}
