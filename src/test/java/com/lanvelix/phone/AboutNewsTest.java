/*
 * Checks that the about screen and the news screen each start under Robolectric and show exactly
 * one interstitial ad, counted from log lines. The news check compares the WebView's last loaded
 * URL against the base address of the freshly reset LocalServer.
 */
package com.lanvelix.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanvelix.terd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AboutNewsTest {

	final LocalServer server = LocalServer.start();

	/**
	 * Idles the main looper first so queued ad callbacks have run. It then counts InterstitialAd
	 * log messages starting with "interstitial shown" logged so far in the test.
	 */
	private static int interstitialsShown() {
		shadowOf(Looper.getMainLooper()).idle();
		return (int) ShadowLog.getLogsForTag("InterstitialAd").stream().filter(log -> log.msg.startsWith("interstitial shown")).count();
	}

	@Test
	public void aboutShowsItsTextAndOneInterstitial() throws Exception {
		Activity about = Robolectric.buildActivity(a_propos_class.class).setup().get();
		TextView text = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(text.getText().toString().startsWith("Campus : l'application des \u00e9tudiants"));
		assertEquals(1, interstitialsShown());
	}

	@Test
	public void newsPageLoadsTheFacultysPageAndOneInterstitial() throws Exception {
		Activity news = Robolectric.buildActivity(Pageface.class).setup().get();
		WebView page = news.findViewById(R.id.page_actualites);
		assertEquals(server.base + "/~campus/phones/actualites.php", shadowOf(page).getLastLoadedUrl());
		assertEquals(1, interstitialsShown());
	}
}
