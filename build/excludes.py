#!/usr/bin/env python3
"""Drops from the pom's compiler excludes every file that javac compiled anyway (through the
source path, because a built file uses it), so that the list holds only the files left out.
Run after `mvn compile`: python3 build/excludes.py [build dir]"""
import os, re, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
classes = os.path.join(sys.argv[1] if len(sys.argv) > 1 else os.path.join(root, "target"), "classes")
pom = os.path.join(root, "pom.xml")
lines = open(pom).read().split("\n")
kept = []
for line in lines:
    m = re.search(r"<exclude>(.*)\.java</exclude>", line)
    if m and os.path.exists(os.path.join(classes, m.group(1) + ".class")):
        continue
    kept.append(line)
open(pom, "w").write("\n".join(kept))
print("excluded:", sum(1 for l in kept if "<exclude>" in l))
