#!/usr/bin/env python3
"""Builds the `vendormac` asset (the SQLite database VendorLookup reads) from Debian's ieee-data lists.
mac(mac, idvendor): MA-L 24-bit prefixes, less those that the IEEE Registration Authority keeps for the blocks,
which VendorLookup tries only when this table has no row; mac_range(mac, mac_from, mac_to, idvendor): MA-M, MA-S
and IAB blocks inside a 24-bit prefix, bounds in the lower 24 bits; vendor(_id, vendor)."""
import csv, os, sqlite3, sys

SRC = '/usr/share/ieee-data'
out = sys.argv[1]
if os.path.exists(out):
    os.remove(out)
db = sqlite3.connect(out)
db.executescript('CREATE TABLE mac(mac INTEGER, idvendor INTEGER);'
                 'CREATE TABLE mac_range(mac INTEGER, mac_from INTEGER, mac_to INTEGER, idvendor INTEGER);'
                 'CREATE TABLE vendor(_id INTEGER PRIMARY KEY, vendor TEXT);')
vendors = {}

def vendor_id(name):
    if name not in vendors:
        vendors[name] = len(vendors) + 1
        db.execute('INSERT INTO vendor(_id, vendor) VALUES (?, ?)', (vendors[name], name))
    return vendors[name]

for name in ('oui.csv', 'mam.csv', 'oui36.csv', 'iab.csv'):
    with open(os.path.join(SRC, name), newline='', encoding='utf-8') as f:
        for row in csv.DictReader(f):
            hexes, org = row['Assignment'].strip(), row['Organization Name'].strip()
            if not hexes or not org:
                continue
            prefix, rest = int(hexes[:6], 16), hexes[6:]
            if not rest:
                if org == 'IEEE Registration Authority':
                    continue
                db.execute('INSERT INTO mac VALUES (?, ?)', (prefix, vendor_id(org)))
            else:
                shift = 4 * (6 - len(rest))
                low = int(rest, 16) << shift
                db.execute('INSERT INTO mac_range VALUES (?, ?, ?, ?)',
                           (prefix, low, low + (1 << shift) - 1, vendor_id(org)))
db.execute('CREATE INDEX mac_idx ON mac(mac)')
db.execute('CREATE INDEX mac_range_idx ON mac_range(mac)')
db.commit()
db.execute('VACUUM')
db.close()
