#!/usr/bin/env python3
"""Stand-in for the Weg server, which can't be had here: python3 stubs/weg_server.py PORT

Listens on 127.0.0.1 only. Keeps users, tokens and each account's 2.0-hour free allowance in
memory; transcription spends the real duration of each WAV chunk and is refused with 402 once
the allowance is spent. Speech to text is Debian's pocketsphinx (English models: packages
pocketsphinx and pocketsphinx-en-us). The summary is a plain stand-in for the AI: markdown made
from the transcript's own sentences. Errors answer {"detail": message}.
"""
import base64
import hashlib
import io
import json
import re
import secrets
import subprocess
import sys
import tempfile
import threading
import wave
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

FREE_SECONDS = 7200.0
users = {}   # email -> {"id", "salt", "hash", "full_name", "balance"}
tokens = {}  # access token -> email
lock = threading.Lock()


class Refused(Exception):
    def __init__(self, status, detail):
        super().__init__(detail)
        self.status, self.detail = status, detail


def password_hash(salt, password):
    return hashlib.pbkdf2_hmac("sha256", password.encode(), salt, 100_000).hex()


def balance(user):
    return {"remaining_hours": round(user["balance"] / 3600, 4), "balance_seconds": user["balance"]}


def token_response(email, user):
    token = secrets.token_urlsafe(24)
    tokens[token] = email
    return {"access_token": token, "token_type": "bearer", "user_id": user["id"], "email": email,
            "full_name": user["full_name"], "is_admin": False, **balance(user)}


def register(body, _):
    email, password = (body.get("email") or "").strip().lower(), body.get("password") or ""
    if not email or len(password) < 6:
        raise Refused(400, "An email and a password of at least 6 characters are needed")
    with lock:
        if email in users:
            raise Refused(400, "Email already registered")
        salt = secrets.token_bytes(16)
        users[email] = {"id": len(users) + 1, "salt": salt, "hash": password_hash(salt, password),
                        "full_name": body.get("full_name"), "balance": FREE_SECONDS}
        return token_response(email, users[email])


def login(body, _):
    email = (body.get("email") or "").strip().lower()
    user = users.get(email)
    if not user or password_hash(user["salt"], body.get("password") or "") != user["hash"]:
        raise Refused(401, "Incorrect email or password")
    with lock:
        return token_response(email, user)


def profile(_, email):
    user = users[email]
    return {"id": user["id"], "email": email, "full_name": user["full_name"], "is_admin": False,
            **balance(user)}


def transcribe(body, email):
    user = users[email]
    try:
        audio = base64.b64decode(body.get("audio_base64") or "", validate=True)
        with wave.open(io.BytesIO(audio)) as chunk:
            shape = chunk.getframerate(), chunk.getnchannels(), chunk.getsampwidth()
            seconds = chunk.getnframes() / chunk.getframerate()
    except (ValueError, wave.Error, EOFError):
        raise Refused(400, "audio_base64 is not a WAV file")
    if shape != (16000, 1, 2):
        raise Refused(400, "Audio must be 16 kHz mono 16-bit PCM")
    with lock:
        if user["balance"] <= 0:
            raise Refused(402, "Your free 2.0 hours are used up")
        user["balance"] = max(0.0, user["balance"] - seconds)
    with tempfile.NamedTemporaryFile(suffix=".wav") as file:
        file.write(audio)
        file.flush()
        heard = subprocess.run(["pocketsphinx_continuous", "-infile", file.name, "-logfn", "/dev/null"],
                               capture_output=True, text=True, check=True).stdout
    text = " ".join(line.strip() for line in heard.splitlines() if line.strip())
    return {"text": text, "provider": "pocketsphinx", "speaker_name": None,
            "duration_ms": seconds * 1000, **balance(user)}


def summarize(body, email):
    transcript = " ".join((body.get("transcript") or "").split())
    if not transcript:
        raise Refused(400, "The transcript is empty")
    sentences = [s.strip() for s in re.split(r"(?<=[.!?።])\s+", transcript) if s.strip()]
    if len(sentences) == 1:  # no punctuation, as speech to text gives: cut every twelve words
        words = transcript.split()
        sentences = [" ".join(words[i:i + 12]) for i in range(0, len(words), 12)]
    title = body.get("meeting_title") or "Summary"
    mode = body.get("language_mode") or "bilingual"
    takeaways = sentences[:3]
    summary = " ".join(sentences[:2])
    markdown = "\n".join([f"# {title}", "", f"_Language mode: {mode}_", "", "## Summary", summary, "",
                          "## Key takeaways", *[f"- {s}" for s in takeaways]])
    return {"summary": summary, "key_takeaways": takeaways, "markdown_summary": markdown,
            "meeting_title": title, "provider": "stand-in", **balance(users[email])}


ROUTES = {("POST", "/api/auth/register"): (register, False), ("POST", "/api/auth/login"): (login, False),
          ("GET", "/api/auth/me"): (profile, True), ("POST", "/api/transcribe"): (transcribe, True),
          ("POST", "/api/summarize"): (summarize, True)}


class Handler(BaseHTTPRequestHandler):
    def handle_call(self, method):
        try:
            route = ROUTES.get((method, self.path))
            if not route:
                raise Refused(404, "Not found")
            handler, needs_login = route
            email = None
            if needs_login:
                auth = self.headers.get("Authorization") or ""
                email = tokens.get(auth[len("Bearer "):]) if auth.startswith("Bearer ") else None
                if email is None:
                    raise Refused(401, "Invalid or expired token")
            length = int(self.headers.get("Content-Length") or 0)
            try:
                body = json.loads(self.rfile.read(length) or b"{}")
            except ValueError:
                raise Refused(400, "The body is not JSON")
            status, answer = 200, handler(body, email)
        except Refused as refused:
            status, answer = refused.status, {"detail": refused.detail}
        data = json.dumps(answer).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        self.handle_call("GET")

    def do_POST(self):
        self.handle_call("POST")


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    print(f"Weg stand-in server on http://127.0.0.1:{server.server_port}", flush=True)
    server.serve_forever()
