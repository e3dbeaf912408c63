/*
 * Performs the login request and acts on its answer. It posts the form's login and password
 * through HttpFetcher and splits the reply on '~' into a status flag and five user fields. On
 * status 1 it stores those fields in the session and opens espace_etudiants. Any other reply shows
 * an error toast, and an exception shows a connection error. Every path dismisses the progress
 * dialog that LoginClickListener opened.
 */
package com.lanvelix.phone;

import android.content.Intent;
import android.os.Build;
import android.os.StrictMode;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

class LoginRunnable implements Runnable {
	
	final LoginTask task;

	LoginRunnable(final LoginTask task) {
		this.task = task;
	}

	@Override
	public void run() {
        ArrayList list = new ArrayList();
        list.add(new BasicNameValuePair("login", task.activity.loginField.getText().toString()));
        list.add(new BasicNameValuePair("password", task.activity.passwordField.getText().toString()));
        
        try {
        	// On releases after FROYO the current thread's StrictMode policy is set to permit all
        	// before the network call.
        	if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) { 
        	    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build(); 
        	    StrictMode.setThreadPolicy(policy); 
        	}
        	
            String response = HttpFetcher.fetch(Hosts.SERVER + "/~portal/phones/authentfication.php", list).toString();
            
            String[] detailsResponse;
            // These defaults survive only when the reply has fewer than six fields. res then stays
            // "0" and the login is refused.
            String res = "0";
            String nomPrenom = "Nom et Prnom";
            String cne = "CNE";
            String filiere = "Filière";
            String semestre = "Semestre";
            String codeFiliere = "Code_Filiere";
            
            // The server answers with fields separated by '~'
            response = response.trim();
            response = response.replaceAll("\"", "");
            detailsResponse = response.split("~");
            
            // Fields after the sixth are ignored.
            if (detailsResponse.length >= 6) {
            	res = detailsResponse[0];
                nomPrenom = detailsResponse[1];
                cne = detailsResponse[2];
                filiere = detailsResponse[3];
                semestre = detailsResponse[4];
                codeFiliere = detailsResponse[5];
            }
            
            if (res.equals("1") ) {
            	// The session is written before the next activity is started.
            	task.activity.session.saveUser(nomPrenom, cne, filiere, semestre, codeFiliere);
            	
            	task.activity.progressDialog.dismiss();
            	
            	Intent i = new Intent(task.activity, espace_etudiants.class);
            	task.activity.startActivity(i);
            } 
            else {
            	task.activity.progressDialog.dismiss();
            	task.activity.showToast("Nom d'utilisateur ou Mot de passe Incorrecte, veuillez contacter le service de la scolarité !");
            }
        }
        catch(Exception exception)
        {
        	task.activity.progressDialog.dismiss();
        	task.activity.showToast("Impossible de se connecter au serveur");
        }

	}

}
