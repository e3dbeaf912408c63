/*
 * Exercises the client screens against LocalServer: the list from get_all_products.php, the
 * new-client form, and the editor that loads, saves and deletes a client. It also covers taking a
 * photo and uploading it, both from the form and through the httpuploader service. Screens reach
 * each other through started intents, which the tests read from Robolectric's shadows and feed
 * back as new activities or results. The request bodies the server keeps are checked to pin the
 * exact form encoding the app sends.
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
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanvelix.terd.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClientsTest {

	final LocalServer server = LocalServer.start();

	static final String LIST = "/android/get_all_products.php";

	/**
	 * One client in the details reply. Its Sexe of Mme is what the editor's radiomme button must
	 * reflect, and the first name's accents are JSON unicode escapes so that decoding is
	 * exercised.
	 */
	static final String DETAILS = "{\"success\":1,\"clients\":[{\"Nom\":\"El Amrani\",\"Prenom\":\"H\\u00e9l\\u00e8ne\","
			+ "\"Email\":\"h@example.com\",\"Tel\":\"0698\",\"Faxe\":\"0537\",\"Adresse\":\"Rabat\",\"Sexe\":\"Mme\"}]}";

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * Consumes the next started intent, so two calls read two successive launches.
	 */
	private static String started(Activity screen) {
		return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * Registers the details reply before the editor is built, then returns only once the name
	 * field holds text taken from that reply.
	 */
	private EditProductActivity openEditor(Intent intent) throws InterruptedException {
		server.reply("/android/get_product_details.php", DETAILS);
		EditProductActivity editor = Robolectric.buildActivity(EditProductActivity.class, intent).setup().get();
		waitFor(() -> editor.nameField != null && editor.nameField.length() > 0);
		return editor;
	}

	@Test
	public void listShowsClientsAndOpensTheirScreens() throws Exception {
		server.reply(LIST, "{\"success\":1,\"Activites\":[{\"RowId\":\"1\",\"Titre\":\"Benali Karim\",\"Resume\":\"k@example.com\"},"
				+ "{\"RowId\":\"2\",\"Titre\":\"El Amrani H\\u00e9l\\u00e8ne\",\"Resume\":\"h@example.com\"}]}");
		AllProductsActivity clients = Robolectric.buildActivity(AllProductsActivity.class).setup().get();
		ListView list = clients.getListView();
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		android.view.View row = list.getAdapter().getView(1, null, list);
		assertEquals("El Amrani H\u00e9l\u00e8ne", ((TextView) row.findViewById(R.id.titresemestres)).getText().toString());
		assertEquals("h@example.com", ((TextView) row.findViewById(R.id.resumeactivites)).getText().toString());

		// Tapping position 1 must pass that row's RowId, "2", to the editor as a string extra.
		list.performItemClick(row, 1, 1);
		Intent edit = shadowOf(clients).getNextStartedActivity();
		assertEquals(EditProductActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("2", edit.getStringExtra("RowId"));
		clients.findViewById(R.id.btnNewClient).performClick();
		assertEquals(NewProductActivity.class.getName(), started(clients));
		clients.findViewById(R.id.btnStudentSpace).performClick();
		assertEquals(espace_etudiants.class.getName(), started(clients));
	}

	@Test
	public void emptyListOpensTheNewClientForm() throws Exception {
		// A reply with success 0 has no rows, and the list screen must respond by launching the
		// new-client form.
		server.reply(LIST, "{\"success\":0,\"message\":\"Aucun client\"}");
		AllProductsActivity clients = Robolectric.buildActivity(AllProductsActivity.class).setup().get();
		waitFor(() -> shadowOf(clients).peekNextStartedActivity() != null);
		assertEquals(NewProductActivity.class.getName(), started(clients));
	}

	@Test
	public void newClientIsCreatedUnlessTheServerRefusesIt() throws Exception {
		server.reply("/android/create_product.php", "{\"success\":0,\"message\":\"Le champ nom est obligatoire\"}");
		NewProductActivity form = Robolectric.buildActivity(NewProductActivity.class).setup().get();
		// The first submit with empty fields is refused by the server. The form must hide its
		// progress dialog but stay open.
		form.findViewById(R.id.btnCreateProduct).performClick();
		waitFor(() -> !form.progressDialog.isShowing());
		assertFalse(form.isFinishing());

		server.reply("/android/create_product.php", "{\"success\":1}");
		type(form, R.id.inputnom, "Chraibi");
		type(form, R.id.inputprenom, "Nadia");
		type(form, R.id.inputemails, "n@example.com");
		((RadioButton) form.findViewById(R.id.radiomlle)).setChecked(true);
		form.findViewById(R.id.btnCreateProduct).performClick();
		waitFor(form::isFinishing);
		assertTrue(form.isFinishing());
		assertEquals(AllProductsActivity.class.getName(), started(form));
		String request = server.request("/android/create_product.php");
		// The expected body fixes the field order the form sends. It shows that empty tel and fax
		// are still sent, that the at sign is percent-encoded, and that the checked radio is sent
		// as Mlle.
		assertTrue(request, request.contains("nom=Chraibi&prenom=Nadia&email=n%40example.com&tel=&fax=&sexe=Mlle"));
	}

	@Test
	public void editedClientIsSavedAndTheListReloads() throws Exception {
		server.reply(LIST, "{\"success\":1,\"Activites\":[{\"RowId\":\"2\",\"Titre\":\"El Amrani H.\",\"Resume\":\"x\"}]}");
		AllProductsActivity clients = Robolectric.buildActivity(AllProductsActivity.class).setup().get();
		ListView list = clients.getListView();
		waitFor(() -> list.getAdapter() != null);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent edit = shadowOf(clients).peekNextStartedActivity();
		EditProductActivity editor = openEditor(edit);
		assertEquals("H\u00e9l\u00e8ne", editor.firstNameField.getText().toString());
		assertTrue(((RadioButton) editor.findViewById(R.id.radiomme)).isChecked());

		server.reply("/android/update_product.php", "{\"success\":1}");
		type(editor, R.id.inputtel, "0611");
		editor.findViewById(R.id.btnSave).performClick();
		waitFor(editor::isFinishing);
		// The editor returns 100 after a save. The test later hands this same code back to the
		// list screen, which must then reload.
		assertEquals(100, shadowOf(editor).getResultCode());
		String request = server.request("/android/update_product.php");
		// The accented first name is sent as single-byte escapes %E9 and %E8, so the update body
		// is encoded as ISO-8859-1, not UTF-8.
		assertTrue(request, request.contains("rowId=2&nom=El+Amrani&prenom=H%E9l%E8ne&email=h%40example.com&tel=0611"));

		server.reply(LIST, "{\"success\":1,\"Activites\":[{\"RowId\":\"2\",\"Titre\":\"El Amrani Helene\",\"Resume\":\"x\"}]}");
		// The reload is detected by the adapter instance changing, because the row count stays at
		// one.
		ListAdapter before = clients.getListAdapter();
		shadowOf(clients).receiveResult(edit, 100, shadowOf(editor).getResultIntent());
		waitFor(() -> clients.getListAdapter() != before);
		assertEquals("El Amrani Helene", ((java.util.HashMap) clients.getListAdapter().getItem(0)).get("Titre"));
	}

	@Test
	public void deletedClientIsRemoved() throws Exception {
		EditProductActivity editor = openEditor(
				new Intent(RuntimeEnvironment.getApplication(), EditProductActivity.class).putExtra("RowId", "2"));
		// A null reply drops the connection, so the first delete fails and the editor must stay
		// open. The second delete succeeds and finishes the editor with result 100.
		server.reply("/android/delete_product.php", null);
		editor.findViewById(R.id.btnDelete).performClick();
		waitFor(() -> !editor.progressDialog.isShowing());
		assertFalse(editor.isFinishing());

		server.reply("/android/delete_product.php", "{\"success\":1}");
		editor.findViewById(R.id.btnDelete).performClick();
		waitFor(editor::isFinishing);
		assertEquals(100, shadowOf(editor).getResultCode());
		// Delete sends rowId only in the body. LocalServer therefore records an empty query
		// followed by a space.
		assertEquals("/android/delete_product.php? rowId=2", server.request("/android/delete_product.php"));
	}

	/** The device's media store, which records the camera's file when the app targets SDK 22. */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * Whatever method is called, returns arg as a file Uri under EXTRA_STREAM. The provider's
		 * other methods do nothing and return null or 0.
		 */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
	}

	/**
	 * Registers the provider under the media store authority, then builds the form and taps the
	 * photo button. It writes a 40 by 30 JPEG to the path the camera intent named as its output
	 * and delivers RESULT_OK with no data. The form must therefore read the photo from that file,
	 * not from the result.
	 */
	private NewProductActivity takePhoto() throws Exception {
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		NewProductActivity form = Robolectric.buildActivity(NewProductActivity.class).setup().get();
		form.findViewById(R.id.btnPhoto).performClick();
		Intent camera = shadowOf(form).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(output.getPath()));
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
		return form;
	}

	@Test
	public void photoIsUploadedAndNamedInTheForm() throws Exception {
		NewProductActivity form = Robolectric.buildActivity(NewProductActivity.class).setup().get();
		form.findViewById(R.id.btnUpload).performClick();
		// Uploading before any photo has been taken must only show this toast.
		assertEquals("Please select image", ShadowToast.getTextOfLatestToast());

		server.reply("/android/upload_image.php", "{\"success\":1,\"photo\":\"1_photo_client.jpg\"}");
		form = takePhoto();
		assertNotNull(form.bitmap);
		form.findViewById(R.id.btnUpload).performClick();
		EditText caption = form.findViewById(R.id.inputphoto);
		waitFor(() -> caption.length() > 0);
		assertEquals("1_photo_client.jpg", caption.getText().toString());
		String request = server.request("/android/upload_image.php");
		// The file name travels in the query and the image bytes in the body. A length over 50
		// only checks that some image data followed the space.
		assertTrue(request, request.startsWith("/android/upload_image.php?name=photo_client.jpg ") && request.length() > 50);
	}

	@Test
	public void photoIsUploadedByTheService() throws Exception {
		server.reply("/android/upload_image.php", "{\"success\":1,\"photo\":\"2_photo_client.jpg\"}");
		NewProductActivity form = takePhoto();
		form.findViewById(R.id.btnUploadService).performClick();
		Intent intent = shadowOf(form).getNextStartedService();
		// The service is built from the intent the form started and given start id 7. Its upload
		// body must equal the saved photo's bytes read as Latin-1, which matches how LocalServer
		// decodes bodies. It must also stop itself when done.
		httpuploader service = Robolectric.buildService(httpuploader.class, intent).create().startCommand(0, 7).get();
		waitFor(() -> shadowOf(service).isStoppedBySelf());
		byte[] photo = Files.readAllBytes(form.imageFile.toPath());
		assertEquals("/android/upload_image.php?name=photo_client.jpg " + new String(photo, StandardCharsets.ISO_8859_1),
				server.request("/android/upload_image.php"));
		assertTrue(shadowOf(service).isStoppedBySelf());
	}
}
