#!/usr/bin/env python3
"""Resolve AndroidX/Google (Gradle-published) dependencies the way Gradle does and write them
into pom.xml as a flat list.

Why: Gradle-published POMs often name an AAR dependency without <type>aar</type>, so Maven looks
for a .jar that does not exist; Maven also takes the *nearest* version where Gradle takes the
*highest*. This tool walks the POMs itself (highest version wins, exact ranges [x] taken as x,
Kotlin-multiplatform roots followed to their -android/-jvm artifact), then rewrites the block
between <!-- BEGIN flat-deps --> and <!-- END flat-deps --> in pom.xml: every artifact with its
real type and <exclusions>*</exclusions>, so Maven resolves nothing transitively for them.

Input: tools/android-deps.txt, lines 'scope group:artifact:version' (scope = compile|test).
A version there is also a floor/pin: the chosen version is never lower.
Libraries outside FLATTEN_GROUPS (kotlin, kotlinx, rxjava, junit, robolectric ...) are emitted as
ordinary dependencies without exclusions: their POMs are Maven-correct.
Run it again whenever android-deps.txt changes; it calls mvn only to download missing POMs.
"""
import os
import re
import subprocess
import sys
import tempfile
import xml.etree.ElementTree as ET

HERE = os.path.dirname(os.path.abspath(__file__))
BASE = os.path.dirname(HERE)
REPO = os.path.expanduser(os.environ.get("M2_REPO", "~/.m2/repository"))
FLATTEN_PREFIXES = ("androidx.", "com.google.android.", "com.google.accompanist", "com.airbnb.android",
                    "com.github.bumptech.glide", "io.reactivex.rxjava3:rxandroid",
                    "io.reactivex.rxjava2:rxandroid", "com.squareup.picasso", "com.jakewharton.rxbinding4",
                    "com.trello.rxlifecycle4", "com.uber.autodispose2", "com.vanniktech", "com.sothree",
                    "me.leolin", "com.facebook.shimmer", "jp.wasabeef", "com.android.support:support-compat", "org.chromium.net", "org.jetbrains.kotlinx:kotlinx-coroutines-play-services")
NS = "{http://maven.apache.org/POM/4.0.0}"


def flattened(ga):
    return ga.startswith(FLATTEN_PREFIXES) or any(ga.startswith(p) for p in FLATTEN_PREFIXES)


def vkey(v):
    parts = re.split(r"[.\-]", v)
    out = []
    for p in parts:
        if p.isdigit():
            out.append((2, int(p), ""))
        else:
            m = re.match(r"(alpha|beta|rc)(\d*)", p)
            if m:
                out.append((1, {"alpha": 0, "beta": 1, "rc": 2}[m.group(1)] * 1000 + int(m.group(2) or 0), ""))
            else:
                out.append((0, 0, p))
    return out + [(1.5, 0, "")]  # a release sorts above its own qualifiers


def pom_path(g, a, v):
    return os.path.join(REPO, *g.split("."), a, v, f"{a}-{v}.pom")


def fetch_poms(gavs):
    gavs = [x for x in gavs if not os.path.exists(pom_path(*x))]
    if not gavs:
        return
    deps = "".join(
        f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type>"
        "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
        for g, a, v in gavs)
    pom = ('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
           '<groupId>tmp</groupId><artifactId>pom-fetch</artifactId><version>1</version>'
           f'<dependencies>{deps}</dependencies></project>')
    with tempfile.TemporaryDirectory() as d:
        with open(os.path.join(d, "pom.xml"), "w") as f:
            f.write(pom)
        r = subprocess.run(["mvn", "-q", "-B", "-f", os.path.join(d, "pom.xml"),
                            "org.apache.maven.plugins:maven-dependency-plugin:3.8.1:resolve"],
                           capture_output=True, text=True)
        if r.returncode != 0:
            sys.stderr.write(r.stdout[-3000:] + r.stderr[-2000:])
            raise SystemExit(f"could not fetch POMs: {gavs}")


def text(el, tag):
    x = el.find(NS + tag)
    return x.text.strip() if x is not None and x.text else None


def read_pom(g, a, v):
    fetch_poms([(g, a, v)])  # a version raised after its level was fetched
    root = ET.parse(pom_path(g, a, v)).getroot()
    packaging = text(root, "packaging") or "jar"
    deps = []
    ds = root.find(NS + "dependencies")
    for d in (ds if ds is not None else []):
        scope = text(d, "scope") or "compile"
        if scope not in ("compile", "runtime") or (text(d, "optional") == "true"):
            continue
        dv = text(d, "version")
        if not dv:
            continue
        dv = dv.strip("[]")  # Gradle strict constraint [x] -> x
        if "," in dv or "$" in dv:
            raise SystemExit(f"{g}:{a}:{v}: cannot handle version '{dv}' of {text(d, 'artifactId')}")
        deps.append((text(d, "groupId"), text(d, "artifactId"), dv))
    kmp_root = any(dg == g and da in (a + "-android", a + "-jvm") for dg, da, _ in deps)
    # Gradle dependency constraints are published as <dependencyManagement>: they align versions
    # (e.g. every androidx.lifecycle module to one version) of modules that are in the graph anyway
    cons = []
    dm = root.find(NS + "dependencyManagement")
    for d in (dm.iter(NS + "dependency") if dm is not None else []):
        cv = text(d, "version")
        if cv and "$" not in cv and "," not in cv and text(d, "type") != "pom":
            cons.append((text(d, "groupId"), text(d, "artifactId"), cv.strip("[]")))
    return packaging, deps, kmp_root, cons


