#!/usr/bin/env python3
"""Stage the sources that the build compiles: every file under SRC (src/main/java) except the
paths listed in LEFT_OUT (one path a line, relative to SRC; '#' starts a comment), linked into OUT.
Each folder STUBS/<part>/ is a source root of stand-ins (see README) and is staged whole.
Usage: stage-sources.py SRC LEFT_OUT OUT [STUBS]"""
import os
import shutil
import sys

src, left_out, out = sys.argv[1:4]
stubs = sys.argv[4] if len(sys.argv) > 4 else None
skip = set()
with open(left_out) as f:
    for line in f:
        line = line.split("#", 1)[0].strip()
        if line:
            skip.add(line)
roots = [src]
if stubs and os.path.isdir(stubs):
    roots += sorted(os.path.join(stubs, d) for d in os.listdir(stubs) if os.path.isdir(os.path.join(stubs, d)))
shutil.rmtree(out, ignore_errors=True)
n = 0
for top in roots:
    for root, _, files in os.walk(top):
        for name in files:
            rel = os.path.relpath(os.path.join(root, name), top)
            if (top == src and rel in skip) or not name.endswith((".java", ".kt")):
                continue
            dst = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            os.symlink(os.path.abspath(os.path.join(root, name)), dst)
            n += 1
print(f"stage-sources: {n} files staged, {len(skip)} left out")
