/*
 * Checks PayAgent's order flow, from the game's call to the EventPay outcome posted back. PayGoods
 * builds an order number, hands a props record to DKPlatform, and turns the platform's status into
 * a result code and message. The tests read back what DKPlatform last received, and they count
 * posted EventPay events through the base class's eventsOf. Other tests pin which agent a pay type
 * or a game-config switch selects, how the SIM operator code picks an SMS sub-agent, the
 * order-number layouts, and the pay-code tables. Static fields in PayAgent, WechatpayAgent and
 * SmspayAgent carry state between calls, so several tests set or clear them first.
 */
package com.velreren.pay;

import android.telephony.TelephonyManager;

import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.item.GamePropsInfo;
import com.velreren.GameTestBase;
import com.velreren.demo.AppActivity;
import com.velreren.pay.sms.SmspayAgent;
import com.velreren.pay.sms.cmgame.CmgameAgent;
import com.velreren.pay.sms.mm.MmAgent;
import com.velreren.pay.sms.egame.EgameAgent;
import com.velreren.pay.sms.tianyi.TianyiAgent;
import com.velreren.pay.wechat.WechatpayAgent;
import com.velreren.util.EventPay;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayAgentTest extends GameTestBase {

    /**
     * The last EventPay posted, which is the outcome of the most recent order.
     */
    private EventPay lastPay() {
        return eventsOf(EventPay.class).get(eventsOf(EventPay.class).size() - 1);
    }

    @Test
    public void payGoodsTakesAnOrderThroughThePayCentreToItsOutcome() {
        startGame();
        // Arguments in order: uid 7, gid 25, price 650, pay type, goods name, description, then 0
        // and 1. The last one comes back as pay.give.
        String orderNo = PayAgent.PayGoods(7, 25, 650, PayAgent.OTHER_PAY, "金币", "100金币", 0, 1);

        // Order layout: a numeric prefix, then the channel id 10 as 010, uid 7 padded to nine
        // digits, gid 25 padded to three, and the give value 1.
        assertTrue(orderNo, orderNo.matches("\\d+_010_000000007_025_1"));
        GamePropsInfo props = DKPlatform.getLastProps();
        assertEquals("10025", props.getPropsId());
        // Price is sent in units of a hundred: 650 becomes "6.5". The order number travels as the
        // props' user data.
        assertEquals("6.5", props.getPrice());
        assertEquals("金币", props.getTitle());
        assertEquals(orderNo, props.getUserData());
        // OTHER_PAY sets no pay type at all (null). In the next test, SMS and bank pay send the
        // empty string instead.
        assertNull(DKPlatform.getLastPayType());

        assertEquals(1, eventsOf(EventPay.class).size());
        EventPay pay = lastPay();
        // With no status set, the outcome matches status 3014 in the table below: CANCEL with the
        // close message.
        assertEquals(PayAgent.PAY_STATUS_CANCEL, pay.resultCode);
        assertEquals("玩家关闭支付中心", pay.errorMsg);
        assertEquals(7, pay.uid);
        assertEquals(25, pay.gid);
        assertEquals(650, pay.price);
        assertEquals(PayAgent.OTHER_PAY, pay.payType);
        assertEquals(orderNo, pay.outTradeNO);
        assertEquals("金币", pay.goodsName);
        assertEquals("100金币", pay.goodsDesc);
        assertEquals(1, pay.give);
    }

    @Test
    public void thisBuildSendsEveryPayTypeToThePayCentre() {
        startGame();
        // All four types still reach the pay centre. ALI and WECHAT add a pay-type name and the
        // same thirdPay value, while SMS and BANK send empty strings for both.
        int[] types = {PayAgent.SMS_PAY, PayAgent.ALI_PAY, PayAgent.WECHAT_PAY, PayAgent.BANK_PAY};
        String[] payTypes = {"", "alipay", "tencentmm", ""};
        String[] thirdPays = {"", "qpfangshua", "qpfangshua", ""};
        for (int i = 0; i < types.length; i++) {
            PayAgent.PayGoods(7, 25, 650, types[i], "金币", "", 0, 0);
            assertEquals(payTypes[i], DKPlatform.getLastPayType());
            assertEquals(thirdPays[i], DKPlatform.getLastProps().getThirdPay());
            assertEquals(types[i], lastPay().payType);
        }
        assertEquals(4, eventsOf(EventPay.class).size());

        // Type 3 and WO_PAY return an empty order number and post no event, so the count stays at
        // 4.
        assertEquals("", PayAgent.PayGoods(7, 25, 650, 3, "金币", "", 0, 0));
        assertEquals("", PayAgent.PayGoods(7, 25, 650, PayAgent.WO_PAY, "金币", "", 0, 0));
        assertEquals(4, eventsOf(EventPay.class).size());
    }

    @Test
    public void switchesSendAPayTypeToItsOwnOrTheIappAgent() throws Exception {
        startGame();
        // Agents are cached in static fields, so both are cleared to see which one this call
        // creates.
        PayAgent.alipayAgent = null;
        PayAgent.iappayAgent = null;
        // With only IAP_ALI_PAY on, ALI_PAY goes to the iapp agent and the call returns an empty
        // order number.
        setGameConfig("IAP_ALI_PAY", "true");
        assertEquals("", PayAgent.PayGoods(7, 25, 650, PayAgent.ALI_PAY, "金币", "", 0, 0));
        assertNotNull(PayAgent.iappayAgent);
        assertNull(PayAgent.alipayAgent);

        // With ALI_PAY also on, PayAgent creates its own alipay agent. Neither path posts an
        // EventPay here.
        setGameConfig("ALI_PAY", "true");
        assertEquals("", PayAgent.PayGoods(7, 25, 650, PayAgent.ALI_PAY, "金币", "", 0, 0));
        assertNotNull(PayAgent.alipayAgent);
        assertTrue(eventsOf(EventPay.class).isEmpty());
    }

    @Test
    public void payCentreStatusesBecomeOkCancelOrFail() {
        startGame();
        // Status table: 3010 is OK with an empty message. 3012 and 3014 are CANCEL. 3011, 3013 and
        // 3015 are FAIL, each with its own text. Any other status, such as 4000, is FAIL with the
        // unknown-case text.
        int[] statuses = {3010, 3012, 3014, 3011, 3013, 3015, 4000};
        int[] codes = {PayAgent.PAY_STATUS_OK, PayAgent.PAY_STATUS_CANCEL, PayAgent.PAY_STATUS_CANCEL,
                PayAgent.PAY_STATUS_FAIL, PayAgent.PAY_STATUS_FAIL, PayAgent.PAY_STATUS_FAIL, PayAgent.PAY_STATUS_FAIL};
        String[] texts = {"", "玩家取消支付", "玩家关闭支付中心", "购买失败", "购买出现异常", "用户透传数据不合法", "未知情况"};
        for (int i = 0; i < statuses.length; i++) {
            DKPlatform.setPayStatus(statuses[i]);
            PayAgent.PayGoods(7, 25, 650, PayAgent.OTHER_PAY, "金币", "", 0, 0);
            assertEquals(codes[i], lastPay().resultCode);
            assertEquals(texts[i], lastPay().errorMsg);
        }
    }

    @Test
    public void returningFromAnUnfinishedWechatChargeReportsItCancelledOnce() {
        // The game screen is built directly here rather than through startGame.
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        OrderBean order = new OrderBean();
        order.uid = 7;
        order.gid = 25;
        order.price = 650;
        order.outTradeNO = "wx-1";
        order.goodsName = "金币";
        order.give = 1;
        WechatpayAgent.setOrderData(order);
        // Leaves a charge marked as in progress, as if the user came back without finishing it.
        WechatpayAgent.setIsCharging(true);

        // Two pause/resume cycles give one event. The first resume reports the open charge as FAIL
        // and clears the charging flag, so the second resume has nothing to report.
        game.pause().resume();
        game.pause().resume();

        assertEquals(1, eventsOf(EventPay.class).size());
        EventPay pay = lastPay();
        assertEquals(PayAgent.PAY_STATUS_FAIL, pay.resultCode);
        assertEquals("用户取消", pay.errorMsg);
        assertEquals(PayAgent.WECHAT_PAY, pay.payType);
        assertEquals("wx-1", pay.outTradeNO);
        assertEquals(650, pay.price);
        assertFalse(WechatpayAgent.isCharging());
    }

    @Test
    public void smsPayPicksTheCarrierOfTheSimsOperator() throws Exception {
        AppActivity game = startGame();
        // With the default SIM and no config switches, SMS pay is neither enabled nor supported.
        assertFalse(PayAgent.enableSMSPay());
        assertFalse(PayAgent.isSupportSmsPay());

        TelephonyManager telephony = game.getSystemService(TelephonyManager.class);
        // Operator code 46000 with MM on enables SMS pay. With CMGAME also on, initPay picks
        // CmgameAgent instead of MmAgent.
        shadowOf(telephony).setSimOperator("46000");
        setGameConfig("MM", "true");
        assertTrue(PayAgent.enableSMSPay());
        SmspayAgent.initPay();
        assertTrue(SmspayAgent.getSubAgent() instanceof MmAgent);
        setGameConfig("CMGAME", "true");
        SmspayAgent.initPay();
        assertTrue(SmspayAgent.getSubAgent() instanceof CmgameAgent);
        assertTrue(PayAgent.isSupportSmsPay());

        // For 46003, SMS pay is not enabled, yet initPay still picks a sub-agent by operator:
        // TianyiAgent, then EgameAgent once EGAME is on.
        shadowOf(telephony).setSimOperator("46003");
        assertFalse(PayAgent.enableSMSPay());
        setGameConfig("TIANYI", "true");
        SmspayAgent.initPay();
        assertTrue(SmspayAgent.getSubAgent() instanceof TianyiAgent);
        setGameConfig("EGAME", "true");
        SmspayAgent.initPay();
        assertTrue(SmspayAgent.getSubAgent() instanceof EgameAgent);

        // For 46001, UNIPAY enables SMS pay, but isSupportSmsPay is still false.
        shadowOf(telephony).setSimOperator("46001");
        setGameConfig("UNIPAY", "true");
        assertTrue(PayAgent.enableSMSPay());
        SmspayAgent.initPay();
        assertFalse(PayAgent.isSupportSmsPay());
    }

    @Test
    public void orderNumbersFollowTheirLayouts() {
        PayAgent agent = new PayAgent();
        // ChannelID is static, and it fills the 010 field in the layouts below.
        PayAgent.ChannelID = 10;
        // 11-digit layout: gid 25, then uid 7 padded to eight digits, then the last argument 0,
        // giving 25 + 00000007 + 0.
        assertEquals("25000000070", agent.newOutTradeNO11(7, 25, 0));
        // 16-digit layout starting with 9 and the channel 10: uid 42 appears as 000000042 and gid
        // 7 as 007 at the end.
        assertEquals("9105000000042007", agent.newOutTradeNO16(42, 7, 5, 1));
        String noUid = agent.newOutTradeNO16(0, 7, -5, 1);
        // With uid 0 the number still has 16 digits, starting with 91 and ending with 007. The two
        // digits after 91 are matched loosely.
        assertTrue(noUid, noUid.matches("91\\d\\d000000010007"));

        String orderNo = agent.newOutTradeNO(42, 7, 1);
        // The default layout has a ten-digit prefix here. Once setLuaOrderId stores an id,
        // newOutTradeNO returns that id unchanged.
        assertTrue(orderNo, orderNo.matches("\\d{10}_010_000000042_007_1"));
        PayAgent.setLuaOrderId("lua-1");
        assertEquals("lua-1", agent.newOutTradeNO(42, 7, 1));
    }

    @Test
    public void carrierTablesGiveListedCodesAndNullOtherwise() {
        // Each table returns a code for a listed key and null for any other key. The codes are
        // compared only as the strings given.
        assertEquals("032", com.velreren.pay.sms.cmgame.PayCode.getPayCode(25, null));
        assertNull(com.velreren.pay.sms.cmgame.PayCode.getPayCode(50, null));
        assertEquals("14", com.velreren.pay.sms.mm.PayCode.getPayCode(21));
        assertNull(com.velreren.pay.sms.mm.PayCode.getPayCode(6));
        assertEquals("131000O3000001B001pU001", com.velreren.pay.sms.egame.PayCode.getPayCode(1));
        assertNull(com.velreren.pay.sms.egame.PayCode.getPayCode(5));
        assertEquals("E984C97EDD6C0834E0530100007FC276", com.velreren.pay.sms.tianyi.PayCode.getPayCode(5));
        assertNull(com.velreren.pay.sms.tianyi.PayCode.getPayCode(26));
    }
}
