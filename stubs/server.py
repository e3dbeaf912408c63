#!/usr/bin/env python3
# Stand-in that replaces the faculty's server and the clients server for local runs and tests.
"""Usage: python3 stubs/server.py PORT [DATA.json]   (binds 127.0.0.1; see server-api.md)."""
import html
import json
import mimetypes
import os
import re
import sys
import threading
import urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
IMAGES = os.path.join(HERE, "images")
ACTIVITY_KEYS = ("RowId", "Titre", "Resume", "Image", "DateCreation", "Contexte")
NOTE_KEYS = ("Codemodule", "Moyenne", "Valider", "E1", "M1", "E2", "M2")
CLIENT_KEYS = ("Nom", "Prenom", "Email", "Tel", "Faxe", "Adresse", "Sexe")
CLIENT_PARAMS = (("Nom", "nom"), ("Prenom", "prenom"), ("Email", "email"), ("Tel", "tel"),
                 ("Faxe", "fax"), ("Sexe", "sexe"), ("Adresse", "adresse"))
IMAGE_PREFIXES = ("/~campus/phones/images/activites/", "/~app/phones/images/emplois/",
                  "/~app/phones/images/systeme/")

DATA = {}
CLIENTS = []   # in-memory copy of DATA["clients"], changed by create/update/delete
UPLOADS = {}   # stored name -> bytes
LOCK = threading.Lock()

def pick(row, keys):
    return {k: row.get(k, "") for k in keys}

def activities(important_only):
    rows = [a for a in DATA.get("activites", []) if a.get("important") or not important_only]
    rows.sort(key=lambda a: a.get("DateCreation", ""), reverse=True)
    return {"Activites": [pick(a, ACTIVITY_KEYS) for a in rows]}

def student_rows(table, cne, **match):
    return [r for r in DATA.get(table, []) if r.get("cne") == cne
            and all(r.get(k) == v for k, v in match.items())]

def find_client(row_id):
    return next((c for c in CLIENTS if c.get("RowId") == row_id), None)

def fail(message):
    return {"success": 0, "message": message}

# ---- handlers: each takes the parameters (dict of str) and the raw body, returns a reply ----

def authentication(p, body):
    for s in DATA.get("students", []):
        if s.get("login") == p.get("login") and s.get("password") == p.get("password"):
            fields = [s.get(k, "") for k in ("name", "cne", "filiere", "semestre", "code")]
            return "text", "~".join(["1"] + fields)
    return "text", "0"

def actualites(p, body):
    items = "".join("<li><h2>%s</h2><p>%s</p></li>\n" % (html.escape(a["Titre"]), html.escape(a["Resume"]))
                    for a in activities(False)["Activites"])
    return "html", ('<!DOCTYPE html>\n<html><head><meta charset="utf-8"><title>Actualit\u00e9s</title>'
                    "</head><body><h1>Actualit\u00e9s</h1>\n<ul>\n%s</ul></body></html>\n" % items)

def annees(p, body):
    rows = student_rows("modules", p.get("cne")) + student_rows("matieres", p.get("cne"))
    return {"annees": [{"Annee": a} for a in sorted({r.get("annee", "") for r in rows})]}

def semestres(p, body):
    rows = student_rows("matieres", p.get("cne"), annee=p.get("annee"))
    return {"semestres": [{"Semestre": s} for s in sorted({r.get("semestre", "") for r in rows})]}

def notes(p, body):
    return {"modules": [pick(r, NOTE_KEYS) for r in student_rows("modules", p.get("cne"), semestre=p.get("semestre"))]}

def matieres(p, body):
    rows = student_rows("matieres", p.get("cne"), semestre=p.get("semestre"))
    return {"matieres": [pick(r, ("CodeModule", "M1", "E1")) for r in rows]}

def emploi(p, body):
    rows = [e for e in DATA.get("emplois", []) if e.get("semestre") == p.get("semestre") and e.get("code") == p.get("code")]
    return {"emploi": [pick(e, ("Titre", "Image")) for e in rows]}

def systeme(p, body):
    rows = [s for s in DATA.get("systemes", []) if s.get("code") == p.get("code")]
    return {"systeme": [pick(s, ("Titre", "Image")) for s in rows]}

def all_products(p, body):
    if not CLIENTS:
        return fail("Aucun client trouv\u00e9")
    return {"success": 1, "Activites": [{"RowId": c["RowId"], "Titre": "%s %s" % (c.get("Nom", ""), c.get("Prenom", "")),
                                         "Resume": c.get("Email", "")} for c in CLIENTS]}

def product_details(p, body):
    c = find_client(p.get("rowId"))
    return {"success": 1, "clients": [pick(c, CLIENT_KEYS)]} if c else fail("Client introuvable")

