/*
 * Receives WeChat OpenSDK callbacks for authorization, mini-program launches, subscribe messages
 * and other requests. onCreate builds an IWXAPI from the app id returned by Util.getAppId and
 * hands it the launching intent. onNewIntent does the same for intents delivered to an existing
 * instance, and the API then calls back onReq or onResp. onReq forwards the extInfo of an
 * app-extend message to UzWx.miniToApp as app_params. onResp broadcasts the response fields to
 * this app's own package and closes the activity.
 */
package com.c401115780.dae.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uzmap.pkg.uzmodules.uzWx.UzWx;
import com.uzmap.pkg.uzmodules.uzWx.utils.Util;

import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

    private static final String TAG = "WXEntryActivity";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e("Dana", "=========onCreate============");

        //获取微信AppId
        String wxAppId = Util.getAppId(getApplicationContext());
        //通过APPid和上下文获取一个WXAPi
        api = WXAPIFactory.createWXAPI(this, wxAppId, false);
        //把Api和Activity关联起来
        api.handleIntent(getIntent(), this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Log.e("Dana", "=========onNewIntent============");

        // setIntent keeps getIntent in step with this new delivery.
        setIntent(intent);
        //把Api和Activity关联起来
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.e("Dana", "=========onReq============");
        
        // Only a ShowMessageFromWX request that carries a WXAppExtendObject gets past the casts;
        // any other request throws inside the try and is dropped by the empty catch.
        if (req != null) {
        	try {
        		ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) req;
                if (showReq != null) {
                    WXMediaMessage wxMsg = showReq.message;
                    WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;
                    String extInfo = obj.extInfo;//作为 app_params 回传
                    JSONObject result =  new JSONObject();
                    result.put("app_params", extInfo);
                    // The result is delivered only when a UzWx.miniToApp callback is registered;
                    // otherwise the message is dropped.
                    if(UzWx.miniToApp != null){
                    	UzWx.miniToApp.success(result, false);
                    }
                }
			} catch (Exception e) {
			}
        	
		}
    }

    //获得微信对咱们请求的响应
    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("Dana", "=========onResp============");
        //广播响应结果
        Intent intent = new Intent();
        // Every response carries errCode, type and msg; the branches below add fields specific to
        // auth, mini-program and subscribe-message responses.
        intent.putExtra("errCode", baseResp.errCode);
        intent.putExtra("type", baseResp.getType());
        intent.putExtra("msg", baseResp.errStr);
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
			SendAuth.Resp aResp = (SendAuth.Resp)baseResp;
			intent.putExtra("code", aResp.code);
		} else if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {//手机微信启动小程序 回调
			WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) baseResp;
            String extraData =launchMiniProResp.extMsg; //小程序返回的数据
            intent.putExtra("extMsg", extraData);
    	} else if (baseResp.getType() == ConstantsAPI.COMMAND_SUBSCRIBE_MESSAGE) {//一次性订阅消息 回调
    		SubscribeMessage.Resp subscribeMsgResp = (SubscribeMessage.Resp) baseResp;
            intent.putExtra("templateId", subscribeMsgResp.templateID); //订阅消息的模板id
            intent.putExtra("action", subscribeMsgResp.action); //用户当前的订阅操作
            intent.putExtra("openId", subscribeMsgResp.openId); //订阅消息的操作用户openId
            intent.putExtra("reserved", subscribeMsgResp.reserved); //透传的业务参数
            intent.putExtra("scene", subscribeMsgResp.scene); //拉起订阅带上的场景值
		}
        // Receivers listen for the action formed from the package name plus ".weixinshare", and
        // setPackage limits delivery to this app.
        intent.setAction(this.getPackageName() + ".weixinshare");
        intent.setPackage(this.getPackageName());
        sendBroadcast(intent);
        
        // This switch only logs the outcome; receivers read errCode from the broadcast.
        switch (baseResp.errCode) {
        case BaseResp.ErrCode.ERR_OK:
            Log.v(TAG, "发送成功");
            break;
        case BaseResp.ErrCode.ERR_USER_CANCEL:
            Log.v(TAG, "发送取消");
            break;
        case BaseResp.ErrCode.ERR_AUTH_DENIED:
            Log.v(TAG, "发送被拒绝");
            break;
        default:
            Log.v(TAG, "发送返回");
            break;
        }
        // The activity closes after every response, while onReq leaves it open.
        finish();
    }
}
