#!/usr/bin/env python3
"""Weg's Android resource step, run by Maven in generate-sources: resources.py AAR_DIR TARGET_DIR.

Unpacks each AAR: its classes go to target/classes (the class path), its res/ to aapt, with the
one spot Debian's aapt v1 can't read rewritten. aapt links src/main/res and the libraries against
framework-res.apk into target/weg.ap_, the resource apk Robolectric loads. Each library package
gets an R class from its own R.txt names and the table's ids; tech.lorveria.weg.R and
androidx.fragment.R are the committed ones, and the build fails when the table's ids drift from
them.
"""
import pathlib
import re
import shutil
import subprocess
import sys
import zipfile

COMMITTED = {"tech.lorveria.weg", "androidx.fragment"}
# aapt v1 keeps attr at type 0x01, so these ids of the committed androidx.fragment.R can't pin.
UNPINNED = {"androidx.fragment": {"attr", "anim", "animator", "styleable"},
            "tech.lorveria.weg": {"styleable"}}
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"

aars, target = map(pathlib.Path, sys.argv[1:3])
unpacked, gen, symbols = target / "aar", target / "generated-sources" / "r", target / "aapt"
for folder in (unpacked, gen, symbols):
    shutil.rmtree(folder, ignore_errors=True)
symbols.mkdir(parents=True)

res_dirs, libraries = [], []
for aar in sorted(aars.glob("*.aar")):
    out = unpacked / aar.stem
    with zipfile.ZipFile(aar) as archive:
        archive.extractall(out)
    for jar in [out / "classes.jar", *sorted((out / "libs").glob("*.jar"))]:
        if jar.exists():
            with zipfile.ZipFile(jar) as archive:
                archive.extractall(target / "classes")
    if (out / "res").is_dir():
        res_dirs.append(out / "res")
        for values in (out / "res").glob("values*/*.xml"):
            text = values.read_text(encoding="utf-8")
            fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            if fixed != text:
                values.write_text(fixed, encoding="utf-8")
    r_txt = out / "R.txt"
    if r_txt.exists() and r_txt.stat().st_size:
        manifest = (out / "AndroidManifest.xml").read_text(encoding="utf-8")
        libraries.append((re.search(r'package="([^"]+)"', manifest).group(1), r_txt))

command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id",
           "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res"]
for res in res_dirs:
    command += ["-S", str(res)]
command += ["-I", FRAMEWORK, "-J", str(symbols), "--output-text-symbols", str(symbols),
            "-F", str(target / "weg.ap_")]
subprocess.run(command, check=True)


def read_symbols(path):
    """(type, name) -> (java type, value) of an R.txt."""
    table = {}
    for line in path.read_text(encoding="utf-8").splitlines():
        java_type, kind, name, value = line.split(" ", 3)
        table[(kind, name)] = (java_type, value)
    return table


ids = read_symbols(symbols / "R.txt")

for package, r_txt in libraries:
    if package in COMMITTED:
        continue
    kinds = {}
    for key in read_symbols(r_txt):
        if key in ids:
            kinds.setdefault(key[0], []).append(key[1])
    lines = [f"package {package};", "", "public final class R {"]
    for kind, names in sorted(kinds.items()):
        lines.append(f"  public static final class {kind} {{")
        for name in names:
            java_type, value = ids[(kind, name)]
            lines.append(f"    public static {java_type} {name} = {value};")
        lines.append("  }")
    lines.append("}")
    path = gen / package.replace(".", "/") / "R.java"
    path.parent.mkdir(parents=True, exist_ok=True)
    path.write_text("\n".join(lines) + "\n", encoding="utf-8")

drift = []
for package in sorted(COMMITTED):
    source = pathlib.Path("src/main/java", *package.split("."), "R.java").read_text(encoding="utf-8")
    for kind, body in re.findall(r"static final class (\w+) \{(.*?)\n  \}", source, re.S):
        if kind in UNPINNED[package]:
            continue
        for name, value in re.findall(r"public static int (\w+)(?: = (\d+))?;", body):
            if (kind, name) in ids and int(ids[(kind, name)][1], 16) != int(value or 0):
                drift.append(f"{package}.R.{kind}.{name}: committed {value}, table {ids[(kind, name)][1]}")
if drift:
    sys.exit("Resource ids drifted from the committed R classes (see res/values/public.xml):\n"
             + "\n".join(drift))
