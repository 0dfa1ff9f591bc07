#!/usr/bin/env python3
"""Builds the app's assets into TARGET/assets: src/main/assets as it is, plus the two price-list
databases made from src/main/schema/*.sql and zipped as the app reads them (cleandb.zip holding
cleandb.sqlite, replace.zip holding replace.sqlite).
usage: make-assets.py BASEDIR TARGET"""
import os, shutil, sqlite3, sys, zipfile

base, target = sys.argv[1], sys.argv[2]
out = os.path.join(target, 'assets')
shutil.rmtree(out, ignore_errors=True)
src = os.path.join(base, 'src/main/assets')
if os.path.isdir(src):
    shutil.copytree(src, out)
os.makedirs(out, exist_ok=True)
for name in ('cleandb', 'replace'):
    db = os.path.join(target, name + '.sqlite')
    if os.path.exists(db):
        os.remove(db)
    con = sqlite3.connect(db)
    con.executescript(open(os.path.join(base, 'src/main/schema', name + '.sql')).read())
    con.commit()
    con.close()
    with zipfile.ZipFile(os.path.join(out, name + '.zip'), 'w', zipfile.ZIP_DEFLATED) as z:
        z.write(db, name + '.sqlite')
