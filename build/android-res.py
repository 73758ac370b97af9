#!/usr/bin/env python3
"""Packages the app's resources with Debian's aapt for Robolectric.

Copies 001_com/src/main/res to target/android/res, adds values/ids.xml for the ids that
layouts and menus make with @+id/, and values/public.xml that pins every resource that
res/ defines to its number in the given R.java, then runs aapt and writes
com/android/tools/test_config.properties, through which Robolectric loads the result.
usage: android-res.py <project root> <build dir>"""
import os, re, shutil, subprocess, sys
import xml.etree.ElementTree as ET

root, build = sys.argv[1], sys.argv[2]
app = os.path.join(root, '001_com/src/main')
out = os.path.join(build, 'android')
res = os.path.join(out, 'res')

ids = {}
rjava = open(os.path.join(app, 'java/com/allavel/shortvideo/mv/R.java'), encoding='utf-8').read()
for t, body in re.findall(r'public static final class (\w+) \{(.*?)\n    \}', rjava, re.S):
    for name, value in re.findall(r'int (\w+)=(0x[0-9a-f]+);', body):
        ids.setdefault(t, {})[name] = value

shutil.rmtree(out, ignore_errors=True)
shutil.copytree(os.path.join(app, 'res'), res)
os.makedirs(os.path.join(res, 'values'), exist_ok=True)

defined, made = set(), set()
values_tags = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style',
               'array': 'array', 'string-array': 'array', 'integer-array': 'array',
               'attr': 'attr', 'bool': 'bool', 'integer': 'integer', 'drawable': 'drawable',
               'plurals': 'plurals'}
for folder in sorted(os.listdir(res)):
    kind = folder.split('-')[0]
    for f in sorted(os.listdir(os.path.join(res, folder))):
        path = os.path.join(res, folder, f)
        if kind == 'values':
            for el in ET.parse(path).getroot().iter():
                t = 'id' if el.tag == 'item' and el.get('type') == 'id' else values_tags.get(el.tag)
                if t and el.get('name') and not el.get('name').startswith('android:'):
                    defined.add((t, el.get('name')))
            continue
        defined.add((kind, f.split('.')[0]))
        if f.endswith('.xml'):
            made.update(re.findall(r'"@\+id/(\w+)"', open(path, encoding='utf-8').read()))

made -= {n for t, n in defined if t == 'id'}
with open(os.path.join(res, 'values', 'ids.xml'), 'w', encoding='utf-8') as w:
    w.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    w.writelines('    <item type="id" name="%s"/>\n' % n for n in sorted(made))
    w.write('</resources>\n')
defined |= {('id', n) for n in made}

with open(os.path.join(res, 'values', 'public.xml'), 'w', encoding='utf-8') as w:
    w.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for t, n in sorted(defined):
        if n in ids.get(t, {}):
            w.write('    <public type="%s" name="%s" id="%s"/>\n' % (t, n, ids[t][n]))
    w.write('</resources>\n')

apk = os.path.join(out, 'resources.ap_')
subprocess.run(['aapt', 'package', '-f', '-M', os.path.join(app, 'AndroidManifest.xml'), '-S', res,
                '-I', '/usr/share/android-framework-res/framework-res.apk', '-F', apk], check=True)
conf = os.path.join(build, 'test-classes', 'com', 'android', 'tools')
os.makedirs(conf, exist_ok=True)
with open(os.path.join(conf, 'test_config.properties'), 'w') as w:
    w.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n'
            % (apk, os.path.join(app, 'AndroidManifest.xml'), 'com.allavel.shortvideo.mv'))
