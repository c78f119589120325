/*
 * Tests the payment jobs under main id 3 against the PHP server and the billing service that
 * SDKTestBase binds in process. 3/1, 3/4 and 3/7 only report flags, and 3/3 asks the server for a
 * game order id. 3/2 buys by starting a purchase screen, which the test answers through
 * receiveResult. 3/5 reads a price, and 3/6 sends any unconsumed purchase to the server again. The
 * billing tests first call initBilling, and buying also needs billing.setPaid(true) and an order
 * id from gameOrderId. owned() counts the purchases the billing service still holds, so a consumed
 * purchase shows up as the count dropping to 0.
 */
package com.talvilin.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.BillingServiceStandIn;
import com.ck.lib.php.access.rechargeorderid.CKRechargeOrderIdSDKExtendData;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

public class PayJobsTest extends SDKTestBase {

    @Test
    public void platformPayWindowIsNotUsed() throws Exception {
        send(3, 1, new JSONObject());
        assertEquals(0, data(awaitReply(3, 1)).getInt("isUsePlatformPayWnd"));
    }

    @Test
    public void sdkShowPriceIsOffered() throws Exception {
        send(3, 4, new JSONObject());
        assertEquals(1, data(awaitReply(3, 4)).getInt("isHaveSDKShowPrice"));
    }

    @Test
    public void gameOrderIdIsNeeded() throws Exception {
        send(3, 7, new JSONObject());
        assertEquals(1, data(awaitReply(3, 7)).getInt("IsGetGameOrderId"));
    }

    @Test
    public void gameOrderIdIsIssuedByTheServerWithSdkValue() throws Exception {
        // The server accepts this sign key, and in a fresh test the first order id it issues is
        // GO00000001.
        send(3, 3, orderRequest("standin-recharge-sign-key"));
        JSONObject reply = awaitReply(3, 3);
        assertTrue(isSuc(reply));
        assertEquals("GO00000001", data(reply).getString("orderId"));
        assertEquals("", data(reply).getString("sdkValue"));
    }

    @Test
    public void gameOrderIdFailsWhenTheServerRefusesTheSign() throws Exception {
        // A wrong key makes the server refuse the sign, so no order id is issued.
        send(3, 3, orderRequest("wrong-key"));
        assertFalse(isSuc(awaitReply(3, 3)));
    }

    @Test
    public void buyFailsWithAToastWhileTheAccountCannotPay() throws Exception {
        initBilling();
        // Without setPaid(true) getBuyIntent answers RESPONSE_CODE 3, so the SDK shows the toast
        // and starts no purchase screen.
        send(3, 2, buyRequest(gameOrderId()));
        assertFalse(isSuc(awaitReply(3, 2)));
        assertEquals("当前设备或账号不支持Google支付", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void paidPurchaseIsAcceptedByTheServerAndConsumed() throws Exception {
        initBilling();
        billing.setPaid(true);
        IntentForResult screen = buy(gameOrderId());
        // The billing service records the purchase when it hands out the buy intent, before the
        // screen returns.
        assertEquals(1, owned());
        // The screen's own extras are sent back with RESULT_OK, so INAPP_PURCHASE_DATA and
        // INAPP_DATA_SIGNATURE come back unchanged.
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, new Intent().putExtras(screen.intent));
        assertTrue(isSuc(awaitReply(3, 2)));
        // The purchase is consumed only after the server accepted it.
        assertEquals(0, owned());
    }

    @Test
    public void showPriceOfAKnownProductAndFailureForAnUnknownOne() throws Exception {
        initBilling();
        // getSkuDetails lists only products given a price, so gems_unknown gets no details.
        billing.setPrice("gems_100", "$0.99");
        send(3, 5, new JSONObject().put("sdkGoodsId", "gems_100"));
        JSONObject reply = awaitReply(3, 5);
        assertTrue(isSuc(reply));
        assertEquals("$0.99", data(reply).getString("sdkShowPrice"));
        send(3, 5, new JSONObject().put("sdkGoodsId", "gems_unknown"));
        assertFalse(isSuc(awaitReply(3, 5)));
    }

    @Test
    public void checkPaySendsAnUnconsumedPurchaseToTheServerAndConsumesIt() throws Exception {
        initBilling();
        billing.setPaid(true);
        buy(gameOrderId());
        // The count taken here shows that exactly one message reaches Unity during the send call
        // itself, before any settling.
        int sent = UnityPlayer.getSentMessages().size();
        send(3, 6, buyRequest(null));
        assertEquals(sent + 1, UnityPlayer.getSentMessages().size());
        assertTrue(isSuc(awaitReply(3, 6)));
        // The purchase is consumed after the reply, so the count is polled rather than read once.
        awaitOwned(0);
    }

    @Test
    public void unboundBillingServiceFailsBuyAndShowPrice() throws Exception {
        // Robolectric makes bindService fail for this action, so billing never connects even
        // though the account can pay and the product has a price.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        initBilling();
        billing.setPaid(true);
        billing.setPrice("gems_100", "$0.99");
        send(3, 2, buyRequest(gameOrderId()));
        assertFalse(isSuc(awaitReply(3, 2)));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        send(3, 5, new JSONObject().put("sdkGoodsId", "gems_100"));
        assertFalse(isSuc(awaitReply(3, 5)));
    }

    @Test
    public void purchaseTheServerRefusesStaysOwnedAndCheckPayOffersItAgain() throws Exception {
        initBilling();
        billing.setPaid(true);
        // the server has issued no order yet, so it refuses the purchase; its first order id is this one
        IntentForResult screen = buy("GO00000001");
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, new Intent().putExtras(screen.intent));
        // The server refuses the purchase, and it stays owned instead of being consumed.
        assertFalse(isSuc(awaitReply(3, 2)));
        assertEquals(1, owned());
        // The next order request gets exactly the id the purchase carried, so the server now knows
        // that order.
        assertEquals("GO00000001", gameOrderId());
        // With a null order id the key is left out, and 3/6 sends the owned purchase again, which
        // the server now accepts.
        send(3, 6, buyRequest(null));
        assertTrue(isSuc(awaitReply(3, 6)));
        awaitOwned(0);
    }

