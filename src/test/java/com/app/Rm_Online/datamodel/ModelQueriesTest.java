/*
 * Tests the static finders of GameBox, DepositAndWithdrawal and BazarNewsData against the SQLite
 * database. Rows are saved through the helpers box and request and then read back. The assertions
 * cover filtering on several fields, results in save order, deleting one user's rows, and a second
 * save updating a row instead of adding one.
 */
package com.app.Rm_Online.datamodel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ModelQueriesTest {

    /**
     * Maps tag to katamount and group to amount; the finder assertions below filter on these two
     * fields.
     */
    private static void box(String key, String number, String tag, String group) {
        GameBox box = new GameBox();
        box.PanaMasterKey = key;
        box.pananumber = number;
        box.katamount = tag;
        box.amount = group;
        box.save();
    }

    private static void request(String userId, String amount) {
        DepositAndWithdrawal request = new DepositAndWithdrawal();
        request.user_id = userId;
        request.request_amt = amount;
        request.save();
    }

    @Test
    public void gameBoxQueriesMatchTagGroupAndNumber() {
        box("1", "137", "gamebox", "1");
        box("2", "128", "gamebox", "1");
        box("3", "146", "gamebox", "1");
        box("4", "236", "gameboxfull", "1");
        box("5", "227", "gamebox", "1");
        box("6", "290", "gamebox", "1");
        box("7", "7", "gameboxAnk", null);
        box("8", "190", "gamebox", "0");
        // Five rows have tag gamebox and group 1 (keys 1, 2, 3, 5, 6); key 4 has another tag and
        // key 8 has group 0.
        assertEquals(5, GameBox.getByPointsPositionAndType("gamebox", "1").size());
        // Index 1 is the second match in save order, key 2 with number 128.
        assertEquals("128", GameBox.getByPointsPositionAndType("gamebox", "1").get(1).pananumber);
        assertEquals(1, GameBox.getByPointsPositionAndType("gameboxfull", "1").size());
        // Key 7 is the only gameboxAnk row, and its group is null, so this finder is expected to
        // match on the tag alone.
        assertEquals(1, GameBox.getByPointsPosition("gameboxAnk").size());
        assertEquals("6", GameBox.getByPanaNumber("290").PanaMasterKey);
        // An unknown number is expected to give null, not an exception.
        assertNull(GameBox.getByPanaNumber("999"));
    }

    @Test
    public void requestsAreReadAndDeletedByUser() {
        request("1", "100");
        request("2", "200");
        request("1", "300");
        assertEquals(2, DepositAndWithdrawal.getDepositAndByUserId("1").size());
        // Index 1 is user 1's later request, so the rows come back in save order.
        assertEquals("300", DepositAndWithdrawal.getDepositAndByUserId("1").get(1).request_amt);
        DepositAndWithdrawal.deleteBydwByUserId("1");
        assertEquals(0, DepositAndWithdrawal.getDepositAndByUserId("1").size());
        // The delete removed only user 1's rows, so user 2's single request remains.
        assertEquals(1, DepositAndWithdrawal.getDepositAndByUserId("2").size());
    }

    @Test
    public void savingAQueriedRowUpdatesIt() {
        box("1", "137", "0", "0");
        GameBox box = GameBox.getByPanaMasterKey("1");
        box.katamount = "40";
        box.save();
        // A count of one shows that the second save updated the queried row instead of inserting a
        // new one.
        assertEquals(1, GameBox.getAllGameBox().size());
        assertEquals("40", GameBox.getByPanaMasterKey("1").katamount);
    }

    @Test
    public void bazarNewsIsFoundByItsId() {
        BazarNewsData news = new BazarNewsData();
        news.market_name = "Morning Star";
        news.save();
        // The Id is set by save, and the finder takes it as a string.
        assertEquals("Morning Star", BazarNewsData.getBazarNameWithBazarId(news.getId().toString()).market_name);
    }
}
