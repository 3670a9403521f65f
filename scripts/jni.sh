#!/bin/bash
# Builds target/native/libtuturobotjni.so (JNI + OpenSSL libcrypto) for the host JVM.
# Args: basedir targetdir java.home
set -euo pipefail
BASE=$1; TARGET=$2; JH=$3
mkdir -p "$TARGET/native"
gcc -shared -fPIC -O2 -Wall -I"$JH/include" -I"$JH/include/linux" \
    "$BASE/src/main/jni/tuturobotjni.c" -o "$TARGET/native/libtuturobotjni.so" -lcrypto
