#!/usr/bin/env python3
"""Builds src/main/assets/bible_id.sqlite from bible_id.sql, which lies next to this script."""
import os
import sqlite3

here = os.path.dirname(os.path.abspath(__file__))
out = os.path.join(here, '..', 'assets', 'bible_id.sqlite')
if os.path.exists(out):
    os.remove(out)
db = sqlite3.connect(out)
with open(os.path.join(here, 'bible_id.sql'), encoding='utf-8') as source:
    db.executescript(source.read())
db.commit()
db.close()
