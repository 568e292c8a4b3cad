/*
 * Checks how WXEntryActivity and WXPayEntryActivity turn WeChat replies and requests into
 * broadcasts to the app, or into a page callback, and that each activity finishes afterwards. Each
 * test builds an OpenSDK request or response, writes it into a Bundle and passes it to deliver,
 * which creates the activity from the intent that the SDK would send. Results are read from
 * Robolectric's record of broadcasts, or from a UZModuleContext registered through UzWx, whose
 * static field holds the callback.
 */
package com.c401115780.dae.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.LaunchFromWX;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzmodules.uzWx.UzWx;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays WeChat's part: sends each message through the OpenSDK to the activity that the manifest
 * declares.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Robolectric records a started activity instead of launching it, so the intent is taken back
     * from the record and the activity is created by hand with it.
     */
    private Activity deliver(Class<? extends Activity> activity, Bundle bundle) {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = activity.getName();
        args.bundle = bundle;
        // send returns false when it cannot start the target, and the test stops there rather than
        // reading an intent that was never sent.
        assertTrue(MMessageActV2.send(app, args));
        Intent intent = shadowOf(app).getNextStartedActivity();
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return Robolectric.buildActivity(activity, intent).create().get();
    }

    /**
     * Looks only at the most recent broadcast and checks that it is aimed at the app's own
     * package, with the package name plus the suffix as its action. An empty list makes get throw.
     */
    private Intent lastBroadcast(String suffix) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent intent = sent.get(sent.size() - 1);
        assertEquals("com.c401115780.dae" + suffix, intent.getAction());
        assertEquals("com.c401115780.dae", intent.getPackage());
        return intent;
    }

    @Test
    public void authResponseIsBroadcastWithItsCode() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = -4;
        resp.errStr = "denied";
        resp.code = "auth-code";
        Bundle bundle = new Bundle();
        // The response goes into the bundle in the SDK's own serialised form, so the activity
        // reads it as a reply from WeChat.
        resp.toBundle(bundle);

        Activity activity = deliver(WXEntryActivity.class, bundle);

        Intent intent = lastBroadcast(".weixinshare");
        assertEquals(-4, intent.getIntExtra("errCode", 0));
        assertEquals(resp.getType(), intent.getIntExtra("type", 0));
        // errStr arrives under the name msg, and the response's command type under type.
        assertEquals("denied", intent.getStringExtra("msg"));
        assertEquals("auth-code", intent.getStringExtra("code"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void subscribeMessageResponseCarriesItsFields() {
        // WeChat hands this response back inside a message whose messageExt is a query string.
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        // The fields travel as a query string. Each is expected to be parsed out, with scene as an
        // int and type set to the subscribe-message command, even though a ShowMessageFromWX
        // request came in.
        req.message.messageExt = "weixin://?wx_internal_resptype=subscribemessage&ret=0"
                + "&openid=open-1&template_id=tpl&scene=1000&action=confirm&reserved=r";

        Activity activity = deliver(WXEntryActivity.class, toBundle(req));

        Intent intent = lastBroadcast(".weixinshare");
        assertEquals(ConstantsAPI.COMMAND_SUBSCRIBE_MESSAGE, intent.getIntExtra("type", 0));
        assertEquals("tpl", intent.getStringExtra("templateId"));
        assertEquals("confirm", intent.getStringExtra("action"));
        assertEquals("open-1", intent.getStringExtra("openId"));
        assertEquals("r", intent.getStringExtra("reserved"));
        assertEquals(1000, intent.getIntExtra("scene", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void miniProgramRequestReachesRegisteredPageAndOtherRequestsAreDropped() throws Exception {
        List<JSONObject> received = new ArrayList<>();
        // Stores the page's callback in UzWx's static field, where the activity finds it. success
        // is overridden because UZModuleContext's own success does nothing.
        new UzWx().jsmethod_miniToApp(new UZModuleContext() {
            @Override
            public void success(JSONObject ret, boolean delete) {
                received.add(ret);
            }
        });

        deliver(WXEntryActivity.class, toBundle(new LaunchFromWX.Req()));
        // LaunchFromWX is a request too, yet it reaches no callback.
        assertTrue(received.isEmpty());

        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        WXAppExtendObject extend = new WXAppExtendObject();
        extend.extInfo = "from-mini";
        req.message = new WXMediaMessage(extend);
        deliver(WXEntryActivity.class, toBundle(req));

        assertEquals(1, received.size());
        // Only a ShowMessageFromWX that carries a WXAppExtendObject reaches the page, and its
        // extInfo arrives as app_params.
        assertEquals("from-mini", received.get(0).getString("app_params"));
    }

    @Test
    public void paymentResponseIsBroadcastWithErrCodeAlone() {
        PayResp resp = new PayResp();
        resp.errCode = -2;
        resp.errStr = "cancelled";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);

        Activity activity = deliver(WXPayEntryActivity.class, bundle);

        Intent intent = lastBroadcast(".weixinpay");
        // errStr was set, yet the key-set check shows that the payment broadcast carries errCode
        // and nothing else.
        assertEquals(Set.of("errCode"), intent.getExtras().keySet());
        assertEquals(-2, intent.getIntExtra("errCode", 0));
        assertTrue(activity.isFinishing());
    }

    /**
     * Requests are serialised into a Bundle the same way as responses.
     */
    private static Bundle toBundle(BaseReq req) {
        Bundle bundle = new Bundle();
        req.toBundle(bundle);
        return bundle;
    }
}
