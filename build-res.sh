#!/usr/bin/env bash
# Puts the classes of each AAR on the class path (test-only AARs on the test one) and makes
# com.allanix.R, the R of each AAR with resources, and target/resources.ap_ with Debian's aapt.
set -eu
cd "$(dirname "$0")"
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
res=() pkgs=()
for a in $t/aars/*.aar $t/test-aars/*.aar; do
    # test-aars holds every AAR of the test class path: the main ones are done already.
    case "$a" in $t/test-aars/*) [ -f $t/aars/"$(basename "$a")" ] && continue ;; esac
    d=$t/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    out=$t/classes
    case "$a" in $t/test-aars/*) out=$t/test-classes ;; esac
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d $out
    done
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r --custom-package com.allanix \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/resources.ap_
