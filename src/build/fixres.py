#!/usr/bin/env python3
"""Makes the resources of an unpacked AAR readable by Debian's aapt (Android 10), or, with --r,
turns the R classes that aapt wrote into one full app R and small library Rs extending it.

  fixres.py <unpacked aar dir>
  fixres.py --r <generated sources dir> <app package>
"""
import os
import re
import shutil
import sys

NEW_API_DIR = re.compile(r"-v(\d+)(-|$)")


def fix_aar(root):
    res = os.path.join(root, "res")
    if not os.path.isdir(res):
        return
    # Resources for API 30+ name attributes and colours that the API 29 framework lacks.
    for d in os.listdir(res):
        m = NEW_API_DIR.search(d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))
    files = []
    for dirpath, _, names in os.walk(res):
        files += [os.path.join(dirpath, n) for n in names if n.endswith(".xml")]
    macros = {}
    texts = {}
    for f in files:
        with open(f, encoding="utf-8") as fh:
            texts[f] = fh.read()
    for f, t in texts.items():
        if os.path.basename(os.path.dirname(f)).startswith("values"):
            for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', t):
                macros[name] = value.strip()
    for f, t in texts.items():
        s = t
        if os.path.basename(os.path.dirname(f)).startswith("values"):
            s = re.sub(r"\s*<macro name=\"[^\"]+\">[^<]*</macro>", "", s)
            s = re.sub(r"<id\b([^>]*?)\s*/>", r'<item type="id"\1/>', s)
            s = re.sub(r"<id\b([^>]*?)>\s*</id>", r'<item type="id"\1/>', s)
            s = re.sub(r'<dimen name="([^"]+)">\s*(-?[0-9.]+)%\s*</dimen>',
                       lambda m: '<item name="%s" type="dimen" format="float">%s</item>'
                       % (m.group(1), float(m.group(2)) / 100), s)
            s = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", s)
            s = re.sub(r'<attr\b[^>]*name="android:[^"]+"[^>]*>',
                       lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), s)
        else:
            s = s.replace('"@id/', '"@+id/')
        for name, value in macros.items():
            s = s.replace("@macro/" + name, value)
        if s != t:
            with open(f, "w", encoding="utf-8") as fh:
                fh.write(s)


def fix_r(gen, app):
    app_r = os.path.join(gen, *app.split("."), "R.java")
    with open(app_r, encoding="utf-8") as fh:
        t = fh.read()
    t = t.replace("public static final class", "public static class")
    m = re.search(r"public static final int ColorStateListItem_lStar\s*=\s*(\w+);", t)
    if m and "ColorStateListItem_android_lStar" not in t:
        t = t.replace(m.group(0), m.group(0) + "\n    public static final int ColorStateListItem_android_lStar = %s;" % m.group(1))
    with open(app_r, "w", encoding="utf-8") as fh:
        fh.write(t)
    for dirpath, _, names in os.walk(gen):
        for n in names:
            f = os.path.join(dirpath, n)
            if n != "R.java" or os.path.samefile(f, app_r):
                continue
            with open(f, encoding="utf-8") as fh:
                lib = fh.read()
            pkg = re.search(r"^package ([\w.]+);", lib, re.M).group(1)
            kinds = re.findall(r"public static final class (\w+) \{", lib)
            body = "".join("    public static final class %s extends %s.R.%s {}\n" % (k, app, k) for k in kinds)
            with open(f, "w", encoding="utf-8") as fh:
                fh.write("package %s;\n\npublic final class R {\n%s}\n" % (pkg, body))


if __name__ == "__main__":
    if sys.argv[1] == "--r":
        fix_r(sys.argv[2], sys.argv[3])
    else:
        fix_aar(sys.argv[1])
