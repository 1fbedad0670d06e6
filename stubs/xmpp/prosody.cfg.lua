-- XMPP server for the IM service (Debian's prosody 0.12), on this machine only.
-- Start: prosody --config stubs/xmpp/prosody.cfg.lua   (stays in the foreground; Ctrl-C stops it)
-- Host, port and domain match xmpp_host/xmpp_port/xmpp_domain in src/main/resources/com/obnovia/lib/config/server.properties.
-- Plain login without TLS: Smack 4.0.7 has no SCRAM. Accounts are made by in-band registration.

run_as_root = true
daemonize = false
-- Accounts, rosters and offline messages are kept in memory: every start begins empty.
storage = "memory"
pidfile = "/tmp/xmpp-stub-prosody.pid"
data_path = "/tmp"
certificates = "/etc/prosody/certs"
log = { warn = "*console" }

c2s_interfaces = { "127.0.0.1" }
c2s_ports = { 15222 }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"

allow_registration = true
min_seconds_between_registrations = 0

modules_enabled = { "roster"; "saslauth"; "disco"; "ping"; "register"; "vcard"; "offline"; "posix" }
modules_disabled = { "s2s"; "tls" }

VirtualHost "im.example"
