/*
 * Base screen for the H5 game activities: onCreate removes the title, sets orientation from
 * manifest metadata, hides the system bars, goes full screen and keeps the screen on. getResources
 * pins the font scale to 1.0, so the system font size setting never changes text size in these
 * screens.
 */
package com.zennolio.mobile.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zennolio.game.sdk.utils.XXHttpUtils;
import com.zennolio.mobile.handler.OrientationHandler;

public class XinxinH5BaseActivity extends Activity {
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any content view is set; subclasses set theirs only
        // after calling super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setOrientation();

        hideNavigationBar();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN );
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void hideNavigationBar() {
        // Visibility flags are written to the window attributes first and then, as a larger set,
        // to the decor view below.
        getWindow().getAttributes().systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getWindow().setAttributes(getWindow().getAttributes());
        int mUIFlag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // From API 19 on, the flag in the next line is added; older versions get low profile
        // instead.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
            mUIFlag |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            mUIFlag |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        getWindow().getDecorView().setSystemUiVisibility(mUIFlag);
    }


    private void setOrientation(){
        // The H5GAME_ORIENTATION metadata string is handed to OrientationHandler as read.
        String mOrientation= XXHttpUtils.getStringFromMateData(this, "H5GAME_ORIENTATION");
        OrientationHandler orientationHandler=new OrientationHandler();
        orientationHandler.setOrientation(this,mOrientation);
    }

    @Override
    public Resources getResources() {
        Resources resources=super.getResources();
        if(resources!=null){
            Configuration configuration = resources.getConfiguration();
            // Resets any other scale, e.g. a user setting of 1.15 becomes 1.0 and the shared
            // configuration is updated; a scale already at 1.0 skips the update call.
            if (configuration != null && configuration.fontScale != 1.0f) {
                configuration.fontScale = 1.0f ;
                resources.updateConfiguration(configuration,resources.getDisplayMetrics());
            }
        }
        return resources;
    }
}
