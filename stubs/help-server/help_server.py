#!/usr/bin/env python3
"""Stand-in for the app's help server, which cannot be had: serves /kana-draw/help/<language>/
from the pages kept beside this file (kana-draw/help/<language>/index.html).

It takes requests as an HTTP proxy receives them (GET http://dev-host.example/kana-draw/help/en/),
so the app reaches it through the JVM's proxy properties without any change to its URLs.
Usage: python3 help_server.py [port]   (port 0 picks a free one; the bound port is printed)
"""
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit

ROOT = os.path.dirname(os.path.abspath(__file__))


class HelpHandler(BaseHTTPRequestHandler):
	def do_GET(self):
		parts = [p for p in urlsplit(self.path).path.split("/") if p]
		# only /kana-draw/help/<language>/ is served; anything else is not found
		page = os.path.join(ROOT, *parts, "index.html") if len(parts) == 3 and parts[:2] == ["kana-draw", "help"] and parts[2].isalpha() else None
		if page is None or not os.path.isfile(page):
			self.send_error(404)
			return
		with open(page, "rb") as f:
			body = f.read()
		self.send_response(200)
		self.send_header("Content-Type", "text/html; charset=utf-8")
		self.send_header("Content-Length", str(len(body)))
		self.end_headers()
		self.wfile.write(body)


if __name__ == "__main__":
	server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 8080), HelpHandler)
	print("help server on port %d" % server.server_address[1], flush=True)
	server.serve_forever()
