#!/usr/bin/env bash
# Starts the local XMPP server (Prosody) with a fresh data folder; the backend creates the accounts.
set -e
cd "$(dirname "$0")"
# a system-wide Prosody started by the package would hold the port
service prosody stop >/dev/null 2>&1 || true
if [ -f /tmp/cnea-prosody/prosody.pid ]; then kill "$(cat /tmp/cnea-prosody/prosody.pid)" 2>/dev/null || true; sleep 1; fi
rm -rf /tmp/cnea-prosody && mkdir -p /tmp/cnea-prosody && cp mod_bare_stream_errors.lua /tmp/cnea-prosody/
prosody --config "$PWD/prosody.cfg.lua"
for i in $(seq 1 50); do (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null && exit 0; sleep 0.2; done
echo "prosody did not start" >&2; cat /tmp/cnea-prosody/prosody.log >&2; exit 1
