/*
 * Shows a Facebook mobile profile page in a WebView for the user id given in the "id" extra, and
 * can hand the conversation over to the Messenger app. onCreate loads the page with JavaScript on
 * and a custom WebViewClient that receives this activity. openMessengerChat resolves the profile
 * asynchronously, then opens Messenger or its store page, and closes the activity whether the
 * lookup succeeds or fails.
 */
package com.elrevan.whatsappnearby.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.google.common.util.concurrent.FutureCallback;
import com.google.inject.Inject;
import com.elrevan.whatsappnearby.R;
import com.elrevan.whatsappnearby.components.AppFragmentActivity;
import com.elrevan.whatsappnearby.library.async.FutureCallbacks;
import com.elrevan.whatsappnearby.library.domain.FacebookPublicProfile;
import com.elrevan.whatsappnearby.library.service.remote.FacebookProfileService;
import com.elrevan.whatsappnearby.library.util.AppUtils;

import roboguice.inject.InjectView;

public class FacebookChatActivity extends AppFragmentActivity {

	@InjectView(R.id.webview)
	WebView webView;

	@Inject
	FacebookProfileService publicProfileService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_facebook_chat);
		// The extra is appended as is, so a missing id gives a URL that ends in "null".
		String userId = "https://m.facebook.com/app_scoped_user_id/"
				+ getIntent().getStringExtra("id");
		webView.setWebViewClient(new FacebookChatWebViewClient(this, this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(userId);

	}

	public void openMessengerChat(String id) {
		// The callback runs with this activity as its third argument. Both the failure and the
		// success path end by finishing the activity.
		FutureCallbacks.addCallback(publicProfileService.loadFacebookProfile(id),
				new FutureCallback<FacebookPublicProfile>() {

					@Override
					public void onFailure(Throwable t) {

						finish();
					}

					@Override
					public void onSuccess(FacebookPublicProfile profile) {
						// The deep link uses the id of the loaded profile, not the id passed in.
						// If the Messenger package is absent, its store page opens instead.
						if (AppUtils.isPackageInstalled("com.facebook.orca",
								FacebookChatActivity.this)) {

							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://messaging/"
									+ profile.getId())));
						} else {
							AppUtils.openInMarket("com.facebook.orca", FacebookChatActivity.this);
						}
						finish();
					}
				}, this);
	}
}
