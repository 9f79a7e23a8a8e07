-- Local XMPP server for the app's chat (stands for the server the app names); see README.
run_as_root = true
pidfile = "/tmp/cnea-prosody/prosody.pid"
data_path = "/tmp/cnea-prosody"
daemonize = true
log = { info = "/tmp/cnea-prosody/prosody.log" }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
allow_registration = true
min_seconds_between_registrations = 0
plugin_paths = { "/tmp/cnea-prosody" }
modules_enabled = { "bare_stream_errors", "roster", "saslauth", "legacyauth", "disco", "presence", "message", "offline", "register", "ping" }
modules_disabled = { "tls", "s2s" }
VirtualHost "localhost"
