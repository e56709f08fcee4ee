/*
 * Runs payment and withdrawal flows end to end against the standin service. Each test writes the
 * standin service's gateway keys into pay config row id 1, then calls the program's pay or
 * withdraw routes as READER. It then checks both what the standin service recorded (orders and
 * transfers) and the database rows. Payment notices are posted by the standin service to this
 * server's /common/cPay route on the random port. Database amounts are in hao, 10000 per yuan, so
 * a 1-yuan order adds 10000 to the author's balance.
 */
package com.garmetor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.core.util.ReflectUtil;

import com.alibaba.fastjson.JSONObject;
import com.developcollect.commonpay.config.GlobalConfig;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.server.LocalServerPort;

/**
 * Pay calls, transfers and payment notices against the stand-in (stubs/standin.sh must be running): the Alipay and
 * WeChat Pay gateways answer the pay calls and transfers, and their signed notices reach the
 * program over HTTP.
 */
class GatewayTest extends PayTestSupport {

    /**
     * The embedded server's random port; notice() puts it into the notify URL so the standin
     * service can call back into this instance.
     */
    @LocalServerPort
    private int port;
    /**
     * Gives access to common-pay's query-notice manager, whose transfer polling one test runs by
     * hand.
     */
    @Autowired
    private GlobalConfig globalConfig;

    /** The stand-in's keys in the pay settings, both gateways on. */
    private void gatewaySettings() {
        // The keys come from the standin service so that it accepts the program's signed requests.
        // Both gateways are switched on in row id 1.
        JSONObject s = standin("/control/settings");
        jdbc.update("UPDATE jc_pay_config SET alipay_open = 1, wechat_open = 1, alipay_appid = ?, alipay_secret = ?, alipay_public = ?,"
                + " wechat_appid = ?, wechat_account = ?, wechat_secret = ? WHERE id = 1", s.getString("alipayAppid"), s.getString("alipaySecret"),
                s.getString("alipayPublic"), s.getString("wechatAppid"), s.getString("wechatAccount"), s.getString("wechatSecret"));
    }

    /**
     * payClient, payType and paySource select what the answer carries. Client 1 gives the PC form
     * and both QR codes. Client 2 with source 1 gives the Alipay WAP form. Client 2 with source 2
     * and an openId gives the WeChat JSAPI parameters.
     */
    private JSONObject pay(int orderId, Integer payClient, Integer payType, Integer paySource, String openId) throws Exception {
        JSONObject pay = new JSONObject();
        pay.put("orderId", orderId);
        pay.put("payClient", payClient);
        pay.put("payType", payType);
        pay.put("paySource", paySource);
        pay.put("openId", openId);
        // returnUrl is echoed in the Alipay return address, with orderId, code and amount appended
        // (see the first test).
        pay.put("returnUrl", "http://localhost/paid");
        return post("/pay", READER, pay).getJSONObject("data");
    }

    private int placeOrder() throws Exception {
        // READER buys CONTENT with type 1; the returned orderId is the jc_pay_order key that row()
        // reads.
        return post("/pay/order/onlineOrder", READER, Map.of("contentId", CONTENT, "type", 1)).getJSONObject("data").getIntValue("orderId");
    }

    private Map<String, Object> row(String table, int id) {
        // The table name is concatenated into the SQL, so pass only the fixed table names used in
        // this class.
        return jdbc.queryForMap("SELECT * FROM " + table + " WHERE id = ?", id);
    }

    /** The stand-in marks the order paid and posts its signed notice to the program's notify route. */
    private JSONObject notice(String code, String platform) {
        return standin("/control/pay?outTradeNo=" + code + "&platform=" + platform
                + "&notifyUrl=http://127.0.0.1:" + port + "/common/cPay/" + platform);
    }

    @Test
    void pcPayGivesAlipayFormAndBothQrCodesAndTheAlipayNoticePaysTheOrder() throws Exception {
        gatewaySettings();
        int orderId = placeOrder();
        String code = (String) row("jc_pay_order", orderId).get("code");

        // PC client with no type or source: the answer holds both QR codes and the Alipay page
        // form.
        JSONObject vo = pay(orderId, 1, null, null, null);
        assertTrue(vo.getString("aliPayQrCode").startsWith("https://qr.alipay.com/"));
        assertTrue(vo.getString("wxPayQrCode").startsWith("weixin://wxpay/bizpayurl"));
        // WeChat Pay amounts are in fen, so the 1-yuan order appears as 100 at the gateway.
        assertEquals(100, standin("/control/order?platform=wxpay&outTradeNo=" + code).getIntValue("amount"));
        // The PC form posts to the gateway; its return address shows the amount charged in yuan.
        String form = URLDecoder.decode(vo.getString("aliPayFrom").replace("&amp;", "&"), StandardCharsets.UTF_8);
        assertTrue(form.contains("https://openapi.alipay.com/gateway.do"), form);
        assertTrue(form.contains("http://localhost/paid?orderId=" + orderId + "&code=" + code + "&amount=1.00"), form);

        // answer is the notify route's reply to the standin service; "success" is the plain text
        // Alipay expects.
        JSONObject paid = notice(code, "alipay");
        assertEquals("success", paid.getString("answer"));
        awaitIncome(orderId);
        Map<String, Object> order = row("jc_pay_order", orderId);
        // The notice sets status 2 and pay_type 1, with the gateway's trade number as the serial.
        // The author gets the 10000 hao price, and READER's 50000 is untouched because the gateway
        // paid, not the balance.
        assertEquals(2, order.get("status"));
        assertEquals(1, order.get("pay_type"));
        assertEquals(paid.getString("tradeNo"), order.get("transaction_serial_num"));
        assertEquals(10000L, balance(AUTHOR));
        assertEquals(50000L, balance(READER));
    }