def create_product(p, body):
    if not p.get("nom", "").strip():
        return fail("Le champ nom est obligatoire")
    ids = [int(c["RowId"]) for c in CLIENTS if str(c.get("RowId", "")).isdigit()]
    client = {"RowId": str(max(ids, default=0) + 1), "Photo": p.get("photo", "")}
    client.update({key: p.get(param, "") for key, param in CLIENT_PARAMS})
    CLIENTS.append(client)
    return {"success": 1}

def update_product(p, body):
    c = find_client(p.get("rowId"))
    if not c:
        return fail("Client introuvable")
    c.update({key: p[param] for key, param in CLIENT_PARAMS if param in p})
    return {"success": 1}

def delete_product(p, body):
    c = find_client(p.get("rowId"))
    if not c:
        return fail("Client introuvable")
    CLIENTS.remove(c)
    return {"success": 1}

def upload_image(p, body):
    if not body:
        return fail("Aucune image re\u00e7ue")
    base = re.sub(r"[^A-Za-z0-9._-]", "_", os.path.basename(p.get("name", ""))).lstrip(".") or "image.jpg"
    stored = "%d_%s" % (len(UPLOADS) + 1, base)
    UPLOADS[stored] = body
    return {"success": 1, "photo": stored}

ROUTES = {
    "/~portal/phones/authentfication.php": authentication,
    "/~campus/phones/get_important_activites.php": lambda p, b: activities(True),
    "/~campus/phones/get_activites.php": lambda p, b: activities(False),
    "/~campus/phones/actualites.php": actualites,
    "/~app/phones/get_emploi.php": emploi,
    "/~app/phones/get_systeme.php": systeme,
    "/~app/phones/get_annees.php": annees,
    "/~app/phones/get_semestres.php": semestres,
    "/~app/phones/get_notes.php": notes,
    "/~app/phones/get_matieres.php": matieres,
    "/android/get_all_products.php": all_products,
    "/android/get_product_details.php": product_details,
    "/android/create_product.php": create_product,
    "/android/update_product.php": update_product,
    "/android/delete_product.php": delete_product,
    "/android/upload_image.php": upload_image,
}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        self.handle_request(b"")

    def do_POST(self):
        self.handle_request(self.rfile.read(int(self.headers.get("Content-Length") or 0)))

    def handle_request(self, body):
        url = urllib.parse.urlsplit(self.path)
        path = urllib.parse.unquote(url.path)
        params = {k: v[0] for k, v in urllib.parse.parse_qs(url.query, keep_blank_values=True).items()}
        if path in ROUTES:
            if body and path != "/android/upload_image.php":  # form body: JsonParser's ISO-8859-1, the login's UTF-8
                charset = "latin-1" if path.startswith("/android/") else "utf-8"
                form = urllib.parse.parse_qs(body.decode("latin-1"), keep_blank_values=True, encoding=charset)
                params.update({k: v[0] for k, v in form.items()})
            with LOCK:
                reply = ROUTES[path](params, body)
            if isinstance(reply, dict):
                return self.send(200, "application/json", json.dumps(reply, ensure_ascii=True).encode("ascii"))
            kind, text = reply
            return self.send(200, "text/%s; charset=utf-8" % ("plain" if kind == "text" else "html"), text.encode("utf-8"))
        for prefix in IMAGE_PREFIXES:
            if path.startswith(prefix):
                name = os.path.basename(path[len(prefix):])
                file = os.path.join(IMAGES, name)
                if name and os.path.isfile(file):
                    with open(file, "rb") as f:
                        return self.send(200, "image/png", f.read())
                return self.not_found()
        if path.startswith("/android/images/") and path[len("/android/images/"):] in UPLOADS:
            name = path[len("/android/images/"):]
            return self.send(200, mimetypes.guess_type(name)[0] or "application/octet-stream", UPLOADS[name])
        self.not_found()

    def not_found(self):
        self.send(404, "text/plain; charset=utf-8", b"Not found\n")

    def send(self, status, ctype, data):
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, fmt, *args):
        sys.stderr.write("stub: %s %s\n" % (self.command, self.path))

def main():
    if len(sys.argv) < 2:
        sys.exit(__doc__)
    data_file = sys.argv[2] if len(sys.argv) > 2 else os.path.join(HERE, "data.json")
    with open(data_file, encoding="utf-8") as f:
        DATA.update(json.load(f))
    CLIENTS.extend(dict(c) for c in DATA.get("clients", []))
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    print("stub server on http://127.0.0.1:%d (data: %s)" % (server.server_port, data_file), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
