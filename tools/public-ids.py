#!/usr/bin/env python3
"""Pins resource ids: the code reads some ids by number (com/galbenia/jazzworld/AppResources.java and
com/galbenia/dallalia/AppResources.java, one APK's table), so the R classes that aapt makes must give
those resources the same numbers. Writes values/public.xml into RES_DIR (a copy of src/main/res) with a
<public> line for every resource that RES_DIR defines and an AppResources class names.
usage: public-ids.py SRC_JAVA RES_DIR"""
import os, re, sys
src, res = sys.argv[1], sys.argv[2]
ids = {}
for f in ("com/galbenia/jazzworld/AppResources.java", "com/galbenia/dallalia/AppResources.java"):
    kind = None
    for line in open(os.path.join(src, f), encoding="utf-8"):
        m = re.search(r"class (\w+)\s*\{", line)
        if m:
            kind = m.group(1)
            continue
        m = re.search(r"int (\w+)\s*=\s*(\d+)", line)
        if m and kind and kind != "styleable":
            ids[(kind, m.group(1))] = int(m.group(2))

defined = set()
VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style", "array": "array",
              "string-array": "array", "integer-array": "array", "plurals": "plurals", "attr": "attr",
              "integer": "integer", "bool": "bool", "drawable": "drawable", "font": "font"}
for d in os.listdir(res):
    base = d.split("-")[0]
    for fn in os.listdir(os.path.join(res, d)):
        path = os.path.join(res, d, fn)
        if base == "values":
            if fn == "public.xml":
                continue
            text = open(path, encoding="utf-8").read()
            for tag, name in re.findall(r"<([\w-]+)\s[^>]*?name=\"([^\"]+)\"", text):
                if tag == "item":
                    continue
                if tag in VALUE_TAGS:
                    defined.add((VALUE_TAGS[tag], name))
            for typ, name in re.findall(r"<item\s+type=\"(\w+)\"\s+name=\"([^\"]+)\"", text):
                defined.add((typ, name))
            for name, typ in re.findall(r"<item\s+name=\"([^\"]+)\"\s+type=\"(\w+)\"", text):
                defined.add((typ, name))
        else:
            defined.add((base, fn.split(".")[0]))
            if fn.endswith(".xml"):
                for name in re.findall(r"@\+id/([\w.]+)", open(path, encoding="utf-8").read()):
                    defined.add(("id", name))

lines = []
for typ, name in sorted(defined):
    key = (typ, name.replace(".", "_"))
    # aapt v1 aborts ("First type is not attr!") when type 0x01 (anim) is pinned; no code reads an anim by number
    if key in ids and typ != "anim":
        lines.append(f'  <public type="{typ}" name="{name}" id="0x{ids[key]:08x}"/>')
os.makedirs(os.path.join(res, "values"), exist_ok=True)
with open(os.path.join(res, "values", "public.xml"), "w", encoding="utf-8") as f:
    f.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n" + "\n".join(lines) + "\n</resources>\n")
print(f"public-ids: {len(lines)} ids pinned")
