/*
 * Intercepts every link the Facebook WebView tries to load. When the link is a profile redirect,
 * it passes the profile name or numeric id to openMessengerChat instead of loading it; any other
 * link loads in the same view.
 */
package com.elrevan.whatsappnearby.activities;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class FacebookChatWebViewClient extends WebViewClient {
	
	final FacebookChatActivity chatActivity; 
	private final FacebookChatActivity handler;

	public FacebookChatWebViewClient(FacebookChatActivity chatActivity, FacebookChatActivity messenger) {
		this.chatActivity = chatActivity;
		handler = messenger;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.d("debug jordan", "url:" + url);
		Log.d("debug jordan", "url.split:" + url.split("facebook.com/")[0]);
		String destinatary;
		if ((url.endsWith("?_rdr") || url.endsWith("?_rdr#_=_")) && url.contains("facebook.com/")) {
			// strip the longer suffix first so "#_=_" is not left behind
			destinatary = url.split("facebook.com/")[1].replace("?_rdr#_=_", "").replace("?_rdr", "");
			handler.openMessengerChat(destinatary);
		} else if (url.endsWith("&_rdr") && !url.contains("login") && url.contains("profile.php")) {
			// For ".../profile.php?id=123&_rdr" the text after "profile.php" is "?id=123&_rdr",
			// which reduces to "123".
			destinatary = url.split("profile.php")[1].replace("?id=", "").replace("&_rdr", "");
			handler.openMessengerChat(destinatary);
		} else {
			view.loadUrl(url);		
		}
		// Returning true means the WebView never loads a URL on its own, so every load goes
		// through one of the branches above.
		return true;
	}
}
