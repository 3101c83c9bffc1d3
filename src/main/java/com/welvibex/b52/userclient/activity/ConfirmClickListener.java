/*
 * Handles the "next" button of the gesture-password screen and runs in two stages counted by
 * attemptCount. On the first press it copies the pattern just drawn into confirmPattern, so
 * GestureLockListener can compare the next drawing against it. On the second press it opens the
 * main screen, joins the confirmed pattern's numbers into one string, encrypts it with AES and
 * stores it as hex under the key "local" in the "local" preferences file. SettingActivity uses the
 * same file for its role entry.
 */
package com.welvibex.b52.userclient.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.welvibex.b52.userclient.MainActivity_;
import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.utils.CryptoUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class ConfirmClickListener implements View.OnClickListener {
    final SetGesturesPasswordActivity_ activity;

    ConfirmClickListener(SetGesturesPasswordActivity_ setGesturesPasswordActivity_) {
        activity = setGesturesPasswordActivity_;
    }

    @Override
    public final void onClick(View view) {
        // The button is disabled and message 2 clears the drawing, so the user must draw again
        // before the button is re-enabled by GestureLockListener.
        activity.nextButton.setEnabled(false);
        Message message = new Message();
        message.what = 2;
        activity.handler.sendMessage(message);
        (new StringBuilder()).append(activity.confirmPattern);
        activity.hintText.setText(R.string.again_handdraw);
        activity.cancelButton.setText(R.string.cancle);
        activity.nextButton.setText(R.string.confirm);
        // Counts presses: 1 after the first press and 2 after the second, which is the first value
        // that passes the check below.
        activity.attemptCount++;
        // The main screen is started and finish is called before the password is saved; finish
        // only schedules the close, so the saving below still runs in this call.
        if (activity.attemptCount > 1) {
            activity.startActivity(new Intent(activity, MainActivity_.class));
            activity.finish();
            SharedPreferences prefs = activity.getSharedPreferences("local", Context.MODE_PRIVATE);

            // Each number is appended in order with no separator; for example the pattern [1, 5,
            // 9] appended to an empty savedPassword gives "159".
            for (int i = 0; i < activity.confirmPattern.size(); i++) {
                activity.savedPassword = (new StringBuilder()).append(activity.savedPassword).append(String.valueOf(activity.confirmPattern.get(i))).toString();
            }

            try {
                // The key bytes come from CryptoUtils.generateAesKey and are wrapped as an AES
                // key; the hex form of the ciphertext is what gets stored, not the joined string.
                byte[] key = CryptoUtils.generateAesKey("41227677".getBytes());
                byte[] passwordBytes = activity.savedPassword.getBytes();
                SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
                Cipher cipher = Cipher.getInstance("AES");
                cipher.init(Cipher.ENCRYPT_MODE, keySpec);
                activity.savedPassword = CryptoUtils.toHex(cipher.doFinal(passwordBytes));
                prefs.edit().putString("local", activity.savedPassword).commit();
                return;
            } catch (Exception e) {
                Toast.makeText(activity, "给密码加密时产生错误!", Toast.LENGTH_SHORT).show();
                activity.savedPassword = "";
            }
            return;
        } else {
            // First press: the elements of firstPattern are copied into confirmPattern, which
            // makes confirmPattern non-empty and switches GestureLockListener into comparison
            // mode.
            activity.confirmPattern.addAll(activity.firstPattern);
            return;
        }
    }
}
