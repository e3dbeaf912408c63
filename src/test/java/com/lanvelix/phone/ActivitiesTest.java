/*
 * Tests the activities list screen against LocalServer. The screen loads every entry from
 * get_activites.php in server order and keeps its scroll position when it reloads. Tapping an
 * entry passes that entry's fields to the details screen. When the first load fails or is cut
 * short, the screen closes with a toast.
 */
package com.lanvelix.phone;

import static com.lanvelix.phone.LocalServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvelix.terd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {

	final LocalServer server = LocalServer.start();

	static final String ALL = "/~campus/phones/get_activites.php";

	private static String row(ListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsEveryActivityKeepsItsPlaceOnRefreshAndOpensDetails() throws Exception {
		StringBuilder rows = new StringBuilder();
		// Builds twelve entries from 12 down to 1, with a comma before all but the first, so
		// position 0 is entry 12 and position 11 is entry 1. The DateCreation day is 10 + i, so
		// row 0 shows day 22. Only entry 12 has an image name, which the details intent must
		// expand to the server's images/activites path.
		for (int i = 12; i > 0; i--)
			rows.append(i < 12 ? "," : "").append("{\"RowId\":\"" + i + "\",\"Titre\":\"Activit\\u00e9 " + i
					+ "\",\"Resume\":\"R\\u00e9sum\\u00e9 " + i + "\",\"Image\":\"" + (i == 12 ? "a.png" : "")
					+ "\",\"DateCreation\":\"2026-11-" + (10 + i) + "\",\"Contexte\":\"Texte " + i + "\"}");
		server.reply(ALL, "{\"Activites\":[" + rows + "]}");
		AllActivity activity = Robolectric.buildActivity(AllActivity.class).setup().get();
		ListView list = activity.listView;
		waitFor(() -> list.getAdapter() != null);

		assertEquals(12, list.getAdapter().getCount());
		assertEquals("Activit\u00e9 12", row(list, 0, R.id.titresemestres));
		assertEquals("2026-11-22", row(list, 0, R.id.dateactivite));
		assertEquals("R\u00e9sum\u00e9 11", row(list, 1, R.id.resumeactivites));
		assertEquals("Activit\u00e9 1", row(list, 11, R.id.titresemestres));

		list.setSelection(6);
		waitFor(() -> list.getFirstVisiblePosition() == 6);
		// Waits up to 25 seconds for a second request to ALL, meaning the screen reloaded on its
		// own. After that reload the list must still sit at position 6 with all twelve rows.
		waitFor(25, () -> server.count(ALL) == 2 && list.getFirstVisiblePosition() == 6 && !activity.isFinishing());
		assertEquals(2, server.count(ALL));
		assertEquals(6, list.getFirstVisiblePosition());
		assertEquals(12, list.getAdapter().getCount());

		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(details_activites.class.getName(), details.getComponent().getClassName());
		assertEquals("Activit\u00e9 12", details.getStringExtra("Titre"));
		assertEquals("Texte 12", details.getStringExtra("Contexte"));
		assertEquals(server.base + "/~campus/phones/images/activites/a.png", details.getStringExtra("Image"));
	}

	@Test
	public void firstLoadWithoutServerOrWithACutReplyClosesTheList() throws Exception {
		// A null reply makes LocalServer drop the connection. The empty list marked truncated
		// announces one byte more than it sends, so reading it fails. Both cases must end the
		// screen with the same toast.
		for (String reply : new String[] { null, "{\"Activites\":[]}" }) {
			ShadowToast.reset();
			server.reply(ALL, reply);
			if (reply != null)
				server.truncated.add(ALL);
			AllActivity activity = Robolectric.buildActivity(AllActivity.class).setup().get();
			waitFor(activity::isFinishing);
			assertEquals("Impossible de se connecter au serveur", ShadowToast.getTextOfLatestToast());
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void detailsOpenWithoutAnActivity() {
		details_activites details = Robolectric.buildActivity(details_activites.class).setup().get();
		assertFalse(details.isFinishing());
	}
}
