/*
 * Checks three response parsers on sample JSON. BannerListParser builds BannerCampaign entries and
 * also has separate static readers for the result and the result code. InvitationParser fills an
 * InvitationInfo, and NativeBannerParser reads the result fields and a single campaign with its
 * items. Each test reads the values straight back through the model getters.
 */
package com.igaworks.adpopcorn.cores.parser;

import static org.junit.Assert.*;

import android.content.Context;

import com.igaworks.adpopcorn.cores.common.CampaignItem;
import com.igaworks.adpopcorn.cores.model.BannerCampaign;
import com.igaworks.adpopcorn.cores.model.Campaign;
import com.igaworks.adpopcorn.cores.model.InvitationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ResponseParsersTest {

    @Test
    public void bannerListReadsCampaignsInfoBlocksAndInstalledFlag() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Only p.one is installed, so the first banner reports installed and the second does not.
        CampaignListParserTest.install(ctx, "p.one");
        // The first campaign fills the nested DailyPlayInfo, DailyRetentionInfo and MainInfo
        // blocks; the second has none of them and a JSON null image URL.
        String json = "{\"Result\":true,\"ResultCode\":5,\"Campaigns\":[{\"Title\":\"One\",\"PackageName\":\"p.one\","
                + "\"RewardUnit\":\"Gold\",\"DailyPlayInfo\":{\"CompletedDay\":2,\"MaxDay\":7,\"IsEnable\":true},"
                + "\"DailyRetentionInfo\":{\"Key\":\"r1\",\"IsComplete\":true},\"MainInfo\":{\"Auth\":\"m\",\"PartiType\":3}},"
                + "{\"Title\":\"Two\",\"PackageName\":\"p.two\",\"BannerImgURL\":null}]}";
        ArrayList list = BannerListParser.parseBannerList(ctx, json);
        BannerCampaign one = (BannerCampaign) list.get(0), two = (BannerCampaign) list.get(1);
        assertEquals("One", one.getTitle());
        assertTrue(one.isInstalled() && one.isDailyPlayEnable() && one.isDailyRetentionComplete());
        assertEquals(2, one.getDailyPlayCompletedDay());
        assertEquals(7, one.getDailyPlayMaxDay());
        assertEquals("r1", one.getDailyRetentionKey());
        assertEquals(3, one.getMainPartiType());
        assertEquals("Two", two.getTitle());
        assertFalse(two.isInstalled());
        // A JSON null for BannerImgURL comes back as Java null.
        assertNull(two.getBannerImgURL());
        // parseResult and parseResultCode take the raw string again, independent of the list
        // parsed above.
        assertTrue(BannerListParser.parseResult(json));
        assertEquals(5, BannerListParser.parseResultCode(json));
    }

    @Test
    public void invitationReadsTheGivenFields() {
        InvitationInfo info = InvitationParser.parseInvitation("{\"Result\":true,\"ResultCode\":1,\"ResultMsg\":\"ok\","
                + "\"Auth\":\"au\",\"InvitedCnt\":2,\"MaxCnt\":5,\"HasRanking\":true,\"PromotingMsg\":\"Join me\"}");
        assertTrue(info.isResult() && info.hasRanking());
        assertEquals("ok", info.getResultMsg());
        assertEquals("au", info.getAuth());
        assertEquals(2, info.getInvitedCnt());
        assertEquals(5, info.getMaxCnt());
        assertEquals("Join me", info.getPromotingMsg());
    }

    @Test
    public void nativeBannerGivesResultCodeAndCampaign() {
        NativeBannerParser parser = new NativeBannerParser("{\"IsTest\":false,\"Result\":true,\"ResultCode\":1,"
                + "\"ResultMsg\":\"\",\"Campaign\":{\"Key\":\"k\",\"Title\":\"T\",\"CampaignTypeCode\":2,"
                + "\"Items\":[{\"Name\":\"Gem\",\"ItemKey\":\"g\"}]}}");
        parser.parse();
        Campaign c = parser.getCampaign();
        assertTrue(parser.isResult());
        assertEquals(1, parser.getResultCode());
        assertEquals("T", c.getTitle());
        assertEquals(2, c.getCampaignTypeCode());
        // getItemName gives the Name of the single item, Gem, while getItems keeps the item
        // objects with their other fields such as ItemKey.
        assertEquals("Gem", c.getItemName());
        assertEquals("g", ((CampaignItem) c.getItems().get(0)).getItemKey());
    }
}
