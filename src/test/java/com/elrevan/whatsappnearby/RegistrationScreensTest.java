package com.elrevan.whatsappnearby;

import static com.elrevan.whatsappnearby.Support.idleUntil;
import static com.elrevan.whatsappnearby.Support.injector;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.Spinner;

import com.elrevan.whatsappnearby.activities.MyProfileActivity;
import com.elrevan.whatsappnearby.activities.RegistrationActivity;
import com.elrevan.whatsappnearby.activities.VerificationActivity;
import com.elrevan.whatsappnearby.library.domain.Country;
import com.elrevan.whatsappnearby.library.service.local.AccountStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RegistrationScreensTest {

    @Before
    public void startServer() throws Exception {
        Support.startServer();
    }

    @Test
    public void aPhoneNumberIsRegisteredAndVerifiedWithTheCodeFromTheSms() {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimCountryIso("ar");
        ActivityController<RegistrationActivity> registration = Robolectric.buildActivity(RegistrationActivity.class).setup();
        final RegistrationActivity activity = registration.get();
        final Spinner countries = (Spinner) activity.findViewById(R.id.registration_countries);
        idleUntil(() -> countries.getAdapter() != null);
        assertEquals("AR", ((Country) countries.getSelectedItem()).getIsoCode());

        ((EditText) activity.findViewById(R.id.registration_phone)).setText("1112345678");
        activity.onClickRegister(null);
        final ShadowActivity shadow = shadowOf(activity);
        idleUntil(() -> shadow.peekNextStartedActivityForResult() != null);
        String sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText();
        assertEquals("+5491112345678", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertTrue(sms.startsWith("WUPN:"));
        Intent verificationIntent = shadow.getNextStartedActivityForResult().intent;
        assertEquals(VerificationActivity.class.getName(), verificationIntent.getComponent().getClassName());

        final VerificationActivity verification = Robolectric.buildActivity(VerificationActivity.class, verificationIntent).setup().get();
        ((EditText) verification.findViewById(R.id.verification_temp_token)).setText(sms.substring("WUPN:".length()));
        verification.onClickVerify(null);
        idleUntil(verification::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(verification).getResultCode());
        assertTrue(injector().getInstance(AccountStore.class).isAuthorized());
        assertEquals("+5491112345678", injector().getInstance(AccountStore.class).getUserId());

        shadow.receiveResult(verificationIntent, Activity.RESULT_OK, null);
        Intent profile = shadow.getNextStartedActivity();
        assertEquals(MyProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.getBooleanExtra("PROFILE_INIT", false));
    }
}
