/*
 * Builds a one-column screen of three buttons above a log view, then starts the SDK with a
 * callback that records every result code, and forwards lifecycle and back-key events to the SDK.
 * The callback appends each answer to the log and to results, which RunExampleGame polls. Result 3
 * makes the screen report its role through enterGame. The views must exist before init is called,
 * because the callback writes to log.
 */
package example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.framework.bean.DcRoleParam;
import com.obnetia.openapi.JyslSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * The example game's screen: sign-in, pay and sign-out buttons over the SDK's result log. After a
 * sign-in it reports entering the game with its role.
 */
public class ExampleGameActivity extends Activity {
    /**
     * Every result code the SDK has sent, in arrival order. RunExampleGame reads it while waiting
     * for 1, 3, 11 and 7.
     */
    final List<Integer> results = new ArrayList<Integer>();
    Button login;
    Button pay;
    Button logout;
    private TextView log;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        login = button(screen, "登录");
        login.setOnClickListener(v -> JyslSDK.getInstance().login());
        pay = button(screen, "购买 60 钻石");
        pay.setOnClickListener(v -> JyslSDK.getInstance().pay(purchase()));
        logout = button(screen, "注销");
        logout.setOnClickListener(v -> JyslSDK.getInstance().logout());
        log = new TextView(this);
        screen.addView(log);
        setContentView(screen);
        // The SDK gets the saved state before init, in the same order a fresh start would give.
        JyslSDK.getInstance().onCreate(savedInstanceState);
        JyslSDK.getInstance().init(this, (code, data) -> {
            System.out.println("[game] result " + code + ": " + data);
            log.append(code + " " + data + "\n");
            results.add(code);
            // Code 3 is the one RunExampleGame waits on as signed in. A fresh role is built for
            // each such answer.
            if (code == 3) {
                JyslSDK.getInstance().enterGame(role());
            }
        });
    }

    private Button button(LinearLayout screen, String text) {
        Button button = new Button(this);
        button.setText(text);
        screen.addView(button);
        return button;
    }

    private static DcRoleParam role() {
        DcRoleParam role = new DcRoleParam();
        role.setRoleId("10086");
        role.setRoleName("勇者");
        role.setRoleLevel(1);
        role.setServerId("1");
        role.setServerName("一区");
        // The creation time is in whole seconds, so 5500 ms gives 5.
        role.setRoleCreateTime(System.currentTimeMillis() / 1000);
        return role;
    }

    private static DcPayParam purchase() {
        DcPayParam param = new DcPayParam();
        param.setProductId("gem60");
        param.setProductName("60 钻石");
        param.setProductDesc("60 钻石");
        param.setPrice(6);
        param.setRoleId("10086");
        param.setRoleName("勇者");
        param.setRoleLevel(1);
        param.setServerId("1");
        param.setServerName("一区");
        // Each tap gets a new order id: cp followed by the current millisecond count. Two
        // purchases share an id only if they fall in the same millisecond.
        param.setCpBill("cp" + System.currentTimeMillis());
        return param;
    }

    @Override
    protected void onResume() {
        super.onResume();
        JyslSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JyslSDK.getInstance().onPause();
    }

    @Override
    public void onBackPressed() {
        // Back goes wholly to the SDK, without the Activity default. RunExampleGame then finds the
        // SDK's exit dialog.
        JyslSDK.getInstance().onBackPressed();
    }
}
