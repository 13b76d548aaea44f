#!/usr/bin/env python3
"""Stand-in for the app's backend, on the loopback address only.

Takes POST {"method": ..., "params": {...}} as JSON and answers JSON:
- GET_TRANSLATE_ENGINES: {"engines": [LanguageGroup, ...]} from engines.json.
- GET_TRANSLATE_MULTI_2 (sl, tl, q, type): {"sentences": [{"trans", "orig"}, ...], "rateMessage"},
  each sentence translated word by word through ../words.tsv; unknown words stay as they are.
- GET_DICTIONARY (q, sl, tl): {"dictionary": ...} for an English word in dictionary.json, else {}.
Usage: python3 stubs/backend/server.py [port]   (default 8765, as in the app's api_base_url)
"""
import json
import os
import re
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))

with open(os.path.join(HERE, 'engines.json'), encoding='utf-8') as f:
    ENGINES = json.load(f)
with open(os.path.join(HERE, 'dictionary.json'), encoding='utf-8') as f:
    DICTIONARY = json.load(f)
with open(os.path.join(HERE, '..', 'words.tsv'), encoding='utf-8') as f:
    ROWS = [line.rstrip('\n').split('\t') for line in f if line.strip()]
LANGS = ROWS[0]


def translate_word(word, sl, tl):
    if sl not in LANGS or tl not in LANGS:
        return word
    source, target = LANGS.index(sl), LANGS.index(tl)
    for row in ROWS[1:]:
        if row[source].lower() == word.lower():
            found = row[target]
            return found.capitalize() if word[:1].isupper() else found
    return word


def translate_multi(params):
    sl, tl = str(params.get('sl', '')).lower(), str(params.get('tl', '')).lower()
    text = str(params.get('q', ''))
    sentences = [s for s in re.findall(r'[^.!?]+[.!?]*\s*', text)] or [text]
    return {
        'sentences': [{'orig': s, 'trans': re.sub(r'\w+', lambda m: translate_word(m.group(0), sl, tl), s)}
                      for s in sentences],
        'rateMessage': 'How was this translation?',
    }


def dictionary(params):
    entry = DICTIONARY.get(str(params.get('q', '')).strip().lower())
    return {'dictionary': entry} if entry and str(params.get('sl', '')).lower() == 'en' else {}


METHODS = {
    'GET_DICTIONARY': dictionary,
    'GET_TRANSLATE_ENGINES': lambda params: {'engines': ENGINES},
    'GET_TRANSLATE_MULTI_2': translate_multi,
}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        try:
            request = json.loads(self.rfile.read(int(self.headers.get('Content-Length', 0))))
            answer = METHODS[request['method']](request.get('params') or {})
            self.reply(200, answer)
        except (KeyError, ValueError) as e:
            self.reply(400, {'error': str(e)})

    def reply(self, status, body):
        data = json.dumps(body).encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', 'application/json; charset=utf-8')
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, *args):
        pass


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    ThreadingHTTPServer(('127.0.0.1', port), Handler).serve_forever()
