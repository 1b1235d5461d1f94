/*
 * Starts the SDK at the two application hooks, each after the parent's own step: attachBaseContext
 * hands over the base context, and onCreate passes the application once it exists.
 */
package example;

import android.content.Context;

import com.lorlalia.sdk.LorlaLiaChannelApplication;
import com.obnetia.openapi.JyslSDK;

/**
 * The example game's application: it starts the SDK as a game does.
 */
public class ExampleGameApplication extends LorlaLiaChannelApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        JyslSDK.getInstance().attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        JyslSDK.getInstance().applicationOnCreate(this);
    }
}
