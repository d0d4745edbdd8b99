"""Writes the R class of each AAR with resources: the names its R.txt lists, with the ids that
aapt gave them in the app (what the Android build does for a library).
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


app = read_symbols(sys.argv[1])
out = sys.argv[2]
for pair in sys.argv[3:]:
    package, path = pair.split(':', 1)
    if not package:
        continue
    by_type = {}
    for (kind, name), _ in read_symbols(path).items():
        if (kind, name) in app:
            by_type.setdefault(kind, []).append((name,) + app[(kind, name)])
    folder = os.path.join(out, *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'R.java'), 'w') as r:
        r.write('package %s;\n\npublic final class R {\n' % package)
        for kind in sorted(by_type):
            r.write('  public static final class %s {\n' % kind)
            for name, java_type, value in sorted(by_type[kind]):
                r.write('    public static %s %s = %s;\n' % (java_type, name, value.replace('{ ', 'new int[] { ') if java_type == 'int[]' else value))
            r.write('  }\n')
        r.write('}\n')
