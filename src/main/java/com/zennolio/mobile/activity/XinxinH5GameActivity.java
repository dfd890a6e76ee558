/*
 * Hosts the H5 game in a web view: onCreate picks a layout with one of two web view types and
 * shows a ready page, then starts the SDK, whose init callback begins login at once. A successful
 * login builds a game URL from the user and loads it, and when loading finishes the web view is
 * shown and the ready page hidden. Logout code 8 blanks the page, shows the ready page again and
 * asks for a new login. The flags mHasInit and mHasLogin decide what a tap on the ready page does,
 * and each lifecycle callback is passed on to XxAPI.
 */
package com.zennolio.mobile.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.tencent.bugly.crashreport.CrashReport;
import com.zennolio.game.sdk.XXConfig;
import com.zennolio.game.sdk.XxSDKCallBack;
import com.zennolio.game.sdk.verify.XxUser;
import com.zennolio.gamesdk.XxAPI;
import com.zennolio.gamesdk.callback.XxExitListener;
import com.zennolio.gamesdk.dialog.XxExitDialog;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.Rom;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.gamesdk.webview.inter.IWebview;
import com.zennolio.gamesdk.webview.inter.WebViewLoadProcess;
import com.zennolio.logreport.DataReportUtils;
import com.zennolio.mobile.handler.WebviewSelectHandler;
import com.zennolio.mobile.webview.H5CacheWebview;
import com.zennolio.mobile.webview.H5X5CacheWebview;
import com.zennolio.mobile.webview.Util;

public class XinxinH5GameActivity extends XinxinH5BaseActivity {

    /**
     * Placeholder shown until the game page loads; tapping it retries login.
     */
    private FrameLayout mReadyPage;
    private IWebview mWebView;

    /**
     * True after a successful login and false again after logout code 8; together with mHasInit it
     * decides whether a tap on the ready page starts login.
     */
    private boolean mHasLogin = false;
    private boolean mHasInit = false;

    private Bundle mSavedInstanceState;

