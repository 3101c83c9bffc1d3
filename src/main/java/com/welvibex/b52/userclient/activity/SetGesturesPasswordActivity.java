/*
 * Screen for setting a gesture password. It keeps the state that its listeners read and change:
 * the last accepted pattern, the pattern being confirmed, the count of "next" presses and the
 * stored password text. GestureLockListener checks each drawing, ConfirmClickListener moves
 * between the draw and confirm stages and saves the result, and the delay runnables clear the view
 * through handler. The cancel button either leaves the screen or resets the current drawing.
 */
package com.welvibex.b52.userclient.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.welvibex.b52.userclient.BaseActivity;
import com.welvibex.b52.userclient.MainActivity_;
import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.widget.Gadget.GestureLockViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_setgesturespasswprd)
public class SetGesturesPasswordActivity extends BaseActivity {
    @ViewById(R.id.id_gestureLockViewGroup)
    GestureLockViewGroup gestureLockView;
    @ViewById(R.id.cancel)
    TextView cancelButton;
    @ViewById(R.id.next)
    TextView nextButton;
    @ViewById(R.id.text)
    TextView hintText;
    //最近一次绘制的手势密码
    List<Integer> firstPattern = new ArrayList<Integer>();
    //第一次确认的手势密码
    List<Integer> confirmPattern = new ArrayList<Integer>();
    //尝试次数
    int attemptCount = 0;
    //保存在文件中密码
    String savedPassword = "";

    /**
     * Created with the activity, so it is bound to the UI thread; background runnables send it
     * messages to clear the gesture view there.
     */
    Handler handler = new GestureHandler(this);


    @Click(R.id.cancel)
    void onClick() {
        // When the button's label is exactly the literal compared here, the user leaves for the
        // main screen. Any other label makes the button reset the drawing.
        if (cancelButton.getText().toString().equals("取消")) {
            this.startActivity(new Intent(this, MainActivity_.class));
            this.finish();
            return;
        }
        // Reset: "next" is disabled, message 1 clears the drawing, and both texts return to the
        // drawing prompt. confirmPattern and attemptCount are left unchanged.
        nextButton.setEnabled(false);
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
        hintText.setText(R.string.handdraw);
        cancelButton.setText(R.string.cancle);
    }
}
