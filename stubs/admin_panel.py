#!/usr/bin/env python3
# Stand-in for the shop's admin panel (a PHP site with a database, not here): answers the
# app's API on localhost:8090 by filtering data.json, serves each picture from upload/ (a
# plain coloured circle) and prints each order it receives. Maven starts it (pom.xml) and
# stops it when it ends.
import json, os
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlparse, parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = json.load(open(os.path.join(HERE, 'data.json')))


class AdminPanel(BaseHTTPRequestHandler):
    def answer(self, rows, status=200):
        body = rows if isinstance(rows, bytes) else json.dumps({'data': rows}).encode()
        self.send_response(status)
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        url = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        keyword = q.get('keyword')
        self.answer({
            '/api/get-tax-and-currency.php': DATA['shop'],
            '/api/get-category-data.php': DATA['categories'],
            '/api/get-subcategory-data.php': [{'Menu': s} for s in DATA['subcategories']
                                              if s['Category_ID'] == q.get('category_id')],
            '/api/get-menu-data.php': [i for i in DATA['items'] if i['Sub_ID'] == q.get('category_id')
                                       or keyword and keyword.lower() in i['Menu_name'].lower()],
        }.get(url.path, open(HERE + url.path, 'rb').read() if url.path.startswith('/upload/') else []))

    def do_POST(self):
        form = parse_qs(self.rfile.read(int(self.headers['Content-Length'])).decode())
        order = {k: form.get(k, [''])[0] for k in ('name', 'phone', 'address', 'order_list', 'total')}
        if not all(order.values()):
            self.answer([{'Result': 'missing fields'}], 400)
        else:
            print('order received:', json.dumps(order), flush=True)
            self.answer([{'Result': 'OK'}])

    def log_message(self, *args):
        pass  # only the orders are printed


ThreadingHTTPServer(('localhost', 8090), AdminPanel).serve_forever()
