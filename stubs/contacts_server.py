#!/usr/bin/env python3
"""Stand-in for the contacts web service that the app syncs from; it is not that service.

  GET <host>/cjtf/api/updates/<ticks>?format=json  the contacts changed after that instant
  GET <host>/cjtf/api/contacts?format=json         every contact that isn't deleted

<ticks> is .NET ticks (100 ns since 0001-01-01) of the local wall-clock time, as the app sends
it. The contacts, each with the local time it last changed ("changed"), are read from
contacts.json beside this file on every request, so editing that file brings new updates.

Usage: python3 stubs/contacts_server.py [port]   (serves 127.0.0.1, port 8765 by default)
"""
import datetime
import json
import re
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path

DATA = Path(__file__).with_name("contacts.json")
TICKS_START = datetime.datetime(1, 1, 1)


def contacts():
    return json.loads(DATA.read_text())


def reply_fields(contact):
    return {key: value for key, value in contact.items() if key != "changed"}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        path = self.path.split("?")[0]
        updates = re.search(r"/cjtf/api/updates/([^/]*)$", path)
        if updates:
            if not updates.group(1).isdigit():
                return self.reply(400, "text/plain", "The update time must be a number of ticks.")
            since = TICKS_START + datetime.timedelta(microseconds=int(updates.group(1)) // 10)
            found = [c for c in contacts() if datetime.datetime.fromisoformat(c["changed"]) > since]
        elif path.endswith("/cjtf/api/contacts"):
            found = [c for c in contacts() if not c["isDeleted"]]
        else:
            return self.reply(404, "text/plain", "Not found.")
        self.reply(200, "application/json", json.dumps([reply_fields(c) for c in found]))

    def reply(self, status, content_type, text):
        body = text.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", content_type + "; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("contacts stand-in on http://127.0.0.1:%d" % port, flush=True)
    server.serve_forever()
