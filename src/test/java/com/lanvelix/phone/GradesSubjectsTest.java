/*
 * Follows the two drill-down paths for a student's results. One goes from years to semesters to
 * module grades, the other from years to server-listed semesters to subjects. Each screen is
 * opened from the intent the previous one started, so extras such as cne carry down the chain, and
 * the query each screen sends is checked. The last test gives every endpoint a reply without its
 * list and expects each screen to close with a toast.
 */
package com.lanvelix.phone;

import static com.lanvelix.phone.LocalServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvelix.terd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GradesSubjectsTest {

	final LocalServer server = LocalServer.start();

	static final String YEARS = "{\"annees\":[{\"Annee\":\"1\"},{\"Annee\":\"2\"}]}";

	/**
	 * Takes extras as alternating names and values, so it expects an even count.
	 */
	private static <T extends Activity> T open(Class<T> screen, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		for (int i = 0; i < extras.length; i += 2)
			intent.putExtra(extras[i], extras[i + 1]);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Waits until an adapter has been set on the screen's list, which the tests treat as the end
	 * of loading.
	 */
	private static ListView list(Activity screen) throws InterruptedException {
		ListView list = screen.findViewById(android.R.id.list);
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	private static TextView cell(ListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return (TextView) row.findViewById(id);
	}

	/** Taps the row and opens the screen that it started. */
	private static <T extends Activity> T tap(Activity screen, ListView list, int position, Class<T> next) {
		// Passes position as both the position and the id of the click.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(next.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(next, intent).setup().get();
	}

	@Test
	public void gradesGoFromYearsToSemestersToModules() throws Exception {
		server.reply("/~app/phones/get_annees.php", YEARS);
		server.reply("/~app/phones/get_notes.php", """
				{"modules":[{"Codemodule":"M31","Moyenne":"15.25","Valider":"V","E1":"16.00","M1":"BD","E2":"14.50","M2":"SE"},
				 {"Codemodule":"M32","Moyenne":"8.25","Valider":"NV","E1":"7.50","M1":"Proba","E2":"9.00","M2":"Stat"}]}""");
		AllAnnee years = open(AllAnnee.class, "cne", "R130045678");
		ListView yearList = list(years);
		assertEquals("/~app/phones/get_annees.php?cne=R130045678 ", server.request("/~app/phones/get_annees.php"));
		assertEquals(2, yearList.getAdapter().getCount());
		assertEquals("Ann\u00e9e 2", cell(yearList, 1, R.id.titreannee).getText().toString());

		AllSemestres semesters = tap(years, yearList, 1, AllSemestres.class);
		ListView semesterList = list(semesters);
		assertEquals(2, semesterList.getAdapter().getCount());
		// No reply is set for get_semestres in this test, yet year 2 lists S3 and S4. This
		// semester list is therefore worked out from the year: year 2 gives S3 and S4.
		assertEquals("S4", semesterList.getAdapter().getItem(1));

		AllModules modules = tap(semesters, semesterList, 0, AllModules.class);
		ListView moduleList = list(modules);
		// Tapping position 0 sends semestre=S3, and cne still arrives from the first screen's
		// extras.
		assertEquals("/~app/phones/get_notes.php?cne=R130045678&semestre=S3 ", server.request("/~app/phones/get_notes.php"));
		assertEquals(2, moduleList.getAdapter().getCount());
		assertEquals("Module : M31", cell(moduleList, 0, R.id.codemodule).getText().toString());
		// Row 1 is module M32, so its average 8.25 and its first note 7.50 come from that entry.
		assertEquals("Moyenne : 8.25", cell(moduleList, 1, R.id.moyenne).getText().toString());
		assertEquals("7.50", cell(moduleList, 1, R.id.note1).getText().toString());
		assertEquals("Stat", cell(moduleList, 1, R.id.rate2).getText().toString());
		// The validation cell's text color follows Valider: V gives #0B850E and NV gives #b20d0d.
		assertEquals(Color.parseColor("#0B850E"), cell(moduleList, 0, R.id.valide_module).getCurrentTextColor());
		assertEquals(Color.parseColor("#b20d0d"), cell(moduleList, 1, R.id.valide_module).getCurrentTextColor());
	}

	@Test
	public void subjectsGoFromYearsToTheServersSemestersToSubjects() throws Exception {
		server.reply("/~app/phones/get_annees.php", YEARS);
		server.reply("/~app/phones/get_semestres.php", "{\"semestres\":[{\"Semestre\":\"S1\"},{\"Semestre\":\"S2\"}]}");
		server.reply("/~app/phones/get_matieres.php", "{\"matieres\":[{\"CodeModule\":\"M21\",\"M1\":\"Algorithmique\",\"E1\":\"13.50\"}]}");
		AllAnneeMatiers years = open(AllAnneeMatiers.class, "cne", "R130045678");
		ListView yearList = list(years);
		assertEquals("Ann\u00e9e 1", cell(yearList, 0, R.id.titreannee_matiers).getText().toString());

		AllSemestres_matiers semesters = tap(years, yearList, 0, AllSemestres_matiers.class);
		ListView semesterList = list(semesters);
		// Tapping year 1 at position 0 sends annee=1 together with cne.
		assertEquals("/~app/phones/get_semestres.php?cne=R130045678&annee=1 ", server.request("/~app/phones/get_semestres.php"));
		assertEquals("S2", semesterList.getAdapter().getItem(1));

		AllMatieres subjects = tap(semesters, semesterList, 1, AllMatieres.class);
		ListView subjectList = list(subjects);
		assertEquals("/~app/phones/get_matieres.php?cne=R130045678&semestre=S2 ", server.request("/~app/phones/get_matieres.php"));
		assertEquals(1, subjectList.getAdapter().getCount());
		assertEquals("Module : M21", cell(subjectList, 0, R.id.codemodule_matieres).getText().toString());
		assertEquals("Element : Algorithmique", cell(subjectList, 0, R.id.element1).getText().toString());
		assertEquals("Note : 13.50", cell(subjectList, 0, R.id.note_element1).getText().toString());
	}

	@Test
	public void replyWithoutItsListClosesEachScreen() throws Exception {
		for (String path : new String[] { "get_annees", "get_semestres", "get_notes", "get_matieres" })
			server.reply("/~app/phones/" + path + ".php", "{\"erreur\":\"aucune donn\\u00e9e\"}");
		// AllSemestres is not in this list. Every screen gets the same full set of extras: cne,
		// Annee and semestre.
		Class<?>[] screens = { AllAnnee.class, AllModules.class, AllAnneeMatiers.class, AllSemestres_matiers.class, AllMatieres.class };
		for (Class<?> screen : screens) {
			ShadowToast.reset();
			Activity activity = open(screen.asSubclass(Activity.class), "cne", "R130045678", "Annee", "1", "semestre", "S1");
			waitFor(activity::isFinishing);
			assertTrue(screen.getName(), activity.isFinishing());
			assertEquals("Impossible de charger les informations", ShadowToast.getTextOfLatestToast());
		}
	}
}