def main():
    roots = []
    omit = set()         # 'omit g:a' lines: never emitted (e.g. metadata-only Kotlin artifacts)
    pins = {}            # 'pin g:a:v' lines: a floor for that module if it is in the graph
    for line in open(os.path.join(HERE, "android-deps.txt")):
        line = line.split("#")[0].strip()
        if line:
            scope, gav = line.split()
            g, a, v = (gav + ":").split(":")[:3]
            if scope == "pin":
                pins[(g, a)] = v
            elif scope == "omit":
                omit.add((g, a))
            else:
                roots.append((scope, g, a, v))
    chosen = {}          # (g,a) -> version
    floors = dict(pins)
    for s, g, a, v in roots:
        floors[(g, a)] = v
    while True:          # iterate to a fixed point: highest requested version wins
        changed = False
        reach = {}       # (g,a) -> set of root scopes reaching it
        info = {}
        queue = [((g, a), s) for s, g, a, v in roots]
        for (g, a), _ in queue:
            chosen.setdefault((g, a), floors[(g, a)])
        seen = set()
        edges = {}
        constraints = []
        while queue:
            fetch_poms([(g, a, chosen[(g, a)]) for (g, a), _ in queue if flattened(f"{g}:{a}")])
            nxt = []
            for (g, a), s in queue:
                reach.setdefault((g, a), set()).add(s)
                if ((g, a), s) in seen:
                    continue
                seen.add(((g, a), s))
                if not flattened(f"{g}:{a}"):
                    continue
                v = chosen[(g, a)]
                packaging, deps, kmp, cons = read_pom(g, a, v)
                info[(g, a)] = (packaging, kmp)
                constraints.extend(cons)
                edges[(g, a)] = [(dg, da) for dg, da, _ in deps]
                for dg, da, dv in deps:
                    cur = chosen.get((dg, da))
                    want = max(dv, floors.get((dg, da), dv), key=vkey)
                    if cur is None or vkey(want) > vkey(cur):
                        if cur is not None:
                            changed = True
                        chosen[(dg, da)] = want
                    nxt.append(((dg, da), s))
            queue = nxt
        for cg, ca, cv in constraints:
            if (cg, ca) in reach and vkey(cv) > vkey(chosen[(cg, ca)]):
                chosen[(cg, ca)] = cv
                changed = True
        if not changed:
            break
    pom_file = os.path.join(BASE, "pom.xml")
    pom = open(pom_file).read()
    outside = re.sub(r"<!-- BEGIN flat-deps.*?<!-- END flat-deps -->", "", pom, flags=re.S)
    declared = set(re.findall(r"<groupId>([^<]+)</groupId>\s*<artifactId>([^<]+)</artifactId>", outside))
    # order: every library before the libraries it depends on (reverse post-order), so the -S
    # order aapt gets from the class path lets a library's resources override its dependencies'
    order, done = [], set()

    def visit(n):
        if n in done:
            return
        done.add(n)
        for m in sorted(edges.get(n, [])):
            visit(m)
        order.append(n)
    for _, g, a, _ in roots:
        visit((g, a))
    order.reverse()
    lines = []
    for (g, a) in order:
        v = chosen[(g, a)]
        if (g, a) not in reach or (g, a) in omit:
            continue
        if not flattened(f"{g}:{a}") and (g, a) in declared:
            print(f"flatten-deps: {g}:{a} declared by hand in pom.xml; requested here up to {v}", file=sys.stderr)
            continue
        scope = "compile" if "compile" in reach[(g, a)] else "test"
        sc = "" if scope == "compile" else "<scope>test</scope>"
        if flattened(f"{g}:{a}"):
            packaging, kmp = info[(g, a)]
            if kmp or packaging == "pom":
                continue  # metadata-only root: its -android/-jvm artifact is listed instead
            t = "<type>aar</type>" if packaging == "aar" else ""
            lines.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{t}{sc}"
                         "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
        else:
            lines.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{sc}</dependency>")
    block = "<!-- BEGIN flat-deps (tools/flatten-deps.py writes this block) -->\n" + "\n".join(lines) + "\n    <!-- END flat-deps -->"
    new, n = re.subn(r"<!-- BEGIN flat-deps.*?<!-- END flat-deps -->", lambda m: block, pom, flags=re.S)
    if n != 1:
        raise SystemExit("pom.xml needs one <!-- BEGIN flat-deps --> ... <!-- END flat-deps --> block")
    open(pom_file, "w").write(new)
    print(f"flatten-deps: {len(lines)} dependencies written to pom.xml", file=sys.stderr)


if __name__ == "__main__":
    main()
