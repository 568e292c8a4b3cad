/*
 * Receives WeChat payment results through the OpenSDK. onCreate and onNewIntent pass the intent to
 * an IWXAPI built with the app id from Util.getAppId, and requests sent to onReq are ignored.
 */
package com.c401115780.dae.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uzmap.pkg.uzmodules.uzWxPay.Util;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
    private IWXAPI mWxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String wxAppId = Util.getAppId(getApplicationContext());
        mWxApi = WXAPIFactory.createWXAPI(this, wxAppId);
        mWxApi.handleIntent(getIntent(), this);
        
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("wxPay", String.valueOf(resp.errCode));
        Log.e("wxPay", String.valueOf(resp.errStr));
        // 广播支付结果
        Intent intent = new Intent();
        intent.putExtra("errCode",resp.errCode);
        // The result goes out as errCode alone, on the package name plus ".weixinpay", limited to
        // this app's package, and the activity then finishes.
        intent.setAction(this.getPackageName() + ".weixinpay");
        intent.setPackage(this.getPackageName());
        sendBroadcast(intent);
        finish();
    }
}
