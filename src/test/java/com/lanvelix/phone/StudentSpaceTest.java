/*
 * Robolectric tests for the student space. A LocalServer serves a canned reply for each path and
 * counts the requests it gets. typeLogin drives the login form and waits until it either starts
 * another screen or shows a toast. openSpace saves a session first, so espace_etudiants opens
 * without sending the user back to login. The tests check each button's target screen and extras,
 * one notification per important activity, that tapping a notification opens details_activites,
 * and that the space hands control back to login when there is no session or Back is pressed.
 */
package com.lanvelix.phone;

import static com.lanvelix.phone.LocalServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvelix.terd.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StudentSpaceTest {

	/**
	 * JUnit makes a new instance for each test method, so every test starts its own server with no
	 * replies and zero counts.
	 */
	final LocalServer server = LocalServer.start();

	static final String LOGIN = "/~portal/phones/authentfication.php";

	static final String IMPORTANT = "/~campus/phones/get_important_activites.php";

	static final String ACTIVITIES = """
			{"Activites":[
			 {"RowId":"2","Titre":"Examens","Resume":"Calendrier","Image":"","DateCreation":"2026-12-01","Contexte":"Les examens"},
			 {"RowId":"1","Titre":"Int\\u00e9gration","Resume":"Accueil","Image":"a.png","DateCreation":"2026-09-15","Contexte":"Bienvenue"}]}""";

	/** Whether the last login's request reached the server while the UI thread ran nothing. */
	boolean sentOffTheUiThread;

	/**
	 * The current toast is checked while polling, so callers must call ShadowToast.reset() between
	 * logins, or an old toast ends the wait at once.
	 */
	private MainActivity typeLogin(String cne, String password) throws InterruptedException {
		// setup() runs create, start and resume, so the form is live before the fields are filled.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.loginField)).setText(cne);
		((EditText) activity.findViewById(R.id.passwordField)).setText(password);
		long before = server.count(LOGIN);
		activity.findViewById(R.id.btnLogin).performClick();
		// Polls up to 150 times at 20 ms, about 3 s. It stops as soon as the server counts a new
		// login request or a toast appears.
		for (int i = 0; i < 150 && server.count(LOGIN) == before && ShadowToast.getLatestToast() == null; i++)
			Thread.sleep(20);
		// The test thread is the Robolectric UI thread and only sleeps above, so a request counted
		// by now must have been sent from another thread.
		sentOffTheUiThread = server.count(LOGIN) > before;
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
		return activity;
	}

	/**
	 * The session fields follow the same order as the login reply in the first test, so both
	 * routes show the same student.
	 */
	static ActivityController<espace_etudiants> openSpace() {
		new SessionManager(RuntimeEnvironment.getApplication()).saveUser("Salma Idrissi", "R130045678",
				"Sciences Math\u00e9matiques", "S3", "SMI");
		return Robolectric.buildActivity(espace_etudiants.class).setup();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void loginOpensTheSpaceWithTheStudentAndItsScreens() throws Exception {
		// The reply is split on "~": status 1, name, CNE, filière, semester and code. The
		// assertions below expect each field on the space or in an extra.
		server.reply(LOGIN, "1~Salma Idrissi~R130045678~Sciences Math\u00e9matiques~S3~SMI");
		MainActivity login = typeLogin("R130045678", "secret");

		assertTrue(sentOffTheUiThread);
		// Pins the exact path and query the server recorded for the typed CNE and password.
		assertEquals("/~portal/phones/authentfication.php? login=R130045678&password=secret", server.request(LOGIN));
		Intent started = shadowOf(login).getNextStartedActivity();
		assertEquals(espace_etudiants.class.getName(), started.getComponent().getClassName());
		// Builds the space from the started intent, as Android would, rather than through
		// openSpace.
		ActivityController<espace_etudiants> controller = Robolectric.buildActivity(espace_etudiants.class, started).setup();
		espace_etudiants space = controller.get();
		assertEquals("Etudiant(e) :Salma Idrissi", text(space, R.id.nom_prenom));
		assertEquals("CNE : R130045678", text(space, R.id.cne_espace));
		assertEquals("Fili\u00e8re : Sciences Math\u00e9matiques", text(space, R.id.filiere));
		assertEquals("Semestre : S3", text(space, R.id.semestre));

		space.findViewById(R.id.Btn_services).performClick();
		Intent emploi = shadowOf(space).getNextStartedActivity();
		assertEquals(get_emploi.class.getName(), emploi.getComponent().getClassName());
		assertEquals("S3", emploi.getStringExtra("semestre"));
		assertEquals("SMI", emploi.getStringExtra("code"));
		space.findViewById(R.id.button_nv_systeme).performClick();
		// This button must pass on the same code as Btn_services, SMI in this case.
		assertEquals("SMI", shadowOf(space).getNextStartedActivity().getStringExtra("code"));
		// buttons and screens are parallel arrays; entry i of buttons must open entry i of
		// screens.
		int[] buttons = { R.id.btn_notes, R.id.Btn_matieres, R.id.button_afficher_clients };
		Class<?>[] screens = { AllAnnee.class, AllAnneeMatiers.class, AllActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			space.findViewById(buttons[i]).performClick();
			Intent intent = shadowOf(space).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
		}
		int[] items = { R.id.copyLink, R.id.apropos, R.id.actualite };
		Class<?>[] menuScreens = { AllAnnee.class, a_propos_class.class, Pageface.class };
		for (int i = 0; i < items.length; i++) {
			shadowOf(space).clickMenuItem(items[i]);
			assertEquals(menuScreens[i].getName(), shadowOf(space).getNextStartedActivity().getComponent().getClassName());
		}
		controller.destroy();
	}

	@Test
	public void loginRefusesEmptyFieldsWrongPasswordsAndNoServer() throws Exception {
		// A blank password never reaches the server. That is why the request recorded for LOGIN is
		// still null.
		typeLogin("R130045678", " ");
		assertEquals("CNE ou mot de passe non valideR130045678", ShadowToast.getTextOfLatestToast());
		assertEquals(null, server.request(LOGIN));

		ShadowToast.reset();
		// A status of 0 must give the "Incorrecte" toast and start no screen.
		server.reply(LOGIN, "0~Compte inconnu");
		MainActivity wrong = typeLogin("R130045678", "faux");
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Incorrecte"));
		assertEquals(null, shadowOf(wrong).getNextStartedActivity());

		ShadowToast.reset();
		// With a null reply, the login must end in the connection-failure toast.
		server.reply(LOGIN, null);
		typeLogin("R130045678", "secret");
		assertEquals("Impossible de se connecter au serveur", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void importantActivitiesAreNotifiedOnceAndOpenTheirDetails() throws Exception {
		server.reply(IMPORTANT, ACTIVITIES);
		server.replies.put("/~campus/phones/images/activites/a.png", LocalServer.image());
		int[] resumed = { 0 };
		// Counts resumes of every activity so the test can prove onResume ran twice before
		// checking the notifications.
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityResumed(Activity activity) { resumed[0]++; }
			public void onActivityCreated(Activity activity, Bundle state) {}
			public void onActivityStarted(Activity activity) {}
			public void onActivityPaused(Activity activity) {}
			public void onActivityStopped(Activity activity) {}
			public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
			public void onActivityDestroyed(Activity activity) {}
		});
		// Pausing and resuming again is the case where activities could be fetched or notified
		// twice. The assertions below expect one fetch and two notifications.
		ActivityController<espace_etudiants> controller = openSpace().pause().resume();
		espace_etudiants space = controller.get();
		assertEquals(2, resumed[0]);
		NotificationManager manager = (NotificationManager) space.getSystemService(Context.NOTIFICATION_SERVICE);

		waitFor(25, () -> shadowOf(manager).getAllNotifications().size() == 2);
		// Gives a second IMPORTANT request the chance to arrive; the next line asserts that none
		// did.
		waitFor(1, () -> server.count(IMPORTANT) > 1);
		assertEquals(1, server.count(IMPORTANT));
		// Adds a third entry, RowId 3, before the closing "]}", with only a title. An explicit
		// load must then add its notification.
		server.reply(IMPORTANT, ACTIVITIES.replace("]}", ",{\"RowId\":\"3\",\"Titre\":\"IA\"}]}"));
		space.loadActivities();
		waitFor(() -> shadowOf(manager).getAllNotifications().size() == 3);
		List<Notification> notifications = shadowOf(manager).getAllNotifications();
		assertEquals(3, notifications.size());

		details_activites details = tap(notifications, "Int\u00e9gration");
		WebView page = details.findViewById(R.id.contexte_activites);
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Bienvenue"));
		ImageView image = details.findViewById(R.id.fullimage);
		waitFor(() -> image.getDrawable() != null);
		assertNotNull(image.getDrawable());

		Throwable[] thrown = { null };
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// Examens has an empty Image. Any uncaught exception on any thread while it opens is
		// captured here, and the handler is restored in finally so later tests keep the default.
		Thread.setDefaultUncaughtExceptionHandler((thread, error) -> thrown[0] = error);
		try {
			tap(notifications, "Examens");
			waitFor(1, () -> thrown[0] != null);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(handler);
		}
		assertEquals(null, thrown[0]);
		controller.destroy();
	}

	private static details_activites tap(List<Notification> notifications, String title) {
		Notification notification = null;
		for (Notification each : notifications)
			if (each.extras.getCharSequence(Notification.EXTRA_TITLE).toString().equals(title))
				notification = each;
		Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
		details_activites details = Robolectric.buildActivity(details_activites.class, tapped).setup().get();
		assertEquals(title, text(details, R.id.titre_details_activites));
		return details;
	}

	@Test
	public void spaceWithoutLoginReturnsToTheLoginScreen() {
		// No session is saved here, so the space must start MainActivity and finish itself.
		ActivityController<espace_etudiants> controller = Robolectric.buildActivity(espace_etudiants.class).setup();
		assertEquals(MainActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
		assertTrue(controller.get().isFinishing());
		controller.destroy();
	}

	@Test
	public void backLogsOut() {
		// An empty list gives the space's fetch a valid reply that creates no notifications.
		server.reply(IMPORTANT, "{\"Activites\":[]}");
		espace_etudiants space = openSpace().get();
		space.findViewById(R.id.Back).performClick();
		assertFalse(new SessionManager(space).isAuthenticated());
		assertTrue(space.isFinishing());
	}
}