    private void initSDK(final Bundle savedInstanceState) {
        XxAPI.getInstance().initSDK(this, savedInstanceState, new XxSDKCallBack() {
            @Override
            public void onInitResult(int code) {
                // The init result code is not checked: any result marks init done and starts login
                // at once.
                mHasInit = true;
                XxAPI.getInstance().login(XinxinH5GameActivity.this);
            }

            @Override
            public void onLoginResult(XxUser xxUser, boolean success) {
                if (success) {
                    // The URL is built from the logged-in user; loading it ends in onLoadFinish,
                    // which swaps the ready page for the web view.
                    mWebView.loadwebUrl(Util.getUrl(xxUser));
                    mHasLogin = true;
                    // The user id is turned into text by concatenation with an empty string before
                    // it tags crash reports.
                    CrashReport.setUserId(""+xxUser.getUserID());
                } else {
                    // mHasLogin stays false here, so a tap on the ready page starts login again.
                    Toast.makeText(XinxinH5GameActivity.this,"登录失败，请点击再次登陆",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onPayResult(int code) {
                // Only codes 10, 11 and 33 show a toast; any other code is ignored.
                switch (code) {
                    case 10:
                        ToastUtils.toastShow(XinxinH5GameActivity.this,"支付成功");
                        break;
                    case 11:
                        ToastUtils.toastShow(XinxinH5GameActivity.this,"支付失败");
                        break;
                    case 33:
                        ToastUtils.toastShow(XinxinH5GameActivity.this,"支付取消");
                        break;
                }
            }

            @Override
            public void onLogoutResult(int code) {
                // Any other logout code leaves the page and the login state unchanged.
                if (code == 8) {
                    mWebView.loadBlank();
                    mReadyPage.setVisibility(View.VISIBLE);
                    XxAPI.getInstance().login(XinxinH5GameActivity.this);
                    mHasLogin = false;
                }
            }

            @Override
            public void onExitResult(boolean isExit) {
                DataReportUtils.getDefault().onIntervalReport("630");

                // Four flavor names get the SDK's own exit dialog; every other flavor gets a plain
                // system dialog with continue and exit buttons.
                switch (XxBaseInfo.gFlavorName) {
                    case "ui_maoxian":
                    case "ui_gaoda":
                    case "ui_mori":
                    case "ui_sanguo":
                        XxExitDialog xxExitDialog = new XxExitDialog(new XxExitListener() {
                            @Override
                            public void exitSuccess(int code) {
                                DataReportUtils.getDefault().onIntervalReport("660");
                                XxAPI.getInstance().onDestroy();
                                XinxinH5GameActivity.this.finish();
                                // System.exit ends the whole process right after finish, so this
                                // activity's onDestroy may never run; XxAPI.onDestroy is called
                                // explicitly just before.
                                System.exit(0);
                            }
                        });
                        xxExitDialog.show(XinxinH5GameActivity.this.getFragmentManager(),"exitdialog");
                        break;
                    default:
                        AlertDialog.Builder builder = new AlertDialog.Builder(XinxinH5GameActivity.this, AlertDialog.THEME_HOLO_LIGHT);
                        builder.setTitle("退出游戏?");
                        builder.setCancelable(true);
                        builder.setPositiveButton("继续游戏", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Continue only sends event 650; the dialog closes and play goes
                                // on.
                                DataReportUtils.getDefault().onIntervalReport("650");
                            }
                        });
                        builder.setNeutralButton("退出游戏", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                DataReportUtils.getDefault().onIntervalReport("660");
                                XxAPI.getInstance().onDestroy();
                                XinxinH5GameActivity.this.finish();
                                System.exit(0);
                            }
                        });
                        builder.show();
                        break;
                }
                // show() does not block, so 640 is sent right after 630, before the user picks an
                // option.
                DataReportUtils.getDefault().onIntervalReport("640");

            }
        });
    }


    private void setContentView() {
        // Both layouts use the same view id; the cast picks the web view class that matches the
        // chosen layout.
        if(WebviewSelectHandler.isX5andCacheWebview(this)){
            setContentView(XxUtils.addRInfo(this, "layout", "game_x5_cache"));
            mWebView=(H5X5CacheWebview) findViewById(XxUtils.addRInfo(this, "id", "xx_game_webview"));
        }else{
            setContentView(XxUtils.addRInfo(this, "layout", "game_cache"));
            mWebView=(H5CacheWebview) findViewById(XxUtils.addRInfo(this, "id", "xx_game_webview"));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        XxAPI.getInstance().onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first, then the SDK's exit flow starts.
        super.onBackPressed();
        XxAPI.getInstance().exit(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation is read from the current resources rather than from newConfig; landscape and
        // portrait each set one background on both views, and any other value leaves them as they
        // are.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i("xinxin", "ORIENTATION_LANDSCAPE");
            mReadyPage.setBackgroundResource(XxUtils.addRInfo(this, "drawable", "h5background_land"));
            mWebView.setBackgroundResource(XxUtils.addRInfo(this, "drawable", "h5background_land"));
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.i("xinxin", "ORIENTATION_PORTRAIT");
            mReadyPage.setBackgroundResource(XxUtils.addRInfo(this, "drawable", "h5background"));
            mWebView.setBackgroundResource(XxUtils.addRInfo(this, "drawable", "h5background"));
        }
        XxAPI.getInstance().onConfigurationChanged(newConfig);
    }

    protected void onCreate(Bundle savedInstanceState) {
        mSavedInstanceState=savedInstanceState;
        super.onCreate(savedInstanceState);

        // When Rom.hasNotchAtOppo is true, the full-screen flag the base class has just set is
        // cleared again.
        if(Rom.hasNotchAtOppo(this)){
            try
            {
                // Repeats the base class's no-title request; any exception from it is printed and
                // ignored.
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }

        // Must run before the findViewById calls below, since it sets the layout and assigns
        // mWebView; without it both views would be null.
        setContentView();
        XXConfig.setAppInfo(this,"");

        mReadyPage = (FrameLayout) findViewById(XxUtils.addRInfo(this, "id", "xx_homepage_readypage"));
        mReadyPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login starts only after init has finished and while not logged in; every other
                // case, including already logged in, shows the wait message.
                if (!mHasLogin && mHasInit) {
                    XxAPI.getInstance().login(XinxinH5GameActivity.this);
                } else {
                    ToastUtils.toastShow(XinxinH5GameActivity.this,"正在初始化，请稍后");
                }
            }
        });


        // Registered before initSDK, so the callback is in place before login can load any URL.
        mWebView.setCallback(new WebViewLoadProcess(){
            @Override
            public void onLoadFinish() {
                mWebView.setVisibility(View.VISIBLE);
                mReadyPage.setVisibility(View.GONE);
            }
        });

        initSDK(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.onDestroy();
        XxAPI.getInstance().onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key here shows the SDK exit flow; returning true stops any further
        // handling of the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
                XxAPI.getInstance().exit(this);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        XxAPI.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("xinxin", this + "onPause");
        XxAPI.getInstance().onPause();
        // The page is paused only when a web view was found; onWebResume below is guarded the same
        // way.
        if(mWebView!=null) {
            mWebView.onWebPause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        XxAPI.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("xinxin", this + ":onResume");
        XxAPI.getInstance().onResume();
        if(mWebView!=null) {
            mWebView.onWebResume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        XxAPI.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        XxAPI.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        XxAPI.getInstance().onStop();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        XxAPI.getInstance().onWindowFocusChanged(hasFocus);
    }

}
