#!/usr/bin/env python3
"""Cuts each library's generated R.java down to the symbols its R.txt lists, and drops comments.

Usage: slim-r.py GEN_DIR AAR_DIR
aapt writes every resource of the app into the R of each extra package; a library's code reads
only its own symbols (R.txt), so its R keeps those alone."""
import os, re, sys

gen, aars = sys.argv[1], sys.argv[2]
wanted = {}
for d in os.listdir(aars):
    rtxt, man = os.path.join(aars, d, 'R.txt'), os.path.join(aars, d, 'AndroidManifest.xml')
    if not (os.path.isfile(rtxt) and os.path.getsize(rtxt)):
        continue
    pkg = re.search(r'package="([^"]+)"', open(man, encoding='utf-8').read()).group(1)
    names = wanted.setdefault(pkg, set())
    for line in open(rtxt, encoding='utf-8'):
        parts = line.split()
        if len(parts) >= 3:
            names.add((parts[1], parts[2]))

FIELD = re.compile(r'public static final int(\[\])? (\w+)\s*=[^;]*;', re.S)
for root, _, files in os.walk(gen):
    for f in files:
        path = os.path.join(root, f)
        text = re.sub(r'/\*.*?\*/', '', open(path, encoding='utf-8').read(), flags=re.S)
        pkg = re.search(r'package ([\w.]+);', text).group(1)
        if pkg in wanted:
            keep = wanted[pkg]
            out, kind = [], None
            for m in re.finditer(r'public static final class (\w+) \{|\n\s*\}|' + FIELD.pattern, text, re.S):
                s = m.group(0)
                if s.startswith('public static final class'):
                    kind = m.group(1)
                    out.append('    public static final class %s {' % kind)
                elif s.strip() == '}':
                    if kind:
                        out.append('    }')
                    kind = None
                elif kind and (kind, m.group(3)) in keep:
                    out.append('        ' + s)
            text = 'package %s;\n\npublic final class R {\n%s\n}\n' % (pkg, '\n'.join(out))
        else:
            text = re.sub(r'\n\s*\n', '\n', text)
        open(path, 'w', encoding='utf-8').write(text)
