#!/usr/bin/env python3
"""Build step: fails when a resource that aapt compiled has another id than the project's own R.java gives it."""
import re
import sys


def ids(path):
    found = {}
    for cls, body in re.findall(r'public static final class (\w+) \{(.*?)\n    \}', open(path).read(), re.S):
        if cls != 'styleable':
            for name, value in re.findall(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', body):
                found[cls + '.' + name] = int(value, 0)
    return found


own, compiled = ids(sys.argv[1]), ids(sys.argv[2])
wrong = sorted(k for k in compiled if k in own and own[k] != compiled[k])
for k in wrong:
    print('R id mismatch: %s is 0x%08x in R.java, aapt gave 0x%08x' % (k, own[k], compiled[k]))
sys.exit(1 if wrong else 0)
