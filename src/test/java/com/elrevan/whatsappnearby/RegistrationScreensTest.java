/*
 * Tests the phone registration flow on Robolectric against a freshly reset server. register() sets
 * the SIM country, types a local number, clicks register and waits for the outgoing SMS and the
 * started verification screen, leaving the screen and the SMS text in fields for the tests. The
 * code is then entered by hand, delivered as an incoming SMS built byte by byte by deliverPdu, or
 * entered after both screens were recreated. Success must authorize the account, open the profile
 * screen, start the message registration service and schedule location updates.
 */
package com.elrevan.whatsappnearby;

import static com.elrevan.whatsappnearby.Support.idleUntil;
import static com.elrevan.whatsappnearby.Support.injector;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.BroadcastReceiver;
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
import com.elrevan.whatsappnearby.services.AppMessageRegisterService;
import com.elrevan.whatsappnearby.services.UpdateLocationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class RegistrationScreensTest {

    @Before
    public void startServer() throws Exception {
        Support.startServer();
    }

    /**
     * Set by register() so a test can reach the registration screen's shadow afterwards.
     */
    RegistrationActivity activity;
    /**
     * Text of the SMS the app sent; the verification code is what follows its WUPN: prefix.
     */
    String sms;

    // Registers +5491112345678 on the registration screen, recreated first or not, and gives the
    // verification intent it starts.
    Intent register(boolean recreated) {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM country drives the preselected country, which the assertion below expects to be
        // AR.
        shadowOf(telephony).setSimCountryIso("ar");
        ActivityController<RegistrationActivity> registration = Robolectric.buildActivity(RegistrationActivity.class).setup();
        if (recreated) {
            // Recreating before any input checks that the screen still works after losing its
            // first instance.
            registration.recreate();
        }
        activity = registration.get();
        final Spinner countries = (Spinner) activity.findViewById(R.id.registration_countries);
        // The country list fills asynchronously, so the selection can only be read once an adapter
        // is set.
        idleUntil(() -> countries.getAdapter() != null);
        assertEquals("AR", ((Country) countries.getSelectedItem()).getIsoCode());

        ((EditText) activity.findViewById(R.id.registration_phone)).setText("1112345678");
        activity.onClickRegister(null);
        final ShadowActivity shadow = shadowOf(activity);
        // Registering calls the server before the verification screen starts, so the SMS is read
        // only after that start is seen.
        idleUntil(() -> shadow.peekNextStartedActivityForResult() != null);
        sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText();
        // The local digits, with AR selected, must come out as +5491112345678, the number the SMS
        // goes to.
        assertEquals("+5491112345678", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertTrue(sms.startsWith("WUPN:"));
        Intent verificationIntent = shadow.getNextStartedActivityForResult().intent;
        assertEquals(VerificationActivity.class.getName(), verificationIntent.getComponent().getClassName());
        return verificationIntent;
    }

    @Test
    public void aPhoneNumberIsRegisteredAndVerifiedWithTheCodeFromTheSms() {
        Intent verificationIntent = register(false);
        ShadowActivity shadow = shadowOf(activity);
        final VerificationActivity verification = Robolectric.buildActivity(VerificationActivity.class, verificationIntent).setup().get();
        ((EditText) verification.findViewById(R.id.verification_temp_token)).setText(sms.substring("WUPN:".length()));
        verification.onClickVerify(null);
        idleUntil(verification::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(verification).getResultCode());
        assertTrue(injector().getInstance(AccountStore.class).isAuthorized());
        assertEquals("+5491112345678", injector().getInstance(AccountStore.class).getUserId());

        // Handing the verification result back must make the registration screen open
        // MyProfileActivity with PROFILE_INIT true.
        shadow.receiveResult(verificationIntent, Activity.RESULT_OK, null);
        Intent profile = shadow.getNextStartedActivity();
        assertEquals(MyProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.getBooleanExtra("PROFILE_INIT", false));
    }

    @Test
    public void theIncomingVerificationSmsVerifiesTheRegistrationAndNoOtherSmsDoes() {
        final VerificationActivity verification = Robolectric.buildActivity(VerificationActivity.class, register(false)).setup().get();
        AccountStore account = injector().getInstance(AccountStore.class);
        // An SMS from the registered number without the code must leave the screen open, the
        // account unauthorized and no service started.
        receiveSms("Hello from +5491100000000");
        assertFalse(verification.isFinishing());
        assertFalse(account.isAuthorized());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        receiveSms(sms);
        idleUntil(verification::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(verification).getResultCode());
        assertTrue(account.isAuthorized());
        // After verification the app must start AppMessageRegisterService and schedule an alarm
        // whose pending intent targets UpdateLocationService.
        assertEquals(AppMessageRegisterService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        assertEquals(UpdateLocationService.class.getName(),
                shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void afterRecreationsTheNumberIsStillRegisteredAndVerified() {
        Intent verificationIntent = register(true);
        // Here both screens are recreated: the registration screen inside register(true) and the
        // verification screen before the code is typed.
        final VerificationActivity verification = Robolectric.buildActivity(VerificationActivity.class, verificationIntent).setup().recreate().get();
        ((EditText) verification.findViewById(R.id.verification_temp_token)).setText(sms.substring("WUPN:".length()));
        verification.onClickVerify(null);
        idleUntil(verification::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(verification).getResultCode());
    }

    // Delivers a text SMS from the user's own number as the platform does, and waits until it is handled.
    void receiveSms(String text) {
        // A one-element array lets the anonymous receiver set a flag the enclosing method reads.
        final boolean[] done = new boolean[1];
        // The format extra "3gpp" makes the platform parse the PDU as a GSM message.
        Intent received = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {deliverPdu("5491112345678", text)}).putExtra("format", "3gpp");
        // As the ordered broadcast's final result receiver, this one runs after every other
        // SMS_RECEIVED receiver, so the flag means the app's receiver has had its turn.
        RuntimeEnvironment.getApplication().sendOrderedBroadcast(received, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                done[0] = true;
            }
        }, null, 0, null, null);
        idleUntil(() -> done[0]);
    }

    // A GSM SMS-DELIVER PDU: no SMSC, an international sender, 7-bit text packed into octets.
    static byte[] deliverPdu(String sender, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0);
        pdu.write(0x04);
        // The sender's length counts digits, not octets: 13 for "5491112345678".
        pdu.write(sender.length());
        pdu.write(0x91);
        // The sender digits follow as swapped semi-octets, padded with F when their count is odd.
        semiOctets(pdu, sender);
        pdu.write(0);
        pdu.write(0);
        // Two zero octets precede a seven-octet timestamp, written in the same semi-octet form.
        semiOctets(pdu, "26121512000000");
        // The user-data length counts septets, e.g. 2 for "AB", although the packed text then
        // takes fewer octets than characters once it runs long.
        pdu.write(text.length());
        int bits = 0;
        int octet = 0;
        // Septets are packed low bit first; only the low seven bits of each char are kept. For
        // "AB": 0x41 sets octet to 0x41 with 7 bits held; 0x42 shifted by 7 makes 0x2141 with 14
        // bits, so 0x41 is written and 0x21 is kept with 6 bits.
        for (char septet : text.toCharArray()) {
            octet |= (septet & 0x7f) << bits;
            bits += 7;
            for (; bits >= 8; bits -= 8, octet >>>= 8) {
                pdu.write(octet & 0xff);
            }
        }
        // The remaining bits, e.g. the 0x21 from "AB", make a final partial octet.
        if (bits > 0) {
            pdu.write(octet);
        }
        return pdu.toByteArray();
    }

    static void semiOctets(ByteArrayOutputStream out, String digits) {
        // Each digit pair is written with the second digit in the high nibble: "54" becomes 0x45,
        // and an odd string such as "5491112345678" ends with the pair "8F", written as 0xF8.
        String padded = digits.length() % 2 == 0 ? digits : digits + "F";
        for (int i = 0; i < padded.length(); i += 2) {
            out.write(Character.digit(padded.charAt(i + 1), 16) << 4 | Character.digit(padded.charAt(i), 16));
        }
    }
}
