#!/usr/bin/env python3
"""Unpacks the AARs that maven-dependency-plugin copied into target/aar (and target/aar-test),
puts their classes on the class path (target/classes, target/test-classes), makes the resources
readable for Debian's aapt 1 and runs aapt over the app's and the libraries' res/ folders: R
sources go to target/generated-sources/r, the resource apk to target/resources.ap_, and
Robolectric's test_config.properties points at them."""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.abspath(sys.argv[1]) if len(sys.argv) > 1 else os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack(aar, dest):
    with zipfile.ZipFile(aar) as z:
        z.extractall(dest)


def add_classes(folder, classes):
    os.makedirs(classes, exist_ok=True)
    jars = [os.path.join(folder, "classes.jar")] + glob.glob(os.path.join(folder, "libs", "*.jar"))
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for name in z.namelist():
                    if name.endswith(".class") and not name.startswith("META-INF/"):
                        z.extract(name, classes)


def rewrite(res):
    """The rewrites aapt 1 needs to read newer AAR resources."""
    for path in glob.glob(os.path.join(res, "**", "*.xml"), recursive=True):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        new = text
        if os.sep + "values" in path:
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = new.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
            new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
            new = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', new)
        if os.sep + "layout" in path:
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)


def manifest_package(folder):
    path = os.path.join(folder, "AndroidManifest.xml")
    if not os.path.exists(path):
        return None
    m = re.search(r'package="([^"]+)"', open(path, encoding="utf-8").read())
    return m.group(1) if m else None


def main():
    unpacked = os.path.join(T, "aar-unpacked")
    shutil.rmtree(unpacked, ignore_errors=True)
    res_dirs, packages = [], []
    for kind, classes in (("aar", os.path.join(T, "classes")), ("aar-test", os.path.join(T, "test-classes"))):
        for aar in sorted(glob.glob(os.path.join(T, kind, "*.aar"))):
            dest = os.path.join(unpacked, os.path.basename(aar)[:-4])
            unpack(aar, dest)
            add_classes(dest, classes)
            res = os.path.join(dest, "res")
            pkg = manifest_package(dest)
            if kind == "aar" and os.path.isdir(res) and os.listdir(res):
                rewrite(res)
                res_dirs.append(res)
            if kind == "aar" and pkg and pkg not in packages:
                packages.append(pkg)

    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    manifest = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
    apk = os.path.join(T, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest,
           "-S", os.path.join(ROOT, "src", "main", "res")]
    for res in res_dirs:
        cmd += ["-S", res]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK, "-J", gen, "--extra-packages", ":".join(packages), "-F", apk]
    done = subprocess.run(cmd)
    if done.returncode:
        sys.exit(done.returncode)

    config = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (manifest, apk, "com.tcc.android.sampdorianews"))


if __name__ == "__main__":
    main()
