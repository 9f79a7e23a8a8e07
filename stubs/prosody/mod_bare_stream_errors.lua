-- Part of the local XMPP server's setup: a stream error carries its condition alone, with no <text/>.
-- Smack 3.2.1 reads the last child of <stream:error> as the condition, so a login elsewhere
-- reaches the app as "conflict", as from a server that sends <conflict/> alone.
module:hook("pre-session-close", function (event)
	if type(event.reason) == "table" then
		event.reason.text = nil;
	end
end);
