#!/usr/bin/env bash
# Types a fight into the stand-in server and checks what it shows.
cd "$(dirname "$0")/../.." && mvn -q package dependency:build-classpath -Dmdep.outputFile=target/cp
out=$({ printf 'hit alice bob\nmob carol\ncmd bob /spawn\ncmd carol /spawn\n'; sleep 3; echo hit bob alice; sleep 23
printf 'quit alice\nhit dave bob\nquit bob\n'; sleep 1; } | java -cp target/classes:$(cat target/cp) org.bukkit.Bukkit)
echo "$out"
pass=0 fail=0
check() { [ "$(grep -cxF "$2" <<<"$out")" = $1 ] && pass=$((pass+1)) || { fail=$((fail+1)); echo "failed: $1 x $2"; }; }
check 2 'alice sees red: In combat for 19 seconds.'
check 1 'bob sees red: In combat for 1 seconds.'
check 1 'alice sees green: Out of combat.'
check 1 'dave sees red: In combat for 19 seconds.'
check 1 'cmd carol /spawn runs'
check 1 'cmd bob /spawn is cancelled'
check 1 'bob sees red: You cannot use commands while in combat!'
check 1 'bob has health 0.0'
check 0 'alice has health 0.0'
echo "$pass passed, $fail failed"
[ $fail = 0 ]
