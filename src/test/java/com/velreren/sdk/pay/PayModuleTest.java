/*
 * Tests the pay module against the DKPlatform stub by starting the game, setting the status the
 * stub's pay centre answers with, and checking the answer and the pay_result event. The stub keeps
 * payStatus and lastProps in static fields, so a status set here carries over into later tests.
 */
package com.velreren.sdk.pay;

import com.duoku.platform.single.DKPlatform;
import com.velreren.GameTestBase;
import com.velreren.demo.AppActivity;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PayModuleTest extends GameTestBase {

    /**
     * These fields carry the same values that the second test passes to pay() one by one.
     */
    private static final String ORDER =
            "{\"payType\":16,\"uid\":7,\"jfid\":25,\"price\":650,\"goodsName\":\"金币\",\"goodsDesc\":\"\",\"orderId\":\"o-1\"}";

    @Test
    public void payCommandSendsThePayResult() throws Exception {
        startGame();
        // Expected mapping, traced by the asserts below: status 3010 gives event code 200, 3014
        // gives 201, and 3011 gives 500.
        DKPlatform.setPayStatus(3010);
        JSONObject answer = command("pay", "pay", ORDER);
        assertEquals(200, answer.getInt("code"));
        assertTrue(answer.getJSONObject("result").getBoolean("value"));

        JSONObject event = moduleEvent("pay_result");
        assertEquals("pay", event.getString("module"));
        assertEquals("BaiduPay", event.getString("sdkName"));
        assertEquals(200, event.getInt("code"));
        assertEquals("o-1", event.getJSONObject("data").getString("orderId"));
        // The stub records the goods info of the last pay-centre request, so the props id built
        // from jfid 25 can be read back.
        assertEquals("10025", DKPlatform.getLastProps().getPropsId());

        DKPlatform.setPayStatus(3014);
        command("pay", "pay", ORDER);
        assertEquals(201, moduleEvent("pay_result").getInt("code"));
        DKPlatform.setPayStatus(3011);
        command("pay", "pay", ORDER);
        assertEquals(500, moduleEvent("pay_result").getInt("code"));

        assertEquals(300, command("pay", "refund", ORDER).getInt("code"));
    }

    @Test
    public void unreadableAnswerIsAFailureWithItsText() throws Exception {
        AppActivity game = startGame();
        BaiduPay pay = new BaiduPay();
        pay.onCreate(game);
        pay.pay(16, 7, 25, 650, "金币", "", "o-2");
        // The stub answers pay() at once, so a pay_result event already exists; clearing it makes
        // the next moduleEvent read only the event from the raw response.
        events.clear();

        pay.iDKSDKCallBack.onResponse("not json");

        JSONObject event = moduleEvent("pay_result");
        assertEquals(500, event.getInt("code"));
        assertEquals("o-2", event.getJSONObject("data").getString("orderId"));
        assertFalse(event.getString("msg").isEmpty());
    }
}