    @Test
    void mobilePayGivesWapFormAndJsapiParametersAndTheWechatNoticePaysTheOrder() throws Exception {
        gatewaySettings();
        int orderId = placeOrder();
        // The order code is read first, because notices and standin lookups use it as outTradeNo.
        Map<String, Object> order = row("jc_pay_order", orderId);
        String code = (String) order.get("code");
        // The order address comes from the location service (127.0.0.1 is in stubs/ip-table.txt).
        assertEquals("北京市北京市", order.get("address"));

        // Mobile client with source 1: the Alipay form uses the wap pay method.
        assertTrue(pay(orderId, 2, null, 1, null).getString("aliPayFrom").contains("alipay.trade.wap.pay"));
        // Source 2 with an openId asks for JSAPI parameters. The same order code is reused, so the
        // standin service's record for it now carries this openid.
        JSONObject js = pay(orderId, 2, null, 2, "oPayer0001").getJSONObject("payWxJsResult");
        assertEquals(standin("/control/settings").getString("wechatAppid"), js.getString("appId"));
        assertNotNull(js.getString("paySign"));
        JSONObject seen = standin("/control/order?platform=wxpay&outTradeNo=" + code);
        assertEquals("oPayer0001", seen.getString("openid"));
        // The JSAPI package value has the form prepay_id=..., so its presence shows that a prepay
        // order was created at the gateway.
        assertTrue(js.toJSONString().contains("prepay_id="), js.toJSONString());

        // Only checked to contain SUCCESS; pay_type 2 afterwards marks the WeChat channel.
        assertTrue(notice(code, "wxpay").getString("answer").contains("SUCCESS"));
        awaitIncome(orderId);
        order = row("jc_pay_order", orderId);
        assertEquals(2, order.get("status"));
        assertEquals(2, order.get("pay_type"));
        assertEquals(10000L, balance(AUTHOR));
    }

    /** Withdrawals on, with review on or off; the user applies for 2 yuan. */
    private Map<String, Object> applyWithdraw(int audit, int type, String account) throws Exception {
        // Calls gatewaySettings itself. audit 1 holds the order for review, while 0 sends the
        // transfer within the apply request.
        gatewaySettings();
        long before = balance(READER);
        // Limits of 10000 to 1000000 hao (1 to 100 yuan) let the 2-yuan request through. In these
        // tests, type 1 transfers through alipay and type 2 through wxpay.
        jdbc.update("UPDATE jc_pay_config SET withdraw = 1, withdraw_audit = ?, withdraw_min = 10000, withdraw_max = 1000000 WHERE id = 1", audit);
        assertEquals(200, post("/withdraw/applyWithdraw", READER, Map.of("amount", "2", "type", type, "account", account, "name", "Payee")).getIntValue("code"));
        // The balance drops by 20000 when the application is made, before any review or transfer.
        assertEquals(before - 20000L, balance(READER));
        return withdrawOrder();
    }

    private Map<String, Object> withdrawOrder() {
        // Returns the first order by id, so a test that applies twice must delete the older order
        // first or it gets that one back.
        return jdbc.queryForMap("SELECT * FROM jc_pay_withdraw_order ORDER BY id LIMIT 1");
    }

    private JSONObject transfer(String platform, Object code) {
        // Looks up the transfer the standin service received for the withdraw order code; the
        // reply contains error when none was sent.
        return standin("/control/transfer?platform=" + platform + "&outTransferNo=" + code);
    }

    @Test
    void withdrawalWithReviewOffIsTransferredAtOnce() throws Exception {
        standin("/control/transfers?result=SUCCESS");
        Map<String, Object> order = applyWithdraw(0, 1, "payee@example.com");
        JSONObject transfer = transfer("alipay", order.get("code"));
        assertEquals(200, transfer.getIntValue("amount"));
        assertEquals("payee@example.com", transfer.getString("account"));
        assertEquals("SUCCESS", transfer.getString("status"));
        // Exactly one order exists, so the immediate transfer updated the same row rather than
        // adding one.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM jc_pay_withdraw_order", Integer.class));
        // order was read by applyWithdraw after the request returned, so status 2 shows the
        // transfer completed within that request.
        assertEquals(2, order.get("status"));
        assertEquals(transfer.getString("transferNo"), order.get("transaction_serial_num"));
        assertEquals(20000L, jdbc.queryForObject("SELECT withdrawal_amount FROM jc_user_income WHERE user_id = ?", Long.class, READER));
    }