    @Test
    public void buyAndCheckPayWithANonNumericGameIdFailWithoutPaying() throws Exception {
        initBilling();
        billing.setPaid(true);
        // A non-numeric gameID makes 3/2 fail before any purchase screen starts.
        send(3, 2, buyRequest(gameOrderId()).put("gameID", "five"));
        assertFalse(isSuc(awaitReply(3, 2)));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        send(3, 6, buyRequest(null).put("gameID", "five"));
        assertFalse(isSuc(awaitReply(3, 6)));
    }

    @Test
    public void orderIdExtendDataIsOneJsonObject() throws Exception {
        // The type given to the constructor and every pair added with addData end up as keys of
        // one JSON object.
        CKRechargeOrderIdSDKExtendData extend = new CKRechargeOrderIdSDKExtendData("google");
        extend.addData("sku", "gems_100");
        JSONObject json = new JSONObject(extend.getSDKExtendData());
        assertEquals("google", json.getString("type"));
        assertEquals("gems_100", json.getString("sku"));
    }

    @Test
    public void cancelledPurchaseScreenFails() throws Exception {
        initBilling();
        billing.setPaid(true);
        IntentForResult screen = buy(gameOrderId());
        // A cancelled screen returns no purchase extras.
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_CANCELED, new Intent());
        assertFalse(isSuc(awaitReply(3, 2)));
    }

    @Test
    public void purchaseResultWithoutDeveloperPayloadFailsAndIsNotConsumed() throws Exception {
        initBilling();
        billing.setPaid(true);
        IntentForResult screen = buy(gameOrderId());
        JSONObject purchase = new JSONObject(screen.intent.getStringExtra("INAPP_PURCHASE_DATA"));
        purchase.remove("developerPayload");
        // Every extra is copied, then INAPP_PURCHASE_DATA is replaced by the same data without
        // developerPayload.
        Intent result = new Intent().putExtras(screen.intent).putExtra("INAPP_PURCHASE_DATA", purchase.toString());
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, result);
        assertFalse(isSuc(awaitReply(3, 2)));
        // The failed purchase is not consumed.
        assertEquals(1, owned());
    }

    /** 1/2, then one idle of the main looper, which delivers the billing service connection. */
    private void initBilling() throws Exception {
        // settle(0) still runs its loop body once, so the main looper is idled, the thread sleeps
        // 10 ms, and the looper is idled again.
        initSDK();
        settle(0);
    }

    private JSONObject orderRequest(String signKey) throws Exception {
        // The caller chooses the sign key, while the callback and sign URLs both point at the PHP
        // server.
        return new JSONObject().put("gameId", "5").put("platformId", "38").put("accountId", "10001")
                .put("playerId", "p1").put("serverId", "1").put("money", "0.99").put("currency", "USD")
                .put("num", "100").put("gameProductId", "1").put("gameProductName", "100 gems")
                .put("sdkProductId", "gems_100").put("rechargeCallBackUrl", phpUrl + "/recharge/callback")
                .put("rechargeSignUrl", phpUrl + "/recharge/sign").put("rechargeSignKey", signKey);
    }

    private String gameOrderId() throws Exception {
        // It uses the sign key the server accepts and returns the order id the server issues.
        send(3, 3, orderRequest("standin-recharge-sign-key"));
        return data(awaitReply(3, 3)).getString("orderId");
    }

    private JSONObject buyRequest(String gameOrderId) throws Exception {
        // org.json drops a key whose value is null, so buyRequest(null) sends no gameOrderId.
        return new JSONObject().put("gameOrderId", gameOrderId).put("sdkProductId", "gems_100")
                .put("gameProductId", "1").put("money", "0.99").put("currency", "USD")
                .put("rechargeCallBackUrl", phpUrl + "/recharge/callback");
    }

    /** Sends 3/2 and returns the purchase screen it starts under request code 1001. */
    private IntentForResult buy(String gameOrderId) throws Exception {
        send(3, 2, buyRequest(gameOrderId));
        // It is null when 3/2 starts no screen, and the assert message lists every message sent to
        // Unity.
        IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no purchase screen; sent: " + UnityPlayer.getSentMessages(), screen);
        assertEquals(BillingServiceStandIn.ACTION_PURCHASE, screen.intent.getAction());
        // 1001 is the request code the host uses for the purchase screen; receiveResult needs this
        // same intent to deliver the answer.
        assertEquals(1001, screen.requestCode);
        return screen;
    }

    private int owned() throws Exception {
        // The billing service lists every owned, unconsumed purchase, whatever type is asked for.
        return billing.getPurchases(3, activity.getPackageName(), "inapp", null)
                .getStringArrayList("INAPP_PURCHASE_DATA_LIST").size();
    }

    private void awaitOwned(int count) throws Exception {
        // The count is polled for up to ten seconds, letting the main looper and background
        // threads run 20 ms between checks.
        long end = System.currentTimeMillis() + 10000;
        while (owned() != count && System.currentTimeMillis() < end) {
            settle(20);
        }
        // This runs even on timeout, so a failure shows the last count.
        assertEquals(count, owned());
    }
}
