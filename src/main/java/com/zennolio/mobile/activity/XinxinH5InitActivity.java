/*
 * Launcher screen: it finishes itself when it is not the root of its task; otherwise it notifies
 * the SDK, shows an optional three-second splash set by manifest metadata, then shows the ready
 * page and starts permission handling. Web view caching and the X5 kit are set up at once when no
 * permissions need requesting. Otherwise they are set up later, in onRequestPermissionsResult,
 * once every permission is granted.
 */
package com.zennolio.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.zennolio.game.sdk.utils.XXHttpUtils;
import com.zennolio.gamesdk.XxAPI;
import com.zennolio.gamesdk.permission.PermissionListener;
import com.zennolio.gamesdk.permission.PermissionManager;
import com.zennolio.gamesdk.utils.LogUtil;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.mobile.webview.WebViewCacheUtils;
import com.zennolio.mobile.webview.X5Handler;

public class XinxinH5InitActivity extends XinxinH5BaseActivity {

    private FrameLayout xx_splash_third;
    private FrameLayout xx_homepage_readypage;
    private boolean isNeedSplash;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this is not the task root, it finishes before any setup, so nothing below runs for
        // that instance.
        if (!isTaskRoot()) {
            Log.e("xinxin","is not TaskRoot");
            finish();
            return;
        }
        XxAPI.getInstance().onLauncherCreate(this);

        setContentView(XxUtils.addRInfo(this, "layout", "game_initlayout"));
        xx_splash_third = (FrameLayout) findViewById(XxUtils.addRInfo(this, "id", "xx_splash_third"));
        xx_homepage_readypage=(FrameLayout) findViewById(XxUtils.addRInfo(this, "id", "xx_homepage_readypage"));
        // The H5GAME_ISNEEDSPLASH metadata flag picks the path: true shows the splash and delays
        // init by 3000 ms, false runs init at once.
        isNeedSplash=XXHttpUtils.getBooleanFromMateData(this, "H5GAME_ISNEEDSPLASH");
        if(isNeedSplash){
            loadSplash();
        }else{
            init();
        }
    }



    private void loadSplash() {
        // A failure while switching views is only logged, so the delayed init below is still
        // posted.
        try {
            xx_splash_third.setVisibility(View.VISIBLE);
            xx_homepage_readypage.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage());
        }
        // A Handler made on the main thread posts to its looper, so init runs on the UI thread
        // after 3000 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The player may have left during the delay.
                if (!isFinishing() && !isDestroyed()) {
                    init();
                }
            }
        }, 3000);
    }

    private void init(){
        try {
            xx_homepage_readypage.setVisibility(View.VISIBLE);
            xx_splash_third.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage());
        }
        // PermissionManager must be initialised before isNeedrequestPermissons is asked.
        PermissionManager.getDefault().init(this);
        // While permissions are still needed, setup waits for onRequestPermissionsResult with
        // request code 1.
        if(!PermissionManager.getDefault().isNeedrequestPermissons(this)){
            WebViewCacheUtils.init(getApplication().getApplicationContext());
            X5Handler.initQbSdk(getApplication(),this);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes to PermissionManager, whatever its request code.
        PermissionManager.getDefault().onActivityForResult(this,requestCode,resultCode,data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PermissionManager.getDefault().onDestroy();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        XxAPI.getInstance().onLauncherNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only request code 1 is handled; its listener runs the same setup as init once all
            // permissions are granted.
            case PermissionManager.REQUEST_CODE:
                PermissionManager.getDefault().onRequestPermissionsResult(this,PermissionManager.REQUEST_CODE, permissions, grantResults, new PermissionListener() {
                    @Override
                    public void onAllPermissionGranted() {
                        WebViewCacheUtils.init(getApplication().getApplicationContext());
                        X5Handler.initQbSdk(getApplication(),XinxinH5InitActivity.this);
                    }
                });
                break;
        }
    }
}
