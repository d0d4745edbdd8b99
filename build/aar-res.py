"""Copies an AAR's res folder into a form that Debian's aapt (version 1) reads: <id> becomes
<item type="id">, <macro> values are put in place of their @macro/ references, and an attribute
named twice in one declare-styleable is kept once, an android: attribute is not given a format again, a percentage dimen is
written as an item, a layout may name an id before it is defined, folders for API levels past Android 10 are left out, and so are the attributes that Android 10 lacks.  Arguments: source res folder, target folder."""
import os
import re
import shutil
import subprocess
import sys

src, dst = sys.argv[1], sys.argv[2]


def too_new(folder):
    """A folder for an API level past the framework that aapt links against (Android 10)."""
    level = re.search(r'-v(\d+)$', folder)
    return level is not None and int(level.group(1)) > 29

shutil.rmtree(dst, ignore_errors=True)
shutil.copytree(src, dst, ignore=lambda d, names: [n for n in names if too_new(n)])

framework = '/usr/share/android-framework-res/framework-res.apk'
known = set(re.findall(r'android:attr/(\w+):', subprocess.run(
    ['aapt', 'dump', 'resources', framework], capture_output=True, text=True).stdout))

macros = {}
macro_re = re.compile(r'<macro name="([^"]+)">([^<]*)</macro>\s*')
files = [os.path.join(d, f) for d, _, fs in os.walk(dst) for f in fs if f.endswith('.xml')]
texts = {p: open(p, encoding='utf-8').read() for p in files}
for p, text in texts.items():
    for name, value in macro_re.findall(text):
        macros[name] = value.strip()


def unmacro(value):
    while value.startswith('@macro/') and value[7:] in macros:
        value = macros[value[7:]]
    return value


def dedupe_styleable(match):
    seen = set()
    out = []
    for line in match.group(0).split('\n'):
        attr = re.search(r'<attr name="([^"]+)"', line)
        if attr and attr.group(1) in seen and '/>' in line:
            continue
        if attr:
            seen.add(attr.group(1))
        out.append(line)
    return '\n'.join(out)


for p, text in texts.items():
    new = macro_re.sub('', text)
    new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
    new = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', new)
    new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
    new = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
    new = re.sub(r'\s*<attr name="android:(\w+)"\s*/>', lambda m: m.group(0) if m.group(1) in known else '', new)
    new = re.sub(r'\s*<item name="android:(\w+)">[^<]*</item>', lambda m: m.group(0) if m.group(1) in known else '', new)
    if '/layout' in p:
        new = new.replace('"@id/', '"@+id/')
    new = re.sub(r'@macro/[\w.]+', lambda m: unmacro(m.group(0)), new)
    new = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe_styleable, new, flags=re.S)
    if new != text:
        open(p, 'w', encoding='utf-8').write(new)
