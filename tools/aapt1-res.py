#!/usr/bin/env python3
"""Rewrites a library's res folder (a copy) into what aapt v1 reads: aapt2-only <macro> values are
inlined where @macro/NAME is used, and dropped; a format given to an android: attr inside a
declare-styleable is dropped; ids used as @id/NAME are declared in values/aapt1_ids.xml (aapt v1
wants them declared before their first use); a percent dimen becomes a fraction item. usage: aapt1-res.py RES_DIR"""
import os, re, sys
res = sys.argv[1]
macros, files = {}, []
for d, _, fs in os.walk(res):
    for f in fs:
        if f.endswith(".xml"):
            p = os.path.join(d, f)
            files.append(p)
            for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(p, encoding="utf-8").read()):
                macros[name] = value.strip()
ids = set()
for p in files:
    s = open(p, encoding="utf-8").read()
    ids.update(re.findall(r"@id/([\w.]+)", s))
    t = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', s)
    t = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
    if t != s:
        open(p, "w", encoding="utf-8").write(t)
if ids:
    os.makedirs(os.path.join(res, "values"), exist_ok=True)
    with open(os.path.join(res, "values", "aapt1_ids.xml"), "w", encoding="utf-8") as f:
        f.write("<resources>\n" + "".join(f'<item type="id" name="{i}"/>\n' for i in sorted(ids)) + "</resources>\n")
if macros:
    def resolve(v, depth=0):
        m = re.fullmatch(r"@macro/(\S+)", v)
        return resolve(macros[m.group(1)], depth + 1) if m and depth < 10 else v
    for p in files:
        s = open(p, encoding="utf-8").read()
        if "macro" not in s:
            continue
        s = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", s)
        s = re.sub(r"@macro/([\w.]+)", lambda m: resolve("@macro/" + m.group(1)), s)
        open(p, "w", encoding="utf-8").write(s)
