/*
 * Tests the timetable and system screens, which fetch a title and an image name from
 * get_emploi.php or get_systeme.php and then load that image from the matching images folder on
 * LocalServer. It checks the query each screen sends, that the image is shown with a real height,
 * and that the back menu item closes the screen. It also covers saving the image to storage and
 * the handling of an entry with no image, a cut reply and a reply with no list.
 */
package com.lanvelix.phone;

import static com.lanvelix.phone.LocalServer.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvelix.terd.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScheduleSystemTest {

	final LocalServer server = LocalServer.start();

	static final String EMPLOI = "/~app/phones/get_emploi.php";

	static final String SYSTEME = "/~app/phones/get_systeme.php";

	private get_emploi openSchedule() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), get_emploi.class)
				.putExtra("semestre", "S3").putExtra("code", "SMI");
		return Robolectric.buildActivity(get_emploi.class, intent).setup().get();
	}

	private get_systeme openSystem() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), get_systeme.class).putExtra("code", "SMI");
		return Robolectric.buildActivity(get_systeme.class, intent).setup().get();
	}

	/**
	 * Waits until the image view has a drawable, then checks the title and a positive height. It
	 * finally taps the back_nav menu item, which must finish the screen.
	 */
	private void assertShown(Activity screen, int title, int image, String expected) throws Exception {
		ImageView imageView = screen.findViewById(image);
		waitFor(() -> imageView.getDrawable() != null);
		assertEquals(expected, ((TextView) screen.findViewById(title)).getText().toString());
		assertNotNull(imageView.getDrawable());
		assertTrue(imageView.getHeight() > 0);
		shadowOf(screen).clickMenuItem(R.id.back_nav);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void timetableShowsTheSemestersTitleAndImage() throws Exception {
		server.reply(EMPLOI, "{\"emploi\":[{\"Titre\":\"Emploi S3\",\"Image\":\"e.png\"}]}");
		// The PNG goes straight into replies as raw bytes because reply only takes strings, which
		// it encodes as UTF-8. The path joins images/emplois with the Image name from the JSON.
		server.replies.put("/~app/phones/images/emplois/e.png", LocalServer.image());
		get_emploi schedule = openSchedule();
		assertShown(schedule, R.id.titre_emploi, R.id.image_emploi, "Emploi S3");
		assertEquals(EMPLOI + "?semestre=S3&code=SMI ", server.request(EMPLOI));
	}

	@Test
	public void systemShowsTheFilieresTitleAndImage() throws Exception {
		server.reply(SYSTEME, "{\"systeme\":[{\"Titre\":\"Syst\\u00e8me SMI\",\"Image\":\"s.png\"}]}");
		server.replies.put("/~app/phones/images/systeme/s.png", LocalServer.image());
		get_systeme system = openSystem();
		assertShown(system, R.id.titre_systeme, R.id.image_systeme, "Syst\u00e8me SMI");
		assertEquals(SYSTEME + "?code=SMI ", server.request(SYSTEME));
	}

	@Test
	public void downloadWritesTheServersImage() throws Exception {
		server.reply(EMPLOI, "{\"emploi\":[{\"Titre\":\"Emploi S3\",\"Image\":\"download_test.png\"}]}");
		server.replies.put("/~app/phones/images/emplois/download_test.png", LocalServer.image());
		get_emploi schedule = openSchedule();
		// Waits for the image fetch so the screen has finished loading before the download starts.
		// Any earlier file is deleted so the comparison reads only this run's copy.
		waitFor(() -> server.request("/~app/phones/images/emplois/download_test.png") != null);
		File saved = new File("/sdcard/FLDM/download_test.png");
		saved.delete();

		schedule.findViewById(R.id.btnProgressBar).performClick();
		waitFor(() -> !schedule.progressDialog.isShowing());
		// The saved file must match the served PNG byte for byte. It is then deleted again.
		assertArrayEquals(LocalServer.image(), Files.readAllBytes(saved.toPath()));
		saved.delete();
	}

	@Test
	public void entryWithoutImageShowsItsTitleAndTheErrorButton() throws Exception {
		server.reply(EMPLOI, "{\"emploi\":[{\"Titre\":\"Emploi S3\"}]}");
		server.reply(SYSTEME, "{\"systeme\":[{\"Titre\":\"Syst\\u00e8me SMI\"}]}");
		get_emploi schedule = openSchedule();
		get_systeme system = openSystem();
		waitFor(() -> !schedule.progressDialog.isShowing() && !system.progressDialog.isShowing());
		assertEquals("Emploi S3", ((TextView) schedule.findViewById(R.id.titre_emploi)).getText().toString());
		assertEquals("Syst\u00e8me SMI", ((TextView) system.findViewById(R.id.titre_systeme)).getText().toString());
		// Without an Image field the title is still shown, both error buttons become visible and
		// neither screen closes.
		assertEquals(View.VISIBLE, schedule.findViewById(R.id.btnErreur).getVisibility());
		assertEquals(View.VISIBLE, system.findViewById(R.id.btnErreur_systeme).getVisibility());
		assertFalse(schedule.isFinishing() || system.isFinishing());
	}

	@Test
	public void cutReplyIsReportedAndClosesTheDialog() throws Exception {
		server.reply(EMPLOI, "{\"emploi\":[]}");
		server.reply(SYSTEME, "{\"systeme\":[]}");
		// Both lists are empty and one byte short, so the failure comes from the read rather than
		// from missing data. Each screen must hide its dialog and show a toast starting with
		// Error....
		server.truncated.add(EMPLOI);
		server.truncated.add(SYSTEME);
		get_emploi schedule = openSchedule();
		waitFor(() -> !schedule.progressDialog.isShowing());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error..."));
		// Toasts are reset between the two screens so the second check cannot pass on the first
		// screen's message.
		ShadowToast.reset();
		get_systeme system = openSystem();
		waitFor(() -> !system.progressDialog.isShowing());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error..."));
	}

	@Test
	public void replyWithoutTimetableClosesTheScreen() throws Exception {
		// A reply with no emploi list must close the screen with the connection toast rather than
		// the Error... one.
		server.reply(EMPLOI, "{\"erreur\":\"aucun emploi\"}");
		get_emploi schedule = openSchedule();
		waitFor(schedule::isFinishing);
		assertEquals("Impossible de se connecter au serveur", ShadowToast.getTextOfLatestToast());
	}
}
