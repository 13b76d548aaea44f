#!/usr/bin/env python3
"""Stand-in for the app's backend, on the loopback address only.

Takes POST {"method": ..., "params": {...}} as JSON and answers JSON:
- GET_TRANSLATE_ENGINES: {"engines": [LanguageGroup, ...]} from engines.json.
- GET_TRANSLATE_MULTI_2 (sl, tl, q, type): {"sentences": [{"trans", "orig"}, ...], "rateMessage"},
  each sentence translated word by word through ../words.tsv; unknown words stay as they are.
  sl "auto" takes the word list's language that holds the most of the text's words.
- GET_DICTIONARY (q, sl, tl): {"dictionary": ...} for an English word in dictionary.json, else {}.
And POST /v1/images:annotate, the OCR service's request ({"requests": [{"image": {"content": base64}}]}):
each image is handed to Debian's tesseract (English), and its paragraphs, words and boxes come back
in the images:annotate answer's shape (responses, textAnnotations, fullTextAnnotation).
Usage: python3 stubs/backend/server.py [port]   (default 8765, as in the app's api_base_url)
"""
import base64
import json
import os
import re
import subprocess
import sys
import tempfile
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


def detect(text):
    words = [w.lower() for w in re.findall(r'\w+', text)]
    hits = [sum(1 for row in ROWS[1:] if row[i].lower() in words) for i in range(len(LANGS))]
    return LANGS[hits.index(max(hits))]


def translate_multi(params):
    sl, tl = str(params.get('sl', '')).lower(), str(params.get('tl', '')).lower()
    text = str(params.get('q', ''))
    if sl == 'auto':
        sl = detect(text)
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


def box(left, top, width, height):
    return {'vertices': [{'x': left, 'y': top}, {'x': left + width, 'y': top},
                         {'x': left + width, 'y': top + height}, {'x': left, 'y': top + height}]}


def annotate(content):
    """Tesseract's TSV rows (level 1 page, 2 block, 3 paragraph, 5 word) as one page of blocks."""
    with tempfile.NamedTemporaryFile(suffix='.img') as image:
        image.write(base64.b64decode(content))
        image.flush()
        tsv = subprocess.run(['tesseract', image.name, 'stdout', '-l', 'eng', 'tsv'],
                             capture_output=True, text=True, check=True).stdout
    page = {'width': 0, 'height': 0, 'blocks': []}
    lines, paragraphs = [], {}
    for row in tsv.splitlines()[1:]:
        cells = row.split('\t')
        if len(cells) < 12:
            continue
        level, key = int(cells[0]), tuple(cells[2:4])
        left, top, width, height = (int(c) for c in cells[6:10])
        if level == 1:
            page['width'], page['height'] = width, height
        elif level == 2:
            page['blocks'].append({'boundingBox': box(left, top, width, height), 'paragraphs': []})
        elif level == 3:
            paragraphs[key] = {'boundingBox': box(left, top, width, height), 'words': []}
            page['blocks'][-1]['paragraphs'].append(paragraphs[key])
        elif level == 5 and cells[11].strip():
            paragraphs[key]['words'].append({'boundingBox': box(left, top, width, height),
                                             'symbols': [{'text': c} for c in cells[11].strip()]})
            lines.append((key, cells[4], cells[11].strip()))
    text = ''
    for i, (key, line, word) in enumerate(lines):
        last = i + 1 == len(lines) or lines[i + 1][:2] != (key, line)
        text += word + ('\n' if last else ' ')
    page['blocks'] = [b for b in page['blocks'] if any(p['words'] for p in b['paragraphs'])]
    if not text:
        return {}
    return {'textAnnotations': [{'locale': 'en', 'description': text}],
            'fullTextAnnotation': {'text': text, 'pages': [page]}}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        try:
            request = json.loads(self.rfile.read(int(self.headers.get('Content-Length', 0))))
            if self.path.endswith('/images:annotate'):
                answer = {'responses': [annotate(r['image']['content']) for r in request['requests']]}
            else:
                answer = METHODS[request['method']](request.get('params') or {})
            self.reply(200, answer)
        except (KeyError, ValueError, subprocess.CalledProcessError) as e:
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