    @Test
    void approvedWithdrawalIsTransferredAndATransferInProgressIsSettledByPolling() throws Exception {
        standin("/control/transfers?result=SUCCESS");
        Map<String, Object> order = applyWithdraw(1, 1, "payee@example.com");
        // With review on, nothing reaches the gateway until the audit route runs.
        assertTrue(transfer("alipay", order.get("code")).containsKey("error"));
        get("/paywithdraworders/audit/" + order.get("id"), null);
        assertEquals(200, transfer("alipay", order.get("code")).getIntValue("amount"));
        assertEquals(2, withdrawOrder().get("status"));

        // Cleared so that withdrawOrder() returns the second application, not the first.
        jdbc.update("DELETE FROM jc_pay_withdraw_order");
        // With DEALING the transfer stays unconfirmed, and the order is left at status 1.
        standin("/control/transfers?result=DEALING");
        order = applyWithdraw(0, 1, "payee@example.com");
        assertEquals(1, order.get("status"));
        // The standin record is switched to SUCCESS before the poll, so the query that follows
        // reports success.
        standin("/control/transfer?platform=alipay&status=SUCCESS&outTransferNo=" + order.get("code"));
        // common-pay polls unconfirmed transfers at start and every ten minutes; one round now.
        ReflectUtil.invoke(globalConfig.getQueryNoticeManager(), "transferQueryTask");
        assertEquals(2, withdrawOrder().get("status"));
        // Two 2-yuan withdrawals make withdrawal_amount 20000 + 20000 = 40000, and leave a balance
        // of 50000 - 40000 = 10000.
        assertEquals(40000L, jdbc.queryForObject("SELECT withdrawal_amount FROM jc_user_income WHERE user_id = ?", Long.class, READER));
        assertEquals(10000L, balance(READER));
    }

    @Test
    void failedTransferGivesTheAmountBackAndIsSentAgain() throws Exception {
        // Review on and WeChat as the channel, with no transfer result set beforehand. The audit
        // below sends the transfer and it fails.
        Map<String, Object> failed = applyWithdraw(1, 2, "oPayee0001");
        get("/paywithdraworders/audit/" + failed.get("id"), null);
        failed = withdrawOrder();
        // The failure sets status 3 and stores the gateway's message as the remark. The 20000 hao
        // come back, restoring the balance to 50000.
        assertEquals(3, failed.get("status"));
        assertEquals("付款账户余额不足", failed.get("remark"));
        assertEquals(50000L, balance(READER));
        // The failure page lists failed orders; exactly this one is there.
        JSONObject failures = post("/paywithdraworders/failure/page?page=0&size=10", null, Map.of()).getJSONObject("data");
        assertEquals(1, failures.getIntValue("totalElements"));

        standin("/control/transfers?result=SUCCESS");
        // transferAgain debits the 20000 again, leaving 30000, and the order withdrawOrder()
        // returns now has status 2.
        assertEquals(200, get("/paywithdraworders/transferAgain/" + failed.get("id"), null).getIntValue("code"));
        Map<String, Object> again = withdrawOrder();
        assertEquals(2, again.get("status"));
        assertEquals(30000L, balance(READER));
        // The resent transfer is found under wxpay by the order's current code, with the payee
        // openid as its account.
        JSONObject transfer = transfer("wxpay", again.get("code"));
        assertEquals("SUCCESS", transfer.getString("status"));
        assertEquals("oPayee0001", transfer.getString("account"));
        assertEquals(200, transfer.getIntValue("amount"));
    }

    @Test
    void transferRefusedByTheGatewayWithoutDetailsIsFailedAndRefunded() throws Exception {
        // a WeChat key that does not match the merchant's: the gateway refuses the call itself
        gatewaySettings();
        // A WeChat key that does not match makes the gateway refuse the call. With withdrawal on
        // and review off, the transfer is attempted during the apply request.
        jdbc.update("UPDATE jc_pay_config SET wechat_secret = 'not-the-merchant-key', withdraw = 1, withdraw_audit = 0, withdraw_min = 10000,"
                + " withdraw_max = 1000000 WHERE id = 1");
        assertEquals(200, post("/withdraw/applyWithdraw", READER, Map.of("amount", "2", "type", 2, "account", "oPayee0001", "name", "Payee")).getIntValue("code"));
        // The refusal fails the order (status 3), and the 20000 hao come back, leaving 50000.
        assertEquals(3, withdrawOrder().get("status"));
        assertEquals(50000L, balance(READER));
    }
}
