/*
 * Checks the address calls against the in-memory GameServer: one address is added for user u42,
 * read back in that user's list with the same address_id, and then the zone list is fetched.
 */
package com.app.Rm_Online.api;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.GameServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AddAddressApiTest {

    @Test
    public void addressIsAddedListedAndZonesAreGiven() throws Exception {
        // start runs one server per JVM and sets the api.server system property to its local
        // address, so repeated calls reuse the same server and whatever state it already holds.
        GameServer.start();
        AddAddressApi api = Retrofitbuilder.getClient(ApiUtils.BASE_URL).create(AddAddressApi.class);
        JsonObject added = api.calladdaddressapi("token", "app", "u42", "Asha", "Rao", "", "1 Hill Road", "",
                "Pune", "411001", "1", "1").execute().body();
        assertEquals("OK", added.get("status").getAsString());
        JsonObject listed = api.callgetAllAddressApi("token", "app", "u42").execute().body();
        // Index 0 is u42's first address, which is the one just added only if nothing else in this
        // JVM has added an address for u42.
        JsonObject address = listed.getAsJsonArray("addresses").get(0).getAsJsonObject();
        assertEquals("1 Hill Road", address.get("address_1").getAsString());
        assertEquals(added.get("address_id").getAsString(), address.get("address_id").getAsString());
        JsonObject zones = api.getStateApi("token", "app", "u42").execute().body();
        // The server returns the zones array from stubs/server/data.json unchanged, so this checks
        // its first entry.
        assertEquals("Maharashtra", zones.getAsJsonArray("zones").get(0).getAsJsonObject().get("name").getAsString());
    }
}
