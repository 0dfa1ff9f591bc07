#!/usr/bin/env python3
"""Compiles the app's Kotlin and Java together: kotlinc first (it reads the Java sources), then javac.

Sources: src/main/java, stubs/libraries and the R classes aapt generated, less the files named in
build-tools/excluded-sources.txt. Maven runs this in the compile phase (pom.xml) and saves its
settings in target/compile-env.json, so that it can be run again on its own:
    python3 build-tools/compile.py [--out DIR]
"""
import argparse, json, os, subprocess, sys

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(base, 'target')
env_file = os.path.join(target, 'compile-env.json')
roots = ['src/main/java', 'stubs/libraries', 'target/generated-sources/r']

ap = argparse.ArgumentParser()
ap.add_argument('--classpath')
ap.add_argument('--compiler-classpath')
ap.add_argument('--parcelize')
ap.add_argument('--out')
a = ap.parse_args()
env = json.load(open(env_file)) if os.path.exists(env_file) else {}
for k in ('classpath', 'compiler_classpath', 'parcelize'):
    if getattr(a, k):
        env[k] = getattr(a, k)
out = a.out or os.path.join(target, 'classes')
if a.classpath:
    os.makedirs(target, exist_ok=True)
    json.dump(env, open(env_file, 'w'))

excluded = set()
for line in open(os.path.join(base, 'build-tools/excluded-sources.txt')):
    line = line.split('#')[0].strip()
    if line:
        excluded.add(line)

kt, java = [], []
for r in roots:
    for d, _, fs in os.walk(os.path.join(base, r)):
        for f in sorted(fs):
            p = os.path.join(d, f)
            if os.path.relpath(p, base) in excluded:
                continue
            if f.endswith('.kt'):
                kt.append(p)
            elif f.endswith('.java'):
                java.append(p)

os.makedirs(out, exist_ok=True)
cp = out + os.pathsep + env['classpath']


def run(cmd, args, name):
    argfile = out.rstrip('/') + '-' + name
    with open(argfile, 'w') as f:
        f.write('\n'.join('"%s"' % x.replace('\\', '\\\\') for x in args))
    r = subprocess.run(cmd + ['@' + argfile])
    if r.returncode:
        sys.exit(r.returncode)


run(['java', '-Xmx3g', '-cp', env['compiler_classpath'], 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler'],
    ['-Xplugin=' + env['parcelize'], '-Xnullability-annotations=@android.annotation:warn', '-jvm-target', '17', '-no-stdlib', '-no-reflect', '-nowarn',
     '-module-name', 'contentstrack', '-classpath', cp, '-d', out] + kt + java, 'kotlinc-args.txt')
run(['javac'], ['-d', out, '-cp', cp, '-source', '17', '-target', '17', '-encoding', 'UTF-8', '-nowarn',
                '-proc:none', '-Xmaxerrs', '100000'] + java, 'javac-args.txt')
