"""Writes the R class of each AAR with resources: the names its R.txt lists, with the ids that aapt
gave them in the app (what the Android build does for a library). A styleable array is rebuilt from
the library's own list: platform attributes keep the ids the library names (also those newer than the
framework aapt links against), the others take the app's attribute ids, sorted as Android expects.
A name the app's table lacks (a resource only in a folder for a newer API) gets id 0.
Arguments: the app's R.txt, the output source folder, then package:path-of-R.txt pairs."""
import os
import sys


def read_symbols(path):
    symbols = {}
    with open(path) as f:
        for line in f:
            parts = line.split(None, 3)
            if len(parts) == 4:
                symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def ids(array):
    return [int(value, 16) for value in array.strip('{} ').replace(',', ' ').split()]


def styleables(library, app):
    """Each styleable's children as (name, attribute id), sorted by id, from the library's R.txt."""
    result = {}
    for (kind, name), (java_type, value) in library.items():
        if kind == 'styleable' and java_type == 'int[]':
            result[name] = []
    for (kind, name), (java_type, value) in library.items():
        if kind != 'styleable' or java_type != 'int':
            continue
        parent = max((p for p in result if name.startswith(p + '_')), key=len, default=None)
        if parent is None:
            continue
        child = name[len(parent) + 1:]
        if child.startswith('android_'):
            attr = ids(library[('styleable', parent)][1])[int(value)]
        else:
            attr = int(app.get(('attr', child), ('int', '0'))[1], 16)
        result[parent].append((name, attr))
    return {parent: sorted(children, key=lambda c: c[1]) for parent, children in result.items()}


app = read_symbols(sys.argv[1])
out = sys.argv[2]
for pair in sys.argv[3:]:
    package, path = pair.split(':', 1)
    if not package:
        continue
    library = read_symbols(path)
    by_type = {}
    for (kind, name), (java_type, value) in library.items():
        if kind != 'styleable':
            by_type.setdefault(kind, []).append((name, 'int', app.get((kind, name), ('int', '0'))[1]))
    for parent, children in styleables(library, app).items():
        by_type.setdefault('styleable', []).append(
            (parent, 'int[]', 'new int[] { %s }' % ', '.join('0x%08x' % attr for _, attr in children)))
        for index, (name, _) in enumerate(children):
            by_type['styleable'].append((name, 'int', str(index)))
    folder = os.path.join(out, *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'R.java'), 'w') as r:
        r.write('package %s;\n\npublic final class R {\n' % package)
        for kind in sorted(by_type):
            r.write('  public static final class %s {\n' % kind)
            for name, java_type, value in sorted(by_type[kind]):
                r.write('    public static %s %s = %s;\n' % (java_type, name, value))
            r.write('  }\n')
        r.write('}\n')
