/*
 * Builds the gesture unlock screen. onCreate prepares the rest client and error handler and then
 * inflates the layout, which triggers onViewChanged. That method binds the text, button and
 * gesture views and reads two strings from the "local" shared preferences. It turns the stored hex
 * string into bytes, AES-decrypts them, and converts each decrypted character into one digit of
 * the expected pattern. The pattern is given to the gesture view before the PatternUnlockListener
 * is attached.
 */
package com.welvibex.b52.userclient.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.rest.ManageRestClient;
import com.welvibex.b52.userclient.rest.UnauthorizedErrorHandlerSingleton;
import com.welvibex.b52.userclient.utils.CryptoUtils;
import com.welvibex.b52.userclient.widget.Gadget.GestureLockViewGroup;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PGMNexusActivity_
    extends PGMNexusActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This is the same notifier swap as on the other screens: registrations made during
        // super.onCreate go to this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restErrorHandler = UnauthorizedErrorHandlerSingleton.getInstance(this);
        restClient = new ManageRestClient(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_pgmnexus);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        forgetHandPasswordText = ((TextView) hasViews.findViewById(R.id.forget_hand_passed));
        resendButton = ((Button) hasViews.findViewById(R.id.layout));
        hintText = ((TextView) hasViews.findViewById(R.id.text));
        gestureLockView = ((GestureLockViewGroup) hasViews.findViewById(R.id.id_gestureLockViewGroup));
        // Only the forget-gesture text gets a click listener; the other three views are just
        // stored in fields.
        if (forgetHandPasswordText != null) {
            forgetHandPasswordText.setOnClickListener(new PgmNexusForgetGestureClickListener(this));
        }
        bindErrorHandler();
        // Both reads default to "" so that a missing entry gives a string rather than null.
        phoneKey = getSharedPreferences("local", Context.MODE_PRIVATE).getString("name", "");
        savedPassword = getSharedPreferences("local", Context.MODE_PRIVATE).getString("local", "");
        // The stored gesture password is a hex string of AES-encrypted digits
        try {
            String encrypted = savedPassword;
            byte[] key = CryptoUtils.generateAesKey("41227677".getBytes());
            // Two hex characters make one byte, so a 32-character string gives 16 bytes; a
            // trailing odd character is dropped by the integer division.
            int length = encrypted.length() / 2;
            byte[] encryptedBytes = new byte[length];
            for (int index = 0; index < length; index++) {
                // Parsing in base 16 and then taking byteValue maps pairs above 7f onto negative
                // bytes: "ff" becomes 255 and then -1, which is the same bit pattern.
                encryptedBytes[index] = Integer.valueOf(encrypted.substring(index * 2, index * 2 + 2), 16).byteValue();
            }
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            // The transformation names only the algorithm, so the mode and padding are the
            // provider's defaults.
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] decrypted = cipher.doFinal(encryptedBytes);
            savedPassword = new String(decrypted);
        } catch (Exception ex) {
            // Any failure in hex parsing, key setup or decryption lands here. The user sees a
            // short toast, and the password is cleared so the loop below builds an empty pattern.
            Toast.makeText(this, "\u83b7\u53d6\u5bc6\u7801\u65f6\u4ea7\u751f\u89e3\u5bc6\u9519\u8bef!", Toast.LENGTH_SHORT).show();
            savedPassword = "";
        }
        // Each character must be a decimal digit: "153" becomes [1, 5, 3], while any other
        // character makes Integer.parseInt throw NumberFormatException, which nothing here
        // catches. Digits are appended to pattern without clearing it first.
        for (int index = 0; index < savedPassword.length(); index++) {
            pattern.add(Integer.parseInt("" + savedPassword.charAt(index)));
        }
        // The answer is set before the listener, so the listener is never attached to a view
        // without an answer.
        gestureLockView.setAnswer(pattern);
        gestureLockView.setOnGestureLockViewListener(new PatternUnlockListener(this));
    }

}
